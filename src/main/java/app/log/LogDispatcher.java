/*
 * Default LogBackend that formats each message, adds a stack trace for errors and sends the line
 * to every planted LogTree that accepts its priority and tag. Logging runs under the instance
 * lock, so lines from different threads are not interleaved. The tag comes from a per-thread slot
 * that is cleared on first use.
 */
package app.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class LogDispatcher implements LogBackend {
    private final List<LogTree> loggers = new ArrayList<>();
    private final ThreadLocal<String> tag = new ThreadLocal<>();

    private String formatMessage(String messageFormat, Object... args) {
        // With no args the format string is returned untouched, so a message holding a literal %
        // never goes through String.format.
        if (args == null || args.length == 0 ) {
            return messageFormat;
        }
        return String.format(messageFormat, args);
    }

    /**
     * Returns this thread's tag and clears it, so the tag applies to one line only; returns null
     * when no tag is set.
     */
    private String popTag() {
        String tag = this.tag.get();
        if (tag != null) {
            this.tag.remove();
            return tag;
        }
        return null;
    }

    private synchronized void logSynchronized(int priority, Throwable t, String msg, Object... args) {
        LogUtils.requireNonNull(msg);
        final String tag = popTag();
        String message = formatMessage(msg, args);
        logToLoggers(priority, tag, message, t);
    }

    public void plant(LogTree logger) {
        LogUtils.requireNonNull(logger);
        this.loggers.add(logger);
    }

    @Override
    public void info(String message, Object... args) {
        logSynchronized(Log.INFO, null, message, args);
    }

    @Override
    public void error(Throwable t, String message, Object... args) {
        logSynchronized(Log.ERROR, t, message, args);
    }

    public synchronized void logToLoggers(int priority, String tag, String message, Throwable t) {
        String logItem = message;
        // For example, message "load failed" with an exception becomes "load failed : " followed
        // by the stack trace, and an empty result is replaced by the fixed placeholder text.
        if (t != null && logItem != null) {
            logItem = logItem + " : " + LogUtils.stackTraceToString(t);
        }
        if (t != null && logItem == null) {
            logItem = LogUtils.stackTraceToString(t);
        }
        if (logItem == null || logItem.isEmpty()) {
            logItem = "Empty/NULL log message";
        }
        for (LogTree logger : this.loggers) {
            if (logger.isLoggable(priority, tag)) {
                logger.println(priority, tag, logItem);
            }
        }
    }
}
