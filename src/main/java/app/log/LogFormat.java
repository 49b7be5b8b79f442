/*
 * Builds one log entry per call and hands it to a LogcatPrinter under a tag: the current thread's
 * name when asked, then a window of stack frames that starts at the code that called into Logger,
 * then the message. The Builder holds the settings, with thread info on, offset 0 and two frames
 * by default, and build() copies them into a LogFormat whose fields never change. The frames come
 * from the current thread's stack, so println has to run on the thread that logged.
 */
package app.log;

/**
 * Formats each log line under one tag: the thread when asked, the calling methods, then the
 * message; and prints it through a LogPrinter.
 */
public class LogFormat implements LogSink {

    private final boolean showThreadInfo;
    private final int methodOffset;
    private final int methodCount;
    private final String tag;
    private final LogPrinter printer;

    private LogFormat(Builder builder) {
        showThreadInfo = builder.showThreadInfo;
        methodOffset = builder.methodOffset;
        methodCount = builder.methodCount;
        tag = builder.tag;
        // The printer is always a LogcatPrinter, since the Builder has no setting for it.
        printer = new LogcatPrinter();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void println(int priority, String onceOnlyTag, String message) {
        StringBuilder text = new StringBuilder();
        if (showThreadInfo) {
            text.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // Example: if the outermost Logger frame sits at index 4, the caller is at 5, and with
        // offset 0 and count 2 the frames at 5 and 6 are printed.
        int first = callerIndex(trace) + methodOffset;
        // The trace.length bound means a large count or offset near the bottom of the stack prints
        // fewer frames, or none at all.
        for (int i = first; i < first + methodCount && i < trace.length; i++) {
            text.append(trace[i]).append('\n');
        }
        text.append(message);
        // The fixed tag is used alone when onceOnlyTag is empty or the same as it; otherwise the
        // two are joined, so "Game" and "net" give "Game-net".
        String lineTag = LogUtils.isEmpty(onceOnlyTag) || LogUtils.equalsChars(tag, onceOnlyTag)
                ? tag : tag + "-" + onceOnlyTag;
        printer.println(priority, lineTag, text.toString());
    }

    // The frame after the last call into Logger: the logging call's caller.
    private static int callerIndex(StackTraceElement[] trace) {
        // Scanning from the highest index finds the outermost Logger frame, so nested calls inside
        // Logger do not matter; with no Logger frame the window starts at the top of the stack.
        for (int i = trace.length - 1; i >= 0; i--) {
            if (trace[i].getClassName().equals(Logger.class.getName())) {
                return i + 1;
            }
        }
        return 0;
    }

    public static class Builder {
        private boolean showThreadInfo = true;
        private int methodOffset;
        private int methodCount = 2;
        private String tag;

        private Builder() {
        }

        public Builder showThreadInfo(boolean showThreadInfo) {
            this.showThreadInfo = showThreadInfo;
            return this;
        }

        public Builder methodOffset(int methodOffset) {
            this.methodOffset = methodOffset;
            return this;
        }

        public Builder methodCount(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public LogSink build() {
            return new LogFormat(this);
        }
    }
}
