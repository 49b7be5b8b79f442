/*
 * Holds four view ids, all assigned in one static block; these fields are not compile-time
 * constants, so callers read them at run time.
 */
package app.main;

/**
 *
 * R.id替代
 *
 */
public final class ViewIds {

    public static final int titleBarId;

    public static final int closeId;

    public static final int titleId;

    public static final int webViewId;

    static {
        titleBarId = 2131230893;
        closeId = 2131230894;
        titleId = 2131230895;
        webViewId = 2131230908;
    }

}
