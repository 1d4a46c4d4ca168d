/*
 * Holds the card stack settings as static fields that StackCallback reads; init must run first, or
 * all three stay zero.
 */
package app.cardstack;

import android.content.Context;
import android.util.TypedValue;

/**
 * 卡片堆叠布局参数初始化.
 */
public class CardLayoutInit {

    public static int visibleCount;
    public static float scaleStep;
    public static int translationOffset;

    public static void init(Context context) {
        visibleCount = 4;
        scaleStep = 0.05f;  //5%
        // applyDimension turns 15 dp into pixels using screen density, e.g. 45 at density 3; the
        // cast truncates fractions.
        translationOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics()); //15dp
    }
}
