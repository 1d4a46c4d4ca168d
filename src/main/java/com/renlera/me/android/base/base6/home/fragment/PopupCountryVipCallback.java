/*
 * Handles the membership check started by a click on a country in the dropdown. On success it
 * passes the enabled flag, the code at the stored position in the popup adapter and that position
 * to onVipCountryChecked. On failure it only logs.
 */
package com.renlera.me.android.base.base6.home.fragment;

import app.model2.Timestamp;
import callback.ApiCallback;

import com.renlera.me.android.chat.ChatLogger;

public class PopupCountryVipCallback implements ApiCallback<Timestamp> {
    private final HomePageFragment fragment;
    private final int position;

    public PopupCountryVipCallback(HomePageFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onFailure(int code, String msg) {
        ChatLogger.logError("HomePageFragment", "getVipOnClickCountry", 1019,"code: " + code + ", msg: " + msg);
    }

    @Override
    public void onSuccess(Timestamp category) {
        fragment.onVipCountryChecked(category.enabled, fragment.countrySelectAdapter.getItem(position).code, position);
    }
}
