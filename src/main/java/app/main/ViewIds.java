package app.main;

/**
 *
 * R.id替代
 *
 */
public final class ViewIds {

    public static final int titleId;

    public static final int messageId;

    public static final int cancelId;

    public static final int confirmId;

    static {
        // These are assigned in a static block, so they are not compile-time constants and cannot
        // be switch case labels.
        titleId = 2131230893;
        messageId = 2131230894;
        cancelId = 2131230895;
        confirmId = 2131230908;
    }

}
