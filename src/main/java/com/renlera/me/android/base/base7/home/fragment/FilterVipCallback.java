/*
 * Handles the membership result for a tap in the popup's country grid, looking the position up in
 * countrySelectAdapter and passing the enabled flag and that country code to
 * HomePageFragment.onCountrySelected.
 */
package com.renlera.me.android.base.base7.home.fragment;

import api.ApiCallback;
import app.model2.Timestamp;

import com.renlera.me.android.chat.ChatLogger;

public class FilterVipCallback implements ApiCallback<Timestamp> {
    private final HomePageFragment fragment;
    private final int position;

    public FilterVipCallback(HomePageFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(Timestamp response) {
        fragment.onCountrySelected(response.enabled, fragment.countrySelectAdapter.getItem(position).code, position);
    }

    @Override
    public void onError(int code, String msg) {
        // A failed fetch is only logged, so the tap has no visible effect.
        ChatLogger.log("HomePageFragment", "getVipOnClickCountry", 1019, "code: " + code + ", msg: " + msg);
    }
}
