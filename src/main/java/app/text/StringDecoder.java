/*
 * Joins the table's first value with the key's decimal text, so values {"B"} and key 42 give
 * "B42", and a negative key keeps its sign, as "B-42".
 */
package app.text;

/**
 * Stands in for the string decoder, which is not part of this code: it decodes nothing and gives
 * each key back as its own number in text, after the table's one value (StringLookupB/C/D/F's
 * letter; StringTable's is empty), so that names stay distinct, a key of two tables names two
 * strings, and the program runs.
 */
final class StringDecoder {

    /**
     * values must hold at least one element; an empty array throws.
     */
    static String decode(final long stringKey, final String[] values) {
        return values[0] + stringKey;
    }
}
