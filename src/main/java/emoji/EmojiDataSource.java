package emoji;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji of the panel as Unicode code points, in pages; each page ends with the delete key
 * ({@link #DELETE}).
 */
public class EmojiDataSource {

    /** The delete key's place in a page. */
    public static final int DELETE = 0;
    public static final int PAGE_SIZE = 20;

    /** The face emoji U+1F600 to U+1F64F. */
    public static List<List<Integer>> loadEmojis() {
        List<List<Integer>> pages = new ArrayList<>();
        List<Integer> page = new ArrayList<>();
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            page.add(codePoint);
            if (page.size() == PAGE_SIZE) {
                page.add(DELETE);
                pages.add(page);
                page = new ArrayList<>();
            }
        }
        if (!page.isEmpty()) {
            page.add(DELETE);
            pages.add(page);
        }
        return pages;
    }

    /** The text a key types: the emoji, or "/delete". */
    public static String text(int codePoint) {
        return codePoint == DELETE ? "/delete" : new String(Character.toChars(codePoint));
    }
}
