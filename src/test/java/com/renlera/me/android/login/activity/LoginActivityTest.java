package com.renlera.me.android.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.account2.UserSession;
import app.binding2.AccountListPopupBinding;
import backend.Backend;
import backend.State;
import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.EntranceActivityTest;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;

/** A3 and A4: account ID and password login, and the saved accounts list. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The login screen, opened with the launcher screen's "sign in" link. */
    private static LoginActivity openFromLauncher() {
        EntranceActivity entrance = EntranceActivityTest.launch();
        entrance.binding.signInText.performClick();
        Intent intent = shadowOf(entrance).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static LoginActivity logIn(String account, String password) {
        LoginActivity activity = openFromLauncher();
        activity.binding.accountNumberInput.setText(account);
        activity.binding.passwordInput.setText(password);
        activity.binding.loginButton.performClick();
        return activity;
    }

    @Test
    public void accountAndPasswordLogInToMainScreen() {
        State.User user = Backend.state().newUser();
        user.password = "secret-1";
        user.profileComplete = true;

        LoginActivity activity = logIn(user.account, "secret-1");

        Intent next = TestSession.awaitNextScreen(activity);
        assertEquals("com.renlera.me.android.MainActivity", next.getComponent().getClassName());
        assertEquals(user.account, UserSession.getInstance().getAccount());
        assertEquals(user.accessToken, UserSession.getInstance().getAccessToken());
        assertEquals(user.imAccid, UserSession.getInstance().getImId());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() {
        State.User user = Backend.state().newUser();
        user.password = "secret-2";

        LoginActivity activity = logIn(user.account, "other");

        TestSession.await(() -> activity.getString(R.string.loginFailed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(user.accessToken);
    }

    @Test
    public void emptyPasswordIsAskedFor() {
        LoginActivity activity = logIn("10000001", "");

        assertEquals(activity.getString(R.string.please_enter_password), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void savedAccountIsPickedFromTheListOrRemoved() {
        State.User older = TestSession.signIn();
        State.User newer = TestSession.signIn();
        LoginActivity activity = openFromLauncher();
        assertEquals(newer.account, activity.binding.accountNumberInput.getText().toString());

        activity.binding.moreAccountImage.performClick();
        RecyclerView list = AccountListPopupBinding.bind(activity.accountPopup.popupWindow.getContentView()).accountList;
        row(list, 1).performClick();

        assertEquals(older.account, activity.binding.accountNumberInput.getText().toString());
        assertFalse(activity.accountPopup.isShowing());

        activity.binding.moreAccountImage.performClick();
        row(list, 1).findViewById(R.id.iv_close).performClick();

        assertFalse(UserSession.getInstance().getAccountList().contains(older.account));
        assertEquals(newer.account, UserSession.getInstance().getAccountList().get(0));
        assertEquals("", activity.binding.accountNumberInput.getText().toString());
    }

    /** The list's row at the position, once the list is laid out. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
