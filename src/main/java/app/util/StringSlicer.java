package app.util;

public final class StringSlicer {
    /**
     * If b is absent, lastIndexOf is -1, so offset 1 returns all of a.
     */
    public static String substringAfterLast(String a, String b, int offset) {
        return a.substring(a.lastIndexOf(b) + offset);
    }
}
