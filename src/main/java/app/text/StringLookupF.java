/*
 * Holds a one-value table and passes each key to StringDecoder with it, so the same key gives
 * different text here than in the other tables.
 */
package app.text;

public class StringLookupF
{
    private static final String[] values = { "F" };

    // Resolves an encoded string key against this table.
    public static String decode(final long stringKey) {
        return StringDecoder.decode(stringKey, StringLookupF.values);
    }
}
