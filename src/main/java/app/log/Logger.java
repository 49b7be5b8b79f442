/*
 * Static entry point that forwards every call to one shared LogDispatcher; nothing is printed
 * until a LogTree has been planted.
 */
package app.log;

public final class Logger {
    private static LogBackend logger = new LogDispatcher();

    private Logger() {}

    public static void plant(LogTree tree) {
        logger.plant(LogUtils.requireNonNull(tree));
    }

    /**
     * Passes a null throwable, so no stack trace is added to the line.
     */
    public static void error(String message, Object... args) {
        logger.error(null, message, args);
    }

    public static void errorWithThrowable(Throwable throwable, String message, Object... args) {
        logger.error(throwable, message, args);
    }

    public static void info(String message, Object... args) {
        logger.info(message, args);
    }
}
