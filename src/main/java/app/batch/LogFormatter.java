/*
 * Formats msg with the first count args, passes the result and tag to to.l0_2.o, and returns the
 * formatted string.
 */
package app.batch;

import java.util.Arrays;

public final class LogFormatter {
    public static String formatAndLog(Object[] args, int count, String msg, String tag) {
        // Arrays.copyOf pads with nulls when count exceeds args.length; for example, args a, b, c
        // with count 2 and "%s-%s" give "a-b".
        String formatted = String.format(msg, Arrays.copyOf(args, count));
        to.l0_2.o(formatted, tag);
        return formatted;
    }
}
