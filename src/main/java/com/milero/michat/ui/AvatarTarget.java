/*
 * Glide target that writes a loaded avatar bitmap into its AvatarLoadCallback's shared array and
 * then releases the latch. A failed load only releases the latch and leaves the slot unchanged.
 */
package com.milero.michat.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class AvatarTarget extends CustomTarget<Bitmap> {

    public final AvatarLoadCallback callback;

    public AvatarTarget(AvatarLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        // The slot is written before countDown, so the thread woken by the latch sees the bitmap.
        callback.bitmaps[0] = bitmap;
        callback.latch.countDown();
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        callback.latch.countDown();
    }
}
