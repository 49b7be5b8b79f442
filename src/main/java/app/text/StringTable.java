/*
 * Resolves long keys to strings by passing each key, with a one-entry array built once at class
 * load, to StringDecoder.
 */
package app.text;

public class StringTable
{
    private static final String[] values;

    static {
        values = new String[1];

        values[0 ] = "";
    }

    // Resolves an encoded string key against this table.
    public static String lookup(final long stringKey) {
        return StringDecoder.decode(stringKey, StringTable.values);
    }

    /**
     * Gives the same result as lookup, since it only forwards the key.
     */
    public static String S(final long stringKey) {
        return lookup(stringKey);
    }
}
