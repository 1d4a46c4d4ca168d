/*
 * Checks the team notice screen. Notices are added straight to the backend's RelationState list,
 * the screen is opened by clicking the Mine tab's team row, and the test reads both the adapter
 * and the laid-out rows. With twelve notices, the first load holds PAGE_SIZE of them, newest
 * first, and a pull-down fetches the rest. A failed pull-down must stop refreshing, and with no
 * notices the empty layout shows. The failure is injected by a SettingsPresenterImpl built with
 * the activity and never stored, so building it must be enough for the pull-down to reach its
 * saveSettings.
 */
package com.renlera.me.android.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import com.renlera.me.android.MainActivity;
import com.renlera.me.android.MainScreen;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account3.SettingsPresenterImpl;
import app.mine2.MineFragment;
import app.model2.FragmentHomeBinding;
import backend.Backend;
import backend.RelationState;
import backend.State;
import group.CreateGroupRequest;

/** The app team's notices, newest first, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class TeamActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The team notices, opened by their row on the Mine tab. */
    private static TeamActivity openTeam() {
        MainActivity main = MainScreen.open();
        MineFragment mine = MainScreen.tab(main, R.id.tab_mine);
        mine.binding.getRoot().findViewById(R.id.rl_team).performClick();
        return Robolectric.buildActivity(TeamActivity.class, TestSession.awaitNextScreen(main)).setup().get();
    }

    /** A team notice for the user, sent now. */
    private static void addNotice(State.User me, String title, String content) {
        // Each notice is appended to the user's teamNotices list in the order added, stamped with
        // the current time.
        FragmentHomeBinding notice = new FragmentHomeBinding();
        notice.title = title;
        notice.content = content;
        notice.time = System.currentTimeMillis();
        Backend.state().area(RelationState.class).teamNotices(me).add(notice);
    }

    @Test
    public void showsTheNewestNoticesAndOlderOnRefresh() {
        State.User me = TestSession.signIn();
        // Twelve notices in all; the checks after the pull-down expect two of them on the second
        // page, so they assume PAGE_SIZE is ten.
        for (int i = 1; i <= 12; i++) {
            addNotice(me, "Notice " + i, "Text " + i);
        }
        TeamActivity activity = openTeam();
        TestSession.await(() -> activity.adapter.getItemCount() > 0);
        RecyclerView list = activity.findViewById(R.id.rv_data);

        assertEquals(TeamActivity.PAGE_SIZE, activity.adapter.getItemCount());
        // Position 0 holds Notice 12, the last one added.
        assertEquals("Notice 12", activity.adapter.getItem(0).title);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        assertEquals("Notice 12", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_title)).getText().toString());

        // Pulling down asks for the next page: the two oldest notices.
        activity.binding.refreshLayout.autoRefresh(0);
        // Runs two seconds of the main looper's virtual time so the refresh's posted work executes
        // before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSession.await(() -> activity.adapter.getItemCount() > TeamActivity.PAGE_SIZE);
        assertEquals(12, activity.adapter.getItemCount());
        // Notice 1, the oldest, ends up last at index 11.
        assertEquals("Notice 1", activity.adapter.getItem(11).title);
    }

    /** A pull-down whose request fails, as with the network down, ends the pull instead of spinning on. */
    @Test
    public void failedRefreshEndsThePull() {
        State.User me = TestSession.signIn();
        addNotice(me, "Notice", "Text");
        TeamActivity activity = openTeam();
        TestSession.await(() -> activity.adapter.getItemCount() > 0);
        boolean[] failed = new boolean[1];
        // An anonymous presenter on the activity; its saveSettings flags the call and reports
        // error -1 to the view instead of sending a request.
        new SettingsPresenterImpl(activity) {
            @Override
            public void saveSettings(CreateGroupRequest request) {
                failed[0] = true;
                view.showSettingsError(-1, "network down");
            }
        };

        activity.binding.refreshLayout.autoRefresh(0);
        // Both must hold: the failing call happened, and the refresh layout stopped refreshing.
        TestSession.await(() -> failed[0] && !activity.binding.refreshLayout.isRefreshing());
    }

    @Test
    public void noNoticesShowsTheEmptyPage() {
        TestSession.signIn();
        TeamActivity activity = openTeam();
        TestSession.await(() -> activity.pageStateView.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, activity.adapter.getItemCount());
    }
}
