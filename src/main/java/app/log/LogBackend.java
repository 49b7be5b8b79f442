/*
 * Back end behind Logger: LogTrees are planted first, and then info and error lines are logged to
 * them.
 */
package app.log;

public interface LogBackend {

    void plant(LogTree tree);

    void info(String message, Object... args);

    void error(Throwable t, String message, Object... args);
}
