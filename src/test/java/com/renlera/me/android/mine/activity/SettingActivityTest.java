/*
 * Exercises the settings screen and the screens it leads to, each reached as a user would reach
 * it. tapOnMineTab opens the main screen, switches to the Mine tab and clicks a row; openSettings
 * builds the settings screen from the intent that row starts; openFromSettings repeats the step
 * one level deeper. Each test signs in first, because these helpers open the signed-in main
 * screen. Switching user is checked both when confirmed, where the IM status ends at UNLOGIN and
 * the stored token becomes empty, and when cancelled. A token the server no longer accepts also
 * sends the app back to the entrance screen.
 */
package com.renlera.me.android.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.renlera.me.android.MainActivity;
import com.renlera.me.android.MainScreen;
import com.renlera.me.android.MainStart;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;
import com.renlera.me.android.base.MiloWebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.account2.UserSession;
import app.config3.ApiConfig;
import backend.Backend;
import backend.State;

/** Switch user / log out (also when the server refuses the token), about and contact us, all reached from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Taps the row of the Mine tab (on the main screen a signed-in start opens) and returns the intent it starts. */
    static Intent tapOnMineTab(int row) {
        MainActivity main = MainStart.open().get();
        main.findViewById(R.id.tab_mine).performClick();
        // The Mine fragment must be resumed before its view holds the rows to click; the current
        // pager item is the tab just selected.
        TestSession.await(() -> main.fragments.get(main.viewPager.getCurrentItem()).isResumed());
        main.fragments.get(main.viewPager.getCurrentItem()).getView().findViewById(row).performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so each click's
        // intent can be taken only once.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The settings screen, started as the Mine tab's rl_setting starts it. */
    static SettingActivity openSettings() {
        return Robolectric.buildActivity(SettingActivity.class, tapOnMineTab(R.id.rl_setting)).setup().get();
    }

    /** Taps the row of the settings screen and starts the screen it opens. */
    static <T extends Activity> T openFromSettings(int row, Class<T> screen) {
        SettingActivity settings = openSettings();
        settings.findViewById(row).performClick();
        return Robolectric.buildActivity(screen, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    @Test
    public void switchUserLogsOutAndReopensTheLauncher() {
        TestSession.signIn();
        SettingActivity settings = openSettings();
        List<StatusCode> imStatus = new ArrayList<>();
        // Records every IM online status change; the test later waits until at least one status
        // has arrived after the confirm.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(imStatus::add, true);

        settings.findViewById(R.id.bt_switchUser).performClick();
        // The switch button only shows a confirm popup; nothing happens to the session until
        // tvConfirm is clicked.
        assertTrue(settings.switchUserPopup.popupWindow.isShowing());
        settings.switchUserPopup.tvConfirm.performClick();
        TestSession.await(() -> !imStatus.isEmpty());

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.renlera.me.android.EntranceActivity", next.getComponent().getClassName());
        // Only the last recorded status is checked, so any earlier status changes don't fail the
        // test.
        assertEquals(StatusCode.UNLOGIN, imStatus.get(imStatus.size() - 1));
        // Logout leaves the stored access token empty, and the settings screen finishes.
        assertEquals("", UserSession.getInstance().getAccessToken());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void cancelledSwitchKeepsTheSession() {
        TestSession.signIn();
        String token = UserSession.getInstance().getAccessToken();
        SettingActivity settings = openSettings();

        settings.findViewById(R.id.bt_switchUser).performClick();
        settings.switchUserPopup.tvCancel.performClick();

        // Cancelling starts no screen and leaves the token as it was.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(token, UserSession.getInstance().getAccessToken());
    }

    @Test
    public void tokenTheServerNoLongerKnowsLogsOut() {
        State.User me = TestSession.signIn();
        MainActivity main = MainStart.open().get();
        // Issuing new tokens on the server leaves the app holding a token the server doesn't know;
        // the Mine tab's next request is refused and the app signs out.
        Backend.state().issueTokens(me);

        main.findViewById(R.id.tab_mine).performClick();

        // awaitNextScreen waits for the screen that the refused request starts, which must be the
        // entrance screen.
        Intent next = TestSession.awaitNextScreen(main);
        assertEquals("com.renlera.me.android.EntranceActivity", next.getComponent().getClassName());
        assertEquals("", UserSession.getInstance().getAccessToken());
    }

    @Test
    public void sixTapsShowTheBuildLineAndTheAgreementOpens() {
        TestSession.signIn();
        AboutMiloActivity about = openFromSettings(R.id.rl_aboutus, AboutMiloActivity.class);
        TextView buildLine = about.findViewById(R.id.tv_detail_version_info);
        assertEquals("5.0.0", ((TextView) about.findViewById(R.id.tv_versionName)).getText().toString());

        // Five taps on the bottom area leave the build line hidden and the sixth shows it, so the
        // threshold is exactly six taps.
        for (int i = 0; i < 5; i++) {
            about.findViewById(R.id.rlt_bottom).performClick();
        }
        assertEquals(View.GONE, buildLine.getVisibility());
        about.findViewById(R.id.rlt_bottom).performClick();
        assertEquals(View.VISIBLE, buildLine.getVisibility());
        // The build line ends with the API base URL, and none of the taps starts a screen.
        assertTrue(buildLine.getText().toString().endsWith(ApiConfig.getBaseUrl()));
        assertNull(shadowOf(about).getNextStartedActivity());

        // The agreement row opens the shared web view screen, with the agreement page passed in
        // EXTRA_URL.
        about.findViewById(R.id.rl_user_agreement).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(MiloWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://files.app.example/user_service_agreement.html", page.getStringExtra(MiloWebViewActivity.EXTRA_URL));
    }

    @Test
    public void contactUsCopiesTheAddress() {
        TestSession.signIn();
        ContactUsActivity contact = openFromSettings(R.id.rl_feedback, ContactUsActivity.class);

        // Copying puts a clip labelled email on the clipboard and shows the copy_succeeded toast.
        contact.findViewById(R.id.tv_copy).performClick();

        ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("email", clipboard.getPrimaryClip().getDescription().getLabel().toString());
        assertEquals(contact.getString(R.string.copy_succeeded), ShadowToast.getTextOfLatestToast());
    }
}
