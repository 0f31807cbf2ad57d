/*
 * Lazily created shared pool of ten fixed threads; tasks beyond ten wait in its queue.
 */
package app.prirarix.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */

public class ThreadPoolManager {
    public final static int THREAD_POOL_SIZE = 10;
    public ExecutorService executor = null;
    public static ThreadPoolManager instance;

    public ThreadPoolManager() {
        executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
    }

    public static ThreadPoolManager getInstance() {
        if (null == instance) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }


    public void fetchData(Runnable runnable) {
        // The returned Future is dropped, so an exception thrown by the task stays inside it and
        // is not reported.
        executor.submit(runnable);
    }
}
