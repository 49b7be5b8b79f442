/*
 * Receiver planted in Logger; the dispatcher calls isLoggable first and calls println only when it
 * returns true.
 */
package app.log;

public interface LogTree {

    /**
     * Write a log message to its destination.
     *
     * @param priority Log level. See {@link android.util.Log} for constants.
     * @param tag Tag. May be {@code null}.
     */
    void println(int priority, String tag, String message);

    boolean isLoggable(int priority, String tag);
}
