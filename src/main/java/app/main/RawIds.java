package app.main;

/**
 *
 * R.raw.*替代
 *
 */
public final class RawIds {

    public static final int rawId;

    static {
        // This is assigned in a static block, so it is not a compile-time constant and cannot be a
        // case label.
        rawId = 2131558428;
    }

}
