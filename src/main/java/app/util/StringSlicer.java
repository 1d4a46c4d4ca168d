package app.util;

public final class StringSlicer {
    /**
     * If b is absent, lastIndexOf is -1, so offset 1 returns all of a. A start past the end (an
     * empty b is found at the end) gives an empty string.
     */
    public static String substringAfterLast(String a, String b, int offset) {
        return a.substring(Math.min(a.lastIndexOf(b) + offset, a.length()));
    }
}
