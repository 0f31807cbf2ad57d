package com.zenmerix.dongjianpu;

import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Test shadow of SoundPool: Robolectric's own does not take loads from an asset file descriptor (its native load returns
 * 0 and never calls back). Here each such load gets the next sample id and its load-complete callback on the main looper,
 * as the platform does; plays get their own stream ids, and plays and pauses are recorded.
 */
@Implements(SoundPool.class)
public class RecordingSoundPool extends ShadowSoundPool {
    @RealObject
    private SoundPool pool;
    private final AtomicInteger samples = new AtomicInteger();
    private final AtomicInteger streams = new AtomicInteger(1000);
    private SoundPool.OnLoadCompleteListener onLoaded;
    /** {sample id, stream id} of each play, in order. */
    public final List<int[]> plays = Collections.synchronizedList(new ArrayList<>());
    public final List<Integer> paused = Collections.synchronizedList(new ArrayList<>());

    @Implementation
    protected int _load(FileDescriptor fd, long offset, long length, int priority) {
        int id = samples.incrementAndGet();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onLoaded != null) onLoaded.onLoadComplete(pool, id, 0);
        });
        return id;
    }

    @Implementation
    protected void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
        onLoaded = listener;
    }

    @Override
    @Implementation
    protected int _play(int soundId, float left, float right, int priority, int loop, float rate) {
        int stream = streams.incrementAndGet();
        plays.add(new int[]{soundId, stream});
        return stream;
    }

    @Implementation
    protected void pause(int streamId) {
        paused.add(streamId);
    }
}
