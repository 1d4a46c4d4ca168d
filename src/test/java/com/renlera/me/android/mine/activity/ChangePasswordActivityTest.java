/*
 * Tests the password screens reached from the account screen. openPasswordScreen taps
 * rl_Change_password and builds whichever activity the started intent names, and save fills the
 * fields and taps bt_save. A successful change or a first password must lead to EntranceActivity
 * with the backend password updated. A wrong old password, or empty, short or mismatched input,
 * must leave the stored password as it was.
 */
package com.renlera.me.android.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.account2.UserSession;
import backend.Backend;
import backend.State;

/** Change the password and set a first one, both then logging out; and the checked mistakes. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The password screen the account screen's rl_Change_password opens for the signed-in user. */
    static Activity openPasswordScreen() {
        UserInfoActivity account = UserInfoActivityTest.openAccount();
        account.findViewById(R.id.rl_Change_password).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        // Only a name ending in SetAccountPWBActivity picks that class; any other name builds
        // ChangePasswordActivity, and each test then asserts which class it got.
        Class<? extends Activity> screen = next.getComponent().getClassName().endsWith("SetAccountPWBActivity")
                ? SetAccountPWBActivity.class : ChangePasswordActivity.class;
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void save(Activity screen, String current, String password, String confirm) {
        // A null current skips the old-password field, which the first-password screen is used
        // without; an empty string still sets it.
        if (current != null) {
            ((EditText) screen.findViewById(R.id.et_currentPassword)).setText(current);
        }
        ((EditText) screen.findViewById(R.id.et_newPassword)).setText(password);
        ((EditText) screen.findViewById(R.id.et_Confirm)).setText(confirm);
        screen.findViewById(R.id.bt_save).performClick();
    }

    @Test
    public void changedPasswordLogsOut() {
        State.User me = TestSession.signIn();
        Activity screen = openPasswordScreen();
        assertEquals(ChangePasswordActivity.class, screen.getClass());

        save(screen, me.password, "secret77", "secret77");

        Intent next = TestSession.awaitNextScreen(screen);
        assertEquals("com.renlera.me.android.EntranceActivity", next.getComponent().getClassName());
        assertEquals("secret77", me.password);
        // After logout the session holds an empty access token, not null.
        assertEquals("", UserSession.getInstance().getAccessToken());
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        State.User me = TestSession.signIn();
        String password = me.password;
        Activity screen = openPasswordScreen();

        save(screen, "not-" + password, "secret77", "secret77");
        // The old password is checked on the backend, so the test waits for the error toast
        // instead of asserting at once.
        TestSession.await(() -> screen.getString(R.string.oldPasswordError).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(password, me.password);
        assertFalse(UserSession.getInstance().getAccessToken().isEmpty());
        // Null means no screen was started, so the session was not logged out.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void emptyShortOrMismatchedPasswordIsNotSent() {
        State.User me = TestSession.signIn();
        String password = me.password;
        Activity screen = openPasswordScreen();

        // Each case breaks one rule while the rest stay valid, and its toast is asserted at once,
        // before any wait. For example, "abc" draws pwb_rules, while "secret77" passes that rule
        // and only the mismatch "secret78" fails.
        save(screen, "", "secret77", "secret77");
        assertEquals(screen.getString(R.string.please_enter_current_password), ShadowToast.getTextOfLatestToast());
        save(screen, password, "", "");
        assertEquals(screen.getString(R.string.please_enter_new_password), ShadowToast.getTextOfLatestToast());
        save(screen, password, "abc", "abc");
        assertEquals(screen.getString(R.string.pwb_rules), ShadowToast.getTextOfLatestToast());
        save(screen, password, "secret77", "secret78");
        assertEquals(screen.getString(R.string.notMatch), ShadowToast.getTextOfLatestToast());

        TestSession.await(() -> true);
        // The stored password is compared after the await, so none of the four saves may have
        // changed it.
        assertEquals(password, me.password);
    }

    @Test
    public void firstPasswordIsSetThenLogsOut() {
        State.User me = TestSession.signIn();
        // Clearing both the backend password and the session flag makes rl_Change_password open
        // SetAccountPWBActivity.
        me.password = null;
        UserSession.getInstance().setHasPassword(false);
        Activity screen = openPasswordScreen();
        assertEquals(SetAccountPWBActivity.class, screen.getClass());

        // The mismatch is tried first on the same screen; the second save, with matching values,
        // must then succeed.
        save(screen, null, "secret77", "secret78");
        assertEquals(screen.getString(R.string.notMatch), ShadowToast.getTextOfLatestToast());
        save(screen, null, "secret77", "secret77");

        Intent next = TestSession.awaitNextScreen(screen);
        assertEquals("com.renlera.me.android.EntranceActivity", next.getComponent().getClassName());
        assertEquals("secret77", me.password);
    }
}
