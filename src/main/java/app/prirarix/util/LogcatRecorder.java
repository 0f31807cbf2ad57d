/*
 * Records this process's logcat output to a timestamped text file in the public Downloads folder,
 * on a background thread. Callers get the shared object from getInstance, then call
 * prepareDirectory, which makes the folder, picks the file name and sets recording, before start;
 * start does nothing until recording is true. LogReader runs the logcat command, keeps lines that
 * contain the process id, and writes each with a timestamp until stopReading clears its running
 * flag. stop asks the reader to finish and drops it. logDir and logFileName are static and shared
 * by every instance.
 */
package app.prirarix.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 在后台线程中读取本APP的日志并记录到本地文件
 */
public class LogcatRecorder {
    /**
     * Set on the first getInstance call and never reset here, so the Context given to that first
     * call is the one kept.
     */
    public static LogcatRecorder instance = null;

    //log日志存放路径
    public static final String LOGCAT_DIR = "/logcat/";
    /**
     * Set by prepareDirectory to the Downloads path plus LOGCAT_DIR; LogReader opens its output
     * file in this folder.
     */
    public static String logDir;
    /**
     * A millisecond timestamp plus .txt, chosen anew on each prepareDirectory call. LogReader
     * reads it in its constructor, so a reader created after a later prepareDirectory writes to a
     * new file.
     */
    public static String logFileName="";

    public Context context;
    public static final String BLANK = "";
    //声明一个写log类
    public LogReader reader = null;

    /**
     * Captured once in the constructor; its decimal text becomes the reader's filter.
     */
    public int pid;
    //录制状态标示,default false
    public boolean recording = false;

    /**
     * A new SimpleDateFormat per call means the reader thread never shares a formatter with other
     * callers.
     */
    public static String currentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Strips spaces, dashes and colons, turning the yyyy-MM-dd HH:mm:ss form into a 14-digit
     * yyyyMMddHHmmss string; the unstripped value is logged first.
     */
    public static String timestampForFile() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = sdf.format(new Date(System.currentTimeMillis()));
        Log.i("", "##########" + str);
        str = str.replace(" ", "");
        str = str.replace("-", "");
        str = str.replace(":", "");
        return str;
    }

    public LogcatRecorder(Context context) {
        this.context = context;
        pid = android.os.Process.myPid();
    }

    //单例
    public static LogcatRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatRecorder(context);
        }
        return instance;
    }

    /**
     * Points under the app's internal files directory, not the Downloads folder that
     * prepareDirectory records into.
     */
    public static String getDeleteDirectory(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + LOGCAT_DIR;
    }

    public void prepareDirectory() {
        // recording is set before the folder is made and the mkdirs result is ignored, so start
        // still runs if the folder is missing; LogReader then prints a FileNotFoundException and
        // writes nothing.
        recording = true;
        if (true) {
            logDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + LOGCAT_DIR;
            File dir = new File(logDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            logFileName = System.currentTimeMillis() + ".txt";
            DebugPrinter.print("eeeeeeeeeeeeeeeee" + logDir);
            DebugPrinter.print("eeeeeeeeeeeeeeeee" + logFileName);
        }
    }

    /**
     * Call stop between starts: a second start while reader is non-null calls Thread.start on the
     * same thread again, which Java rejects with IllegalThreadStateException.
     */
    public void start() {
        if (recording) {
            //开启读取log的线程
            if (reader == null) {
                reader = new LogReader(String.valueOf(pid), logDir);
            }
            reader.start();
        }
    }

    public void stop() {
        // Only signals the thread; it exits after its pending readLine returns, and its finally
        // block closes the process and the file.
        if (reader != null && recording) {
            //结束线程
            reader.stopReading();
            reader = null;
        }
    }

    public class LogReader extends Thread {
        public String filter;
        public BufferedReader input = null;
        public boolean running = true;
        public Process process;
        public String command = null;
        public FileOutputStream output = null;

        public LogReader(String filterContent, String path) {
            filter = filterContent;
            //注意添加权限
            //WRITE_EXTERNAL_STORAGE
            try {
                // If the file cannot be opened, output stays null and run still reads the log but
                // writes nothing.
                output = new FileOutputStream(new File(path, logFileName));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // run passes this string to Runtime.exec; each line read back is also checked with
            // contains(filter) before it is written.
            command = "logcat  | grep \"(" + filter + ")\"";
        }

        @Override
        public void run() {
            try {
                Log.i("", "##########cmds=>>" + command);
                process = Runtime.getRuntime().exec(command);
                //缓冲区大小1024
                input = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                String line = "";
                //未停止时持续读取log信息
                while (running && (line = input.readLine()) != null) {
                    if (!running) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    // This is a substring match: with pid 4321, a line is kept if 4321 appears
                    // anywhere in it, not only in its pid column.
                    if (output != null && line.contains(filter)) {
                        //写入存储设备
                        output.write((currentTime() + "  " + line + '\n').getBytes());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (process != null) {
                    process.destroy();
                    process = null;
                }
                if (input != null) {
                    try {
                        input.close();
                        input = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    output = null;
                }
            }
        }

        public void stopReading() {
            running = false;
        }
    }
}
