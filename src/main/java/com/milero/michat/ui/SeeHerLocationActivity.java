/*
 * Shows the chat partner's portrait and, as text, the place carried by a location message. startMe
 * packs the profile as Gson JSON and the place as a string into the intent, and onCreate reads
 * them back.
 */
package com.milero.michat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.binding.SeeHerLocationBinding;
import app.common2.ImageLoader;
import app.im.attachment.LocationAttachment;
import app.model.UserProfile;

/**
 * Shows where the chat partner is: her portrait and the place of a location message.
 */
public class SeeHerLocationActivity extends BaseActivity {

    public static final String EXTRA_USER = "location_user";
    public static final String EXTRA_LOCATION = "location_place";

    public SeeHerLocationBinding binding;

    public static void startMe(Context context, UserProfile user, IMMessage message) {
        Intent intent = new Intent(context, SeeHerLocationActivity.class);
        // Serialized as JSON so that the profile can travel as a string extra.
        intent.putExtra(EXTRA_USER, new Gson().toJson(user));
        // For any other attachment no place is put, so the text view below ends up empty.
        if (message.getAttachment() instanceof LocationAttachment) {
            intent.putExtra(EXTRA_LOCATION, ((LocationAttachment) message.getAttachment()).getLocation());
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SeeHerLocationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Gson returns null for a null string, hence the check before the portrait is loaded.
        UserProfile user = new Gson().fromJson(getIntent().getStringExtra(EXTRA_USER), UserProfile.class);
        if (user != null) {
            ImageLoader.loadActivityImage(this, binding.ivMyPortrait, user.avatarUrl, -1, -1);
        }
        // The place label is created in code and appended to the head layout.
        TextView place = new TextView(this);
        place.setText(getIntent().getStringExtra(EXTRA_LOCATION));
        binding.rlLocationHead.addView(place);
        // Reuses BaseActivity's back handler, which finishes the screen.
        binding.ivBackNav.setOnClickListener(this::onNavBack);
    }
}
