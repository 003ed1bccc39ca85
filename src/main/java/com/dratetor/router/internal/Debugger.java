package com.dratetor.router.internal;

/**
 * The router's log. Nothing is written until a logger is set and logging is enabled.
 */
public class Debugger {

    public interface Logger {
        void log(String message);
    }

    private static volatile Logger logger;
    private static volatile boolean enableLog;

    private Debugger() {
        throw new IllegalStateException();
    }

    public static void setLogger(Logger newLogger) {
        logger = newLogger;
    }

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    /**
     * With args the message is a format for them; without, it is written as it is.
     */
    public static void i(String message, Object... args) {
        Logger current = logger;
        if (enableLog && null != current) {
            current.log(args.length == 0 ? String.valueOf(message) : String.format(message, args));
        }
    }
}
