/*
 * Gathers the chat input bar's views from an inflated layout into final fields. bind looks up each
 * required child id in order and fails with an exception naming the first one that is absent. It
 * then casts the results by position into the constructor. getRoot hands back the LinearLayout the
 * layout was inflated as.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.milero.michat.view.EmojiWidget;

import ui.R;

/**
 * Binds R.layout.layout_msg, the chat's input bar: the text field, its buttons, the hold-to-talk
 * button and the emoji panel.
 */
public final class LayoutMsgBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final EditText etInput;
    @NonNull
    public final ImageView ivEmoji;
    @NonNull
    public final ImageView ivPicture;
    @NonNull
    public final ImageView ivGift;
    @NonNull
    public final ImageView ivSend;
    @NonNull
    public final Button holdTalkButton;
    @NonNull
    public final LinearLayout llVoice;
    @NonNull
    public final ImageView ivVoice;
    @NonNull
    public final LinearLayout llVoicePanel;
    @NonNull
    public final EmojiWidget emojiPanel;

    /**
     * Takes views that have already been found; bind guarantees that none of them is null before
     * calling this.
     */
    public LayoutMsgBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput, @NonNull ImageView ivEmoji,
                            @NonNull ImageView ivPicture, @NonNull ImageView ivGift, @NonNull ImageView ivSend,
                            @NonNull Button holdTalkButton, @NonNull LinearLayout llVoice, @NonNull ImageView ivVoice,
                            @NonNull LinearLayout llVoicePanel, @NonNull EmojiWidget emojiPanel) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.ivEmoji = ivEmoji;
        this.ivPicture = ivPicture;
        this.ivGift = ivGift;
        this.ivSend = ivSend;
        this.holdTalkButton = holdTalkButton;
        this.llVoice = llVoice;
        this.ivVoice = ivVoice;
        this.llVoicePanel = llVoicePanel;
        this.emojiPanel = emojiPanel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMsgBinding bind(@NonNull View rootView) {
        // The order of ids must match the casts below, because views[i] is cast to the type of the
        // i-th constructor argument; reordering one without the other gives a ClassCastException
        // or puts the wrong view in a field.
        int[] ids = {R.id.et_input, R.id.iv_emoji, R.id.iv_picture, R.id.iv_gift, R.id.iv_send,
                R.id.hold_talk_button, R.id.ll_voice, R.id.iv_voice, R.id.ll_voice_panel, R.id.emoji_panel};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop stops at the first missing id. For example, if iv_gift is absent, it ends
            // at index 3 and the message names that id, not any later missing ones.
            if (views[i] == null) {
                // getResourceName turns the numeric id into its readable resource name for the
                // message.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // rootView itself is cast to LinearLayout, so a layout with a different root type fails
        // here with ClassCastException rather than with the missing-view error.
        return new LayoutMsgBinding((LinearLayout) rootView, (EditText) views[0], (ImageView) views[1],
                (ImageView) views[2], (ImageView) views[3], (ImageView) views[4], (Button) views[5],
                (LinearLayout) views[6], (ImageView) views[7], (LinearLayout) views[8], (EmojiWidget) views[9]);
    }
}
