/*
 * Helpers for the logging package: null checks, comparison of character sequences, empty checks
 * and stack traces turned into text.
 */
package app.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

final class LogUtils {

    static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /**
     * Two sequences are equal when they are the same reference or hold the same characters. Two
     * Strings use String.equals, while other types compare char by char, so a String and a
     * StringBuilder both holding "ab" are equal.
     */
    static boolean equalsChars(CharSequence cs1, CharSequence cs2) {
        if (cs1 == cs2) return true;
        if ((cs1 == null) || (cs2 == null)) return false;
        int length = cs1.length();
        if (length != cs2.length()) return false;
        if (cs1 instanceof String && cs2 instanceof String) {
            return cs1.equals(cs2);
        }
        for (int i = 0; i < length; i++) {
            if (cs1.charAt(i) != cs2.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        // No stack trace when an UnknownHostException is anywhere in the cause chain
        Throwable cause = throwable;
        while (cause != null) {
            if (cause instanceof UnknownHostException) {
                return "";
            }
            cause = cause.getCause();
        }

        // The full trace, causes included, is written through a PrintWriter into memory and
        // flushed before it is read.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * Checks whether a CharSequence is empty ("") or null.
     */
    static boolean isEmpty(CharSequence str) {
        return (str == null || str.length() == 0);
    }
}
