/*
 * Installs one process-wide handler for uncaught exceptions that passes each one on to whatever
 * default handler existed when init ran. getInstance always returns the same instance, and nothing
 * changes until init has been called.
 */
package com.torretix.online.utils;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        return true;
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first loads this nested class, and JVM
     * class initialization makes that happen only once.
     */
    public static class CrashHandlerHolder {
        static final CrashHandler INSTANCE = new CrashHandler();

        private CrashHandlerHolder() {
        }
    }

    public static CrashHandler getInstance(){
        return CrashHandler.CrashHandlerHolder.INSTANCE;
    }

    private CrashHandler() {
    }

    public void init() {
        mDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Every exception is passed to the saved handler; without one, its stack trace is printed.
        handleException(ex);
        if (mDefaultUncaughtExceptionHandler != null) {
            mDefaultUncaughtExceptionHandler.uncaughtException(thread, ex);
        } else if (ex != null) {
            ex.printStackTrace();
        }
    }

}
