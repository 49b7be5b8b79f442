package app.text;

/**
 * Stands in for the string decoder, which is not part of this code: it decodes nothing and gives
 * each key back as its own number in text, so that names stay distinct and the program runs.
 */
final class StringDecoder {

    static String decode(final long stringKey, final String[] values) {
        return Long.toString(stringKey);
    }
}
