/*
 * Checks where a tap on a profile visitor leads, depending on whether the signed-in user is a VIP.
 * Each test signs in a fresh user and seeds visits through RelationState. It then opens the
 * visitors screen through its own start helper and waits until the visitors field is set. Taps on
 * a row or on its video icon are read back as the next started intent. The fromType extra tells
 * the two non-VIP taps apart. A VIP paid through PayState gets the profile or the diamonds screen.
 * With no visits, the empty layout shows.
 */
package com.renlera.me.android.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;
import com.renlera.me.android.home.activity.PersonalInfoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.PayState;
import backend.RelationState;
import backend.State;

/** My profile's visitors; a non-VIP is sent to VIP, a VIP opens the visitor's profile or calls them. */
@RunWith(RobolectricTestRunner.class)
public class VisitorActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The visitors screen as the Mine tab opens it, once the list or the empty page shows. */
    private static VisitorActivity open() {
        // start is called on a bare host activity, and the intent it fires is replayed into a real
        // VisitorActivity, so the test uses exactly the extras start sets.
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        VisitorActivity.start(mine);
        VisitorActivity activity = Robolectric.buildActivity(VisitorActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        // The visitors field is set even when there are no visits, which lets the empty-page test
        // wait on the same condition.
        TestSession.await(() -> activity.visitors != null);
        return activity;
    }

    /** Anna opened my profile. */
    private static State.User visitedBy(State.User me) {
        State.User anna = Backend.state().newUser();
        anna.nickname = "Anna";
        // Records a visit from the new user to the signed-in user, so it appears in that user's
        // visitors list.
        Backend.state().area(RelationState.class).visit(anna, me);
        return anna;
    }

    private static View row(VisitorActivity activity) {
        // Each test seeds at most one visitor, so the first row is that visitor.
        return TestSession.row(activity.binding.visitorList, 0);
    }

    @Test
    public void aNonVipIsSentToVip() {
        visitedBy(TestSession.signIn());
        VisitorActivity activity = open();
        View anna = row(activity);
        assertEquals("Anna", ((TextView) anna.findViewById(R.id.tv_visitorName)).getText().toString());

        anna.performClick();
        // A row tap and a video-icon tap send the non-VIP to the same place but with different
        // fromType values, "4" and "3".
        assertEquals("4", shadowOf(activity).getNextStartedActivity().getStringExtra("fromType"));
        anna.findViewById(R.id.iv_visitor_video).performClick();
        assertEquals("3", shadowOf(activity).getNextStartedActivity().getStringExtra("fromType"));
    }

    @Test
    public void aVipOpensTheProfileAndTheCallCheckAsksForDiamonds() {
        State.User me = TestSession.signIn();
        PayState pay = Backend.state().area(PayState.class);
        // Paying an order straight in the backend makes the user a VIP without going through the
        // billing UI.
        pay.pay(pay.newOrder(me, pay.product("vip_30"), pay.channel("googlepay")), "purchase-of-the-visitor-test");
        State.User anna = visitedBy(me);
        VisitorActivity activity = open();

        row(activity).performClick();
        // The profile intent is there at once after the click, so no waiting is needed here.
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(String.valueOf(anna.id), profile.getStringExtra(PersonalInfoActivity.EXTRA_USER_ID));
        // A VIP without a minute's diamonds is sent to buy them.
        row(activity).findViewById(R.id.iv_visitor_video).performClick();
        // The diamond check answers later, so this waits for the next screen instead of reading it
        // at once.
        assertEquals(DiamondsActivity.class.getName(),
                TestSession.awaitNextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void noVisitorsShowsTheEmptyPage() {
        TestSession.signIn();
        VisitorActivity activity = open();
        // With no visits seeded, the page-state view shows its empty layout.
        assertEquals(View.VISIBLE, activity.pageStateView.emptyLayout.getVisibility());
    }
}
