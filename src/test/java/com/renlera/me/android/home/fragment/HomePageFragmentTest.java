/*
 * Drives the second tab's hot list through the real main screen against the in-process backend.
 * openHot reaches the list fragment, tapCountry taps an entry of the country strip, pullUp fakes a
 * drag that asks for the next page, and assertShowsBackendUsers checks every row against the
 * backend's users. Users are seeded with a fresh random country, so a country tap singles out
 * exactly the users made by that test.
 */
package com.renlera.me.android.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model2.Message2;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import backend.Backend;
import backend.State;
import com.renlera.me.android.MainActivity;
import com.renlera.me.android.MainScreen;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;
import com.renlera.me.android.mine.activity.VipActivity;

/** The "Hot" list of the second tab, paged; its country filter is for VIP only. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Opens the main screen on the video tab and returns its first page, the hot list.
     */
    public static HomePageFragment openHot() {
        MainActivity main = MainScreen.open();
        HomeFragment home = MainScreen.tab(main, R.id.tab_video);
        return (HomePageFragment) home.fragments.get(0);
    }

    /** Taps the country in the strip over the list. */
    public static void tapCountry(HomePageFragment hot, String code) {
        RecyclerView strip = hot.countryRecycler;
        int position = 0;
        // Linear search for the code; a code not in the strip runs past the end and throws
        // IndexOutOfBoundsException.
        while (!hot.countryAdapter.getItems().get(position).code.equals(code)) {
            position++;
        }
        strip.scrollToPosition(position);
        // measure(0, 0) gives an unspecified spec in both directions; laying the strip out 100000
        // pixels wide keeps the scrolled-to entry inside it, so findViewHolderForAdapterPosition
        // returns a holder.
        strip.measure(0, 0);
        strip.layout(0, 0, 100000, 200);
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The first page of the hot list shows the backend's users; pulling up at its end brings the next. */
    @Test
    public void theHotListShowsTheUsersAPageAtATime() {
        TestSession.signIn();
        String country = UUID.randomUUID().toString();
        // The 31 users made here are more than the first page of 30, so a second page has
        // something to load.
        for (int i = 0; i < 31; i++) {
            State.User user = Backend.state().newUser();
            user.country = country;
            user.nickname = "hot-" + i;
        }
        HomePageFragment hot = openHot();
        TestSession.await(() -> hot.userAdapter.getData().size() == 30);
        assertShowsBackendUsers(hot);
        // the rows come with the next frame after the data
        TestSession.await(() -> hot.userRecycler.findViewHolderForAdapterPosition(0) != null);
        TextView firstName = hot.userRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        // A null subject shows as empty text, hence the "" default.
        assertEquals(Objects.toString(hot.userAdapter.getItem(0).subject, ""), firstName.getText().toString());

        hot.userRecycler.scrollToPosition(29);
        // the first page's load-more footer has closed and the list is at its end
        TestSession.await(() -> hot.refreshLayout.getState() == RefreshState.None && !hot.userRecycler.canScrollVertically(1));
        pullUp(hot.refreshLayout);
        // The signed-in user is not counted. Users from earlier tests stay in the backend, so the
        // list grows to 60 rows or to every other user, whichever is fewer: 45 users give 44 rows,
        // and 90 give 60.
        int others = Backend.state().users.size() - 1;
        TestSession.await(() -> hot.userAdapter.getData().size() == Math.min(60, others));
        assertShowsBackendUsers(hot);
        hot.getActivity().finish();
    }

    /** A finger pulls the view up from its bottom, a little at a time, and lets go. */
    private static void pullUp(View view) {
        // Starts one pixel above the bottom edge and moves up 40 pixels every 20 ms five times,
        // then lifts 200 pixels up at 120 ms.
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 1;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    /** Every row is another user of the backend, under their nickname, and none twice. */
    private static void assertShowsBackendUsers(HomePageFragment hot) {
        Set<String> ids = new HashSet<>();
        // row.body holds the user's id as text and row.subject the nickname; a row whose id
        // matches no backend user throws AssertionError, and a repeated id makes add return false.
        for (Message2 row : hot.userAdapter.getData()) {
            State.User user = Backend.state().users.stream().filter(u -> String.valueOf(u.id).equals(row.body))
                    .findFirst().orElseThrow(AssertionError::new);
            assertEquals(user.nickname, row.subject);
            assertTrue(ids.add(row.body));
        }
    }

    @Test
    public void withoutVipACountryOpensTheVipScreen() {
        TestSession.signIn();
        // A fresh random country has only the one user made here, so it shows in the strip without
        // clashing with earlier tests.
        String country = UUID.randomUUID().toString();
        State.User there = Backend.state().newUser();
        there.country = country;
        HomePageFragment hot = openHot();
        TestSession.await(() -> hot.countryAdapter.getItems().stream().anyMatch(c -> c.code.equals(country)));

        tapCountry(hot, country);
        TestSession.await(() -> shadowOf(hot.getActivity()).peekNextStartedActivity() != null);
        Intent vip = TestSession.awaitNextScreen(hot.getActivity());
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        // Besides opening the VIP screen with fromType "6", the pick is not kept: the selected
        // code stays empty.
        assertEquals("6", vip.getStringExtra("fromType"));
        assertEquals("", hot.selectedCountryCode);
    }

    /** A VIP's country pick starts the list again at page 1, with that country's users only. */
    @Test
    public void aVipsCountryShowsThatCountrysUsersOnly() {
        MainScreen.makeVip(TestSession.signIn());
        // These 30 users plus the one abroad fill the first unfiltered page, so a drop to one row
        // can only come from the country filter.
        for (int i = 0; i < 30; i++) {
            Backend.state().newUser();
        }
        String country = UUID.randomUUID().toString();
        State.User there = Backend.state().newUser();
        there.country = country;
        HomePageFragment hot = openHot();
        // Waits for the full first page, the new country in the strip and the refresh layout at
        // rest, so the tap does not overlap the first load.
        TestSession.await(() -> hot.userAdapter.getData().size() == 30
                && hot.countryAdapter.getItems().stream().anyMatch(c -> c.code.equals(country))
                && hot.refreshLayout.getState() == RefreshState.None);

        tapCountry(hot, country);
        TestSession.await(() -> hot.userAdapter.getData().size() == 1);
        assertEquals(String.valueOf(there.id), hot.userAdapter.getItem(0).body);
    }
}
