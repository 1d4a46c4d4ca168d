/*
 * A screen shown after a match. start passes the match as a JSON extra, and initData reads it
 * back, closing the screen if it is absent. It loads the user's and the match's pictures into two
 * image views. Hanging up just finishes the screen; accepting builds a callee profile from the
 * match, starts a video call and finishes.
 */
package com.renlera.me.android.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.account2.UserSession;
import app.binding2.ActivityMatchSuccessBinding;
import app.call3.CallLauncher;
import app.core.GsonUtils;
import app.model.UserProfile;
import app.model2.Account;
import app.model2.Item;
import com.renlera.me.android.R;
import com.renlera.me.android.base.BaseViewActivity;

import mg.GlideImageLoader;

/**
 * Shown after a mutual like on the match screen: both users' pictures, a video call to the match or
 * a way back to matching.
 */
public class MatchSuccessActivity extends BaseViewActivity<ActivityMatchSuccessBinding> {

    public static final String EXTRA_MATCH = "match";

    /** The match as the like answer's header holds it. */
    public Item match;

    public static void start(Context context, Item match) {
        Intent intent = new Intent(context, MatchSuccessActivity.class);
        intent.putExtra(EXTRA_MATCH, GsonUtils.GsonHolder.getGson().toJson(match));
        // Starting an activity from a context that is not an Activity needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public ActivityMatchSuccessBinding createBinding() {
        return ActivityMatchSuccessBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra gives null from Gson, which is handled just below by finishing.
        match = GsonUtils.GsonHolder.getGson().fromJson(getIntent().getStringExtra(EXTRA_MATCH), Item.class);
        if (match == null) {
            finish();
            return;
        }
        Account me = UserSession.getInstance().getUserInfo();
        // The user's own picture comes from the account's userAgent. Without a saved account, null
        // is passed as the source.
        GlideImageLoader.loadCircleActivity(this, me == null ? null : me.userAgent, binding.ivLeftUser,
                R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
        // The match's picture is read from its mimeType field.
        GlideImageLoader.loadCircleActivity(this, match.mimeType, binding.ivRightUser,
                R.mipmap.rank_portrait_placeholder, R.mipmap.rank_portrait_placeholder);
        binding.rlHangup.setOnClickListener(v -> finish());
        binding.rlAccept.setOnClickListener(v -> {
            // The callee as the match screen hands it to a call.
            UserProfile userProfile = new UserProfile();
            // Only these four fields are copied from the match; the rest of the profile keeps its
            // defaults.
            userProfile.imAccount = match.title;
            userProfile.city = match.url;
            userProfile.country = match.host;
            userProfile.bio = match.thumbnail;
            CallLauncher.startVideoCallWithIds(this, userProfile, null, null, 0L);
            // Finishing after the launch means going back from the call does not return to this
            // screen.
            finish();
        });
    }
}
