/*
 * Holds one raw resource id set in a static block, read at run time.
 */
package app.main;

/**
 *
 * R.raw.*替代
 *
 */
public final class RawIds {

    public static final int titleTextId;

    static {
        titleTextId = 2131558428;
    }

}
