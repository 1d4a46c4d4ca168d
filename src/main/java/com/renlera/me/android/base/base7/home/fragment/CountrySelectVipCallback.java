/*
 * Receives the membership result fetched after a tap in the horizontal country strip and passes
 * its enabled flag, with the tapped row's country code and position, to
 * HomePageFragment.onCountrySelected.
 */
package com.renlera.me.android.base.base7.home.fragment;

import api.ApiCallback;
import app.model2.Timestamp;

import com.renlera.me.android.chat.ChatLogger;

public class CountrySelectVipCallback implements ApiCallback<Timestamp> {
    private final HomePageFragment fragment;
    private final int position;

    public CountrySelectVipCallback(HomePageFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(Timestamp response) {
        // The row is looked up only when the result arrives, so the code comes from whatever the
        // adapter holds at that position then.
        fragment.onCountrySelected(response.enabled, fragment.countryAdapter.getItem(position).code, position);
    }

    @Override
    public void onError(int code, String msg) {
        ChatLogger.log("HomePageFragment", "getVipOnClickCountry", 1019, "code: " + code + ", msg:" + msg);
    }
}
