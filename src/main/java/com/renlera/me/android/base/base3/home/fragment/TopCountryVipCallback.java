/*
 * Receives the membership result after a tap on the horizontal top country list. On success it
 * passes the VIP flag and that list's code at the stored position to onCountryChosen; errors are
 * only logged.
 */
package com.renlera.me.android.base.base3.home.fragment;

import com.renlera.me.android.chat.ChatLogger;

import api.ApiCallback;
import app.model2.Timestamp;

public class TopCountryVipCallback implements ApiCallback<Timestamp> {

    private final HomePageFragment fragment;
    private final int position;

    public TopCountryVipCallback(HomePageFragment homePageFragment, int position) {
        fragment = homePageFragment;
        this.position = position;
    }

    @Override
    public void onError(int type, String msg) {
        ChatLogger.log("HomePageFragment", "getVipOnClickCountry", 1019, "code: " + type + ", msg:" + msg);
    }

    @Override
    public void onSuccess(Timestamp userData) {
        // The item is looked up when the reply arrives, so the position must still be valid in
        // topCountryAdapter.
        fragment.onCountryChosen(userData.enabled, fragment.topCountryAdapter.getItem(position).code, position);
    }
}
