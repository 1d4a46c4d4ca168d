/*
 * Checks linking and unlinking of Facebook and Google on the account screen, reached from
 * settings. openAccount waits until the Google state label has text, which marks that the link
 * states have arrived. Tests set link ids straight on backend users before opening the screen, and
 * clear the test Google email or Facebook id from any user holding it, because an id linked to
 * another account is refused. The Google flow runs the sign-in activity and feeds its result back
 * with receiveResult. Facebook links either from the account screen or from the Mine tab's login
 * prompt. An unlink that would leave the user no way to sign in is refused.
 */
package com.renlera.me.android.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.login.LoginManager;
import backend.Backend;
import backend.State;

/** Linked accounts, linking Facebook or Google and unlinking, on the account screen. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The account screen as the settings screen's rl_userInfo opens it, once the link states arrived. */
    static UserInfoActivity openAccount() {
        UserInfoActivity account = SettingActivityTest.openFromSettings(R.id.rl_userInfo, UserInfoActivity.class);
        TestSession.await(() -> state(account, R.id.tv_linkStateGG).length() > 0);
        return account;
    }

    /**
     * Reads a TextView's current text; callers pass the ids of the link state labels.
     */
    static String state(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsWhichAccountsAreLinked() {
        State.User me = TestSession.signIn();
        // A non-null facebookId counts as linked, so the Facebook row offers unlink while Google
        // offers link.
        me.facebookId = "fb-" + me.account;

        UserInfoActivity account = openAccount();

        assertEquals(account.getString(R.string.unlink), state(account, R.id.tv_linkStateFB));
        assertEquals(account.getString(R.string.link), state(account, R.id.tv_linkStateGG));
    }

    @Test
    public void linksGoogleThroughTheSignInScreen() {
        // Frees the test email from any user that linked it earlier, so linking it to this user is
        // not refused.
        for (State.User user : Backend.state().users) {
            if (SignInHubActivity.TEST_EMAIL.equals(user.googleId)) {
                user.googleId = null;
            }
        }
        State.User me = TestSession.signIn();
        UserInfoActivity account = openAccount();

        account.findViewById(R.id.rl_GG).performClick();
        // The Google row starts sign-in for a result; the test builds that activity and hands its
        // result code and intent back to the account screen by hand.
        ShadowActivity.IntentForResult request = shadowOf(account).getNextStartedActivityForResult();
        ActivityController<SignInHubActivity> hub = Robolectric.buildActivity(SignInHubActivity.class, request.intent).setup();
        shadowOf(account).receiveResult(request.intent, shadowOf(hub.get()).getResultCode(), shadowOf(hub.get()).getResultIntent());
        TestSession.await(() -> state(account, R.id.tv_linkStateGG).equals(account.getString(R.string.unlink)));

        // The backend user now holds the test email as googleId.
        assertEquals(SignInHubActivity.TEST_EMAIL, me.googleId);
    }

    @Test
    public void linksFacebookFromTheMineTabPrompt() {
        for (State.User user : Backend.state().users) {
            if (LoginManager.TEST_USER_ID.equals(user.facebookId)) {
                user.facebookId = null;
            }
        }
        State.User me = TestSession.signIn();
        LinkThirdActivity link = Robolectric.buildActivity(LinkThirdActivity.class,
                SettingActivityTest.tapOnMineTab(R.id.tv_mine_login)).setup().get();

        link.findViewById(R.id.ll_FB).performClick();
        // The link screen finishes itself once the link succeeds.
        TestSession.await(link::isFinishing);

        assertEquals(LoginManager.TEST_USER_ID, me.facebookId);
        assertEquals(link.getString(R.string.link_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookLinkedToAnotherAccountIsRefused() {
        // Gives the test Facebook id to the new other user only and clears it from everyone else,
        // so this link attempt meets an id already taken.
        State.User other = Backend.state().newUser();
        for (State.User user : Backend.state().users) {
            user.facebookId = user == other ? LoginManager.TEST_USER_ID : null;
        }
        State.User me = TestSession.signIn();
        UserInfoActivity account = openAccount();

        account.findViewById(R.id.rl_FB).performClick();
        // The refusal shows link_failed; the user stays unlinked and the row still offers link.
        TestSession.await(() -> account.getString(R.string.link_failed).equals(ShadowToast.getTextOfLatestToast()));

        assertNull(me.facebookId);
        assertEquals(account.getString(R.string.link), state(account, R.id.tv_linkStateFB));
    }

    @Test
    public void unlinksFacebook() {
        State.User me = TestSession.signIn();
        // Unlike the last test, the password is left in place, so removing the Facebook link is
        // allowed.
        me.facebookId = "fb-" + me.account;
        UserInfoActivity account = openAccount();

        account.findViewById(R.id.rl_FB).performClick();
        TestSession.await(() -> state(account, R.id.tv_linkStateFB).equals(account.getString(R.string.link)));

        assertNull(me.facebookId);
        assertEquals(account.getString(R.string.unlink_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lastWayToSignInStaysLinked() {
        State.User me = TestSession.signIn();
        // With the password cleared and Google linked, removing Google would leave no way to sign
        // in, so the tap must be refused with str_unbind_error_hint.
        me.password = null;
        me.googleId = "g-" + me.account + "@example.com";
        UserInfoActivity account = openAccount();

        account.findViewById(R.id.rl_GG).performClick();
        TestSession.await(() -> account.getString(R.string.str_unbind_error_hint).equals(ShadowToast.getTextOfLatestToast()));

        // The googleId keeps its g- value and the row still offers unlink.
        assertTrue(me.googleId.startsWith("g-"));
        assertEquals(account.getString(R.string.unlink), state(account, R.id.tv_linkStateGG));
    }
}
