package util;

/**
 * Joins values into one string, e.g. a result code and a message for the error log.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * The text of each part in order, with nothing between them: concat(500, ":", "busy") gives
     * "500:busy".
     */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
