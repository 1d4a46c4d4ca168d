package app.text;

/**
 * Builds the short log messages of the screens ("code:", code, ", msg:", msg) from their parts.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** The parts' string values one after the other; a null part reads "null". */
    public static String format(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
