/*
 * Appends the int sum a+b and then suffix to builder, and returns builder's entire text.
 */
package app.util;

public final class TextBuilder {
    public static String appendAndGet(int a, int b, StringBuilder builder, String suffix) {
        builder.append(a + b);
        builder.append(suffix);

        return builder.toString();
    }
}
