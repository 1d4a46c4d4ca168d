package com.renlera.me.android.video.util;

import android.content.Context;

import androidx.annotation.NonNull;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/**
 * The controller of the list and card players: no controls of its own; the overlay of each item
 * (a {@link VideoListItemView}) is added as a control component and follows the player's state.
 */
public class VideoListItemController extends BaseVideoController {

    public VideoListItemController(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
