package com.bumptech.glide;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.File;

/**
 * Stand-in for Glide's RequestBuilder under the obfuscated name l_2: q/e load a URL or a file,
 * c applies options, w0 is override, i1 and l1 are into(target) and into(imageView). Each call is
 * handed on to the wrapped real RequestBuilder.
 */
public final class l_2<T> {
    private final RequestBuilder<T> builder;

    public l_2(@NonNull RequestBuilder<T> builder) {
        this.builder = builder;
    }

    @NonNull
    public l_2<T> q(String url) {
        return new l_2<>(builder.load(url));
    }

    @NonNull
    public l_2<T> e(File file) {
        return new l_2<>(builder.load(file));
    }

    @NonNull
    public l_2<T> c(@NonNull BaseRequestOptions<?> options) {
        return new l_2<>(builder.apply(options));
    }

    @NonNull
    public l_2<T> w0(int width, int height) {
        return new l_2<>(builder.override(width, height));
    }

    @NonNull
    public <Y extends Target<T>> Y i1(@NonNull Y target) {
        return builder.into(target);
    }

    @NonNull
    public ViewTarget<ImageView, T> l1(@NonNull ImageView view) {
        return builder.into(view);
    }
}
