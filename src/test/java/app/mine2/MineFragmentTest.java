/*
 * Checks the Mine tab of the main screen against backend state built beforehand. For the signed-in
 * user it creates relations, a visit, a notice and VIP, then opens the tab. It waits until the
 * asynchronously loaded fields agree before asserting exact counts and the copy action. The second
 * test checks that a user without VIP sees neither the VIP expiry nor the diamond row.
 */
package app.mine2;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.NoticeState;
import backend.RelationState;
import backend.State;
import com.renlera.me.android.MainActivity;
import com.renlera.me.android.MainScreen;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;

/** The Mine tab's summary of my account, and copying my ID. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void showsMySummaryAndCopiesMyId() {
        State.User me = TestSession.signIn();
        // Changed on the backend's user before the screen opens, so the tab loads the new
        // nickname.
        me.nickname = "Mia";
        RelationState relations = Backend.state().area(RelationState.class);
        State.User friend = Backend.state().newUser();
        State.User fan = Backend.state().newUser();
        State.User followed = Backend.state().newUser();
        relations.follow(me, friend);
        relations.follow(friend, me);
        relations.follow(fan, me);
        relations.follow(me, followed);
        // One visit by fan gives the recent-visitors count of 1 asserted below.
        relations.visit(fan, me);
        // An unread notice is what makes the notify dot visible.
        Backend.state().area(NoticeState.class).send(me.id, "Welcome", "Hello");
        // VIP is set last, before opening, so the expiry line has something to show.
        MainScreen.makeVip(me);

        MainActivity main = MainScreen.open();
        MineFragment mine = MainScreen.tab(main, R.id.tab_mine);
        // Waits on a field from each part of the summary: name, fans, VIP expiry and notice dot.
        // The exact values are only asserted after all of them have loaded.
        TestSession.await(() -> "Mia".contentEquals(mine.binding.tvName.getText())
                && "2".contentEquals(mine.binding.tvFans.getText())
                && mine.binding.tvVipSurplus.getVisibility() == View.VISIBLE
                && mine.binding.tvVipSurplus.getText().length() > 0
                && mine.binding.ivNotifyCircle.getVisibility() == View.VISIBLE);

        // The ID line is the user_id string resource formatted with my account.
        assertEquals(main.getString(R.string.user_id, me.account), mine.binding.tvId.getText().toString());
        assertEquals("1", mine.binding.tvBuddy.getText().toString());
        assertEquals("2", mine.binding.tvAttention.getText().toString());
        assertEquals("2", mine.binding.tvFans.getText().toString());
        assertEquals(View.VISIBLE, mine.binding.tvRecentVisitorsNum.getVisibility());
        assertEquals("1", mine.binding.tvRecentVisitorsNum.getText().toString());

        // Copies the bare account, not the formatted ID line, to the clipboard, and toasts
        // copy_succeeded.
        mine.binding.tvCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.account, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.copy_succeeded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutVipTheExpiryAndDiamondsAreHidden() {
        TestSession.signIn();
        MainActivity main = MainScreen.open();
        MineFragment mine = MainScreen.tab(main, R.id.tab_mine);
        // Waits for the VIP row to be hidden, which shows the VIP state has loaded, before the
        // other hidden fields are checked.
        TestSession.await(() -> mine.binding.llVip.getVisibility() == View.GONE);
        assertEquals(View.GONE, mine.binding.tvVipSurplus.getVisibility());
        assertEquals(View.GONE, mine.binding.llDiamonds.getVisibility());
    }
}
