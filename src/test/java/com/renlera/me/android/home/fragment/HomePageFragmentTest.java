package com.renlera.me.android.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.State;
import com.renlera.me.android.MainActivity;
import com.renlera.me.android.MainScreen;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;
import com.renlera.me.android.mine.activity.VipActivity;

/** B3: the "Hot" list of the second tab; its country filter is for VIP only. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    static HomePageFragment openHot() {
        MainActivity main = MainScreen.open();
        HomeFragment home = MainScreen.tab(main, R.id.tab_video);
        return (HomePageFragment) home.fragments.get(0);
    }

    /** Taps the country in the strip over the list. */
    static void tapCountry(HomePageFragment hot, String code) {
        RecyclerView strip = hot.countryRecycler;
        int position = 0;
        while (!hot.countryAdapter.getItems().get(position).code.equals(code)) {
            position++;
        }
        strip.scrollToPosition(position);
        strip.measure(0, 0);
        strip.layout(0, 0, 100000, 200);
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void withoutVipACountryOpensTheVipScreen() {
        TestSession.signIn();
        String country = UUID.randomUUID().toString();
        State.User there = Backend.state().newUser();
        there.country = country;
        HomePageFragment hot = openHot();
        TestSession.await(() -> hot.countryAdapter.getItems().stream().anyMatch(c -> c.code.equals(country)));

        tapCountry(hot, country);
        TestSession.await(() -> shadowOf(hot.getActivity()).peekNextStartedActivity() != null);
        Intent vip = TestSession.awaitNextScreen(hot.getActivity());
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals("6", vip.getStringExtra("fromType"));
        assertEquals("", hot.selectedCountryCode);
    }
}
