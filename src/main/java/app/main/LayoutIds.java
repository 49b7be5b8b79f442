/*
 * Holds one layout id set in a static block, so callers read the field at run time.
 */
package app.main;

/**
 *
 * R.layout.*替代
 *
 */
public final class LayoutIds {

    public static final int webViewLayoutId;

    static {
        webViewLayoutId = 2131427356;
    }

}
