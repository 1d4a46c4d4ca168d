package app.util;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Preconditions;

/**
 * Stand-in for Glide's util.Preconditions under the invented name Checks, as the repo's copy of
 * Glide's SimpleResource calls it; checkNotNull is handed on to Glide.
 */
public final class Checks {

    private Checks() {
    }

    @NonNull
    public static <T> T checkNotNull(T arg) {
        return Preconditions.checkNotNull(arg);
    }
}
