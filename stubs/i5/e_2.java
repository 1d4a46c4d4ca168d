package i5;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import j5.f_2;

/**
 * Stand-in for Glide's request.target.CustomTarget under the obfuscated name e_2: Glide's
 * onResourceReady and onLoadCleared are handed on to the obfuscated c and i that callers
 * implement.
 */
public abstract class e_2<T> extends CustomTarget<T> {

    public abstract void c(@NonNull T resource, @Nullable f_2<? super T> transition);

    public abstract void i(@Nullable Drawable placeholder);

    @Override
    public final void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
        f_2<T> wrapped = transition == null ? null : transition::transition;
        c(resource, wrapped);
    }

    @Override
    public final void onLoadCleared(@Nullable Drawable placeholder) {
        i(placeholder);
    }
}
