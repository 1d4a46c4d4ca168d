package text;

public final class TextJoiner {
    /**
     * Appends label and value to the builder, which keeps its earlier contents, and returns the
     * whole text: ("code: 5", ", msg: ", "x") gives "code: 5, msg: x".
     */
    public static String join(StringBuilder builder, String label, String value) {
        builder.append(label);
        builder.append(value);

        return builder.toString();
    }
}
