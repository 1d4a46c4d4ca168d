package q1;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Stand-in for androidx.core.view.ViewCompat under the renamed name q1.m2_2; G1 is setBackground.
 */
public final class m2_2 {

    /**
     * setBackground.
     */
    public static void G1(View view, Drawable background) {
        ViewCompat.setBackground(view, background);
    }
}
