/*
 * Handles the membership check started by a click on a country tab. On success it passes the
 * enabled flag, the code of the tab at the stored position (read when the response arrives) and
 * that position to onVipCountryChecked. On failure it only logs.
 */
package com.renlera.me.android.base.base6.home.fragment;

import app.model2.Timestamp;
import callback.ApiCallback;

import com.renlera.me.android.chat.ChatLogger;

public class HomeCountryVipCallback implements ApiCallback<Timestamp> {
    private final HomePageFragment fragment;
    private final int position;

    public HomeCountryVipCallback(HomePageFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onFailure(int code, String msg) {
        ChatLogger.logError("HomePageFragment", "getVipOnClickCountry", 1019,"code: " + code + ", msg:" + msg);
    }

    @Override
    public void onSuccess(Timestamp category) {
        fragment.onVipCountryChecked(category.enabled, fragment.countryTabAdapter.getItem(position).code, position);
    }
}
