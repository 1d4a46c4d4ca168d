/*
 * Returns an EditText's text with leading and trailing whitespace trimmed.
 */
package app.util;

import android.widget.EditText;

public final class EditTextUtils {

    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
