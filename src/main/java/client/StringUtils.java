/*
 * Joins a string and an int's decimal digits in one presized buffer.
 */
package client;

public final class StringUtils {
    public static String buildString(int capacity, String prefix, int suffix) {
        return new StringBuilder(capacity)
                .append(prefix)
                .append(suffix)
                .toString();
    }
}
