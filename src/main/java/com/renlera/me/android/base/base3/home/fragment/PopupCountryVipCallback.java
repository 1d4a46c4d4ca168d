/*
 * Receives the membership result after a tap on the popup country list. On success it passes the
 * VIP flag and the tapped popup item's code to onCountryChosen; errors are only logged.
 */
package com.renlera.me.android.base.base3.home.fragment;

import com.renlera.me.android.chat.ChatLogger;

import api.ApiCallback;
import app.model2.Timestamp;

public class PopupCountryVipCallback implements ApiCallback<Timestamp> {
    private final HomePageFragment fragment;
    private final int position;

    public PopupCountryVipCallback(HomePageFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onError(int type, String msg) {
        ChatLogger.log("HomePageFragment", "getVipOnClickCountry", 1019, "code: " + type + ", msg: " + msg);
    }

    @Override
    public void onSuccess(Timestamp userData) {
        // The code is read when the reply arrives, so it comes from countryAdapter's current
        // items.
        fragment.onCountryChosen(userData.enabled, fragment.countryAdapter.getItem(position).code, position);
    }
}
