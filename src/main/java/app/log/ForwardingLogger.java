/*
 * Abstract LogTree whose println passes every line unchanged to a non-null LogSink given at
 * construction; subclasses still decide isLoggable.
 */
package app.log;

/**
 * Forwards log lines to a LogSink.
 */
public abstract class ForwardingLogger implements LogTree {
    private final LogSink delegate;

    public ForwardingLogger(final LogSink delegate) {
        this.delegate = LogUtils.requireNonNull(delegate);
    }

    @Override
    public void println(int priority, String tag, String message) {
        this.delegate.println(priority, tag, message);
    }
}
