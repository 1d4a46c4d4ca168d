/*
 * Checks the system notice list. Notices are put into the backend's NoticeState for the signed-in
 * user, the screen is opened from the Mine tab's notify row, and the list is laid out by hand so
 * its rows can be read. Opening the list leaves no unread notices. The VIP link inside a notice's
 * HTML is clicked through its span, which must start the VIP screen. With no notices, the page's
 * empty layout shows.
 */
package com.renlera.me.android.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.NoticeState;
import backend.State;

/** The system notices, newest first; a notice's VIP link opens the VIP screen. */
@RunWith(RobolectricTestRunner.class)
public class SystemNotificationActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The notice screen as the Mine tab's rlt_notify opens it. */
    static SystemNotificationActivity openNotices() {
        return Robolectric.buildActivity(SystemNotificationActivity.class,
                SettingActivityTest.tapOnMineTab(R.id.rlt_notify)).setup().get();
    }

    @Test
    public void readsTheNoticesAndFollowsTheVipLink() {
        State.User me = TestSession.signIn();
        NoticeState notices = Backend.state().area(NoticeState.class);
        notices.send(me.id, "Welcome", "Welcome aboard");
        // Sent second, so as the newest notice it must appear at position 0; its HTML anchor
        // becomes a clickable span in the shown text.
        notices.send(me.id, "VIP", "Become a <a href=\"vip\">VIP</a> today");
        SystemNotificationActivity activity = openNotices();
        RecyclerView list = activity.findViewById(R.id.rv_system_notification);
        TestSession.await(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        assertEquals(2, list.getAdapter().getItemCount());
        // Loading the list leaves this user with no unread notices.
        assertEquals(0, notices.unread(me.id));
        TextView newest = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_system_content);
        // The markup is stripped from the shown text and only the link's words remain.
        assertEquals("Become a VIP today", newest.getText().toString());
        Spanned text = (Spanned) newest.getText();
        // URLSpans are skipped so that only the other clickable spans run; a URLSpan click would
        // start a view intent of its own.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (!(link instanceof URLSpan)) {
                link.onClick(newest);
            }
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), next.getComponent().getClassName());
        // The link starts the VIP screen with fromType set to 2.
        assertEquals("2", next.getStringExtra("fromType"));
    }

    @Test
    public void noNoticesShowsTheEmptyPage() {
        TestSession.signIn();
        SystemNotificationActivity activity = openNotices();
        // Nothing was sent to this user, so the empty layout becomes visible once the load
        // finishes.
        TestSession.await(() -> activity.pageStateView.emptyLayout.getVisibility() == View.VISIBLE);
    }
}
