package app.util2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * Static convenience methods that validate that a value or state is valid.
 */
public final class Preconditions {

    /**
     * Ensures that an object reference is not null.
     *
     * @param reference an object reference
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    @NonNull
    public static <T> T requireNonNull(T reference, Object errorMessage) {
        if (reference == null) {
            // String.valueOf turns a null message into the text "null" rather than failing again.
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /**
     * Validates that the given string is neither null nor empty. If it is, an IllegalArgumentException is thrown.
     *
     * @param toCheck a string to check for emptiness
     * @return {@code toCheck} if valid.
     * @throws IllegalArgumentException if given string is empty or null
     */
    public static String requireNonEmpty(String toCheck) {
        // TextUtils.isEmpty treats both null and the zero-length string as empty; whitespace-only
        // strings pass.
        if (TextUtils.isEmpty(toCheck)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return toCheck;
    }

    /**
     * Throws IllegalStateException with the given message when the expression is false; a null
     * message becomes "null".
     */
    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /**
     * Throws when called on the main thread, for work that must run on a background thread.
     */
    public static void checkNotMainThread(String errorMessage) {
        if (MainThreadChecker.isMainThread()) {
            throw new IllegalStateException(errorMessage);
        }
    }
}
