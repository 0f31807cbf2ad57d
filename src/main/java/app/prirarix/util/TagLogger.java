/*
 * Writes Android log messages tagged with the calling file's name, and prefixed with the caller's
 * method, file and line. When enabled, each level method takes a stack trace, stores element 1
 * (the method that called it) in shared static fields through updateCallerInfo, and builds the
 * text with createLog. Holding the class lock keeps those two steps together across threads and
 * instances.
 */
package app.prirarix.util;

import android.util.Log;

public class TagLogger {

    public static String fileName;
    public static String methodName;
    public static int lineNumber;
    /**
     * This flag belongs to each instance, while the caller fields below are static and shared by
     * all instances.
     */
    public boolean enabled;

    public TagLogger(boolean printFlag){
        enabled = printFlag;
    }

    public static void updateCallerInfo(StackTraceElement[] parentStack) {
        // Index 0 is the level method where the Throwable was created, so index 1 is its caller;
        // the array needs at least two elements.
        fileName = parentStack[1].getFileName();
        methodName = parentStack[1].getMethodName();
        lineNumber = parentStack[1].getLineNumber();
    }

    public static String createLog(String msg) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(methodName);
        stringBuffer.append("(").append(fileName).append(":").append(lineNumber).append(")");
        stringBuffer.append(msg);
        return stringBuffer.toString();
    }

    public void wtf(String msg) {
        if(!enabled){
            return;
        }
        synchronized (TagLogger.class) {
            updateCallerInfo(new Throwable().getStackTrace());
            Log.wtf(fileName, createLog(msg));
        }
    }

    public void w(String msg) {
        if(!enabled){
            return;
        }
        synchronized (TagLogger.class) {
            updateCallerInfo(new Throwable().getStackTrace());
            Log.w(fileName, createLog(msg));
        }
    }

    public void v(String msg) {
        if(!enabled){
            return;
        }
        synchronized (TagLogger.class) {
            updateCallerInfo(new Throwable().getStackTrace());
            Log.v(fileName, createLog(msg));
        }
    }

    public void i(String msg) {
        if(!enabled){
            return;
        }
        synchronized (TagLogger.class) {
            updateCallerInfo(new Throwable().getStackTrace());
            Log.i(fileName, createLog(msg));
        }
    }

    public void e(String msg) {
        if(!enabled){
            return;
        }
        synchronized (TagLogger.class) {
            updateCallerInfo(new Throwable().getStackTrace());
            Log.e(fileName, createLog(msg));
        }
    }

    public void d(String msg) {
        if(!enabled){
            return;
        }
        synchronized (TagLogger.class) {
            updateCallerInfo(new Throwable().getStackTrace());
            Log.d(fileName, createLog(msg));
        }
    }
}
