/*
 * Drives the launcher and login screens against the in-process backend and checks the session,
 * toasts, saved-account popup and notification path. openFromLauncher taps the launcher's sign-in
 * link and builds the login screen from the intent it starts; logIn fills in account and password
 * and taps login. Backend users get a password and, where the main screen must follow,
 * profileComplete. The last test runs the whole launcher, login and main chain, sends the app to
 * the background and has a second IM client send a message.
 */
package com.renlera.me.android.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.account2.UserSession;
import app.binding2.AccountListPopupBinding;
import app.notify.MessageNotifier;
import backend.Backend;
import backend.State;
import com.google.gson.Gson;
import com.milero.michat.agoras.ui.CallPeer;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import app.model.UserProfile;
import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.EntranceActivityTest;
import com.renlera.me.android.MainActivity;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;

/** Account ID and password login, and the saved accounts list. */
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
        // The session must hold what the backend put on the user at login: the account, the issued
        // access token and the IM id.
        assertEquals(user.account, UserSession.getInstance().getAccount());
        assertEquals(user.accessToken, UserSession.getInstance().getAccessToken());
        assertEquals(user.imAccid, UserSession.getInstance().getImId());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() {
        State.User user = Backend.state().newUser();
        user.password = "secret-2";

        LoginActivity activity = logIn(user.account, "other");

        // The failure toast comes after the backend answers, so it is awaited; the null token
        // shows that no token was issued for the wrong password.
        TestSession.await(() -> activity.getString(R.string.loginFailed).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(user.accessToken);
    }

    @Test
    public void emptyPasswordIsAskedFor() {
        LoginActivity activity = logIn("10000001", "");

        // Read right after the click without waiting, so the empty password is caught on the
        // screen before any answer from the backend.
        assertEquals(activity.getString(R.string.please_enter_password), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void savedAccountIsPickedFromTheListOrRemoved() {
        // Two sign-ins save two accounts; the login field starts with the newer one, and the popup
        // lists the older one at row 1.
        State.User older = TestSession.signIn();
        State.User newer = TestSession.signIn();
        LoginActivity activity = openFromLauncher();
        assertEquals(newer.account, activity.binding.accountNumberInput.getText().toString());

        activity.binding.moreAccountImage.performClick();
        RecyclerView list = AccountListPopupBinding.bind(activity.accountPopup.popupWindow.getContentView()).accountList;
        row(list, 1).performClick();

        assertEquals(older.account, activity.binding.accountNumberInput.getText().toString());
        // Picking a row fills the field and closes the popup, so the next click on the arrow opens
        // it again.
        assertFalse(activity.accountPopup.isShowing());

        activity.binding.moreAccountImage.performClick();
        // The close mark on row 1 drops the older account from the saved list, leaves the newer
        // one first and clears the field.
        row(list, 1).findViewById(R.id.iv_close).performClick();

        assertFalse(UserSession.getInstance().getAccountList().contains(older.account));
        assertEquals(newer.account, UserSession.getInstance().getAccountList().get(0));
        assertEquals("", activity.binding.accountNumberInput.getText().toString());
    }

    /**
     * After a password login from the launcher the main screen starts the app's IM observers: a message that
     * comes while the app is in the background gives a notification whose tap opens the chat.
     */
    @Test
    public void afterTheLoginAMessageInTheBackgroundGivesANotificationThatOpensTheChat() throws Exception {
        State.User user = Backend.state().newUser();
        user.password = "secret-3";
        user.profileComplete = true;
        CallPeer peer = new CallPeer();
        // An 8x8 PNG in a temp file gives the peer an avatar that loads from a file URI.
        File avatar = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        peer.user.avatarUrl = avatar.toURI().toString();
        // The notifier is one per process: no screen of an earlier test counts as started.
        MessageNotifier.getInstance().startedActivityCount = 0;
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<EntranceActivity> entrance = Robolectric.buildActivity(EntranceActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        entrance.get().binding.signInText.performClick();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(entrance.get()).getNextStartedActivity()).setup();
        login.get().binding.accountNumberInput.setText(user.account);
        login.get().binding.passwordInput.setText("secret-3");
        login.get().binding.loginButton.performClick();
        Intent next = TestSession.awaitNextScreen(login.get());
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Drains every screen the main screen started on setup, so later reads of started screens
        // see only what comes after.
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
        }
        // The system closes the finished launcher and login screens; the user sends the app to the background.
        entrance.pause().stop().destroy();
        login.pause().stop().destroy();
        main.pause().stop();
        long inBackground = SystemClock.uptimeMillis();
        // Lets at least one second of uptime pass with the app stopped before the message is sent.
        TestSession.await(() -> SystemClock.uptimeMillis() >= inBackground + 1000);

        // The peer's client sends a one-to-one text to the user's IM account; the test waits for
        // exactly one notification, whose text must be the message.
        peer.client.getService(MsgService.class)
                .sendMessage(MessageBuilder.createTextMessage(user.imAccid, SessionTypeEnum.P2P, "are you there?"), false);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        TestSession.await(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("are you there?", shadowOf(notification).getContentText());

        // Brings the main screen back and hands it the notification's saved intent, as a tap
        // would; the chat screen it starts must name the peer as the partner.
        main.restart().resume().newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        Intent chat = TestSession.awaitNextScreen(main.get());
        assertEquals(TalkActivity.class.getName(), chat.getComponent().getClassName());
        UserProfile partner = new Gson().fromJson(chat.getStringExtra(TalkActivity.EXTRA_TALK_USER), UserProfile.class);
        assertEquals(peer.user.imAccid, partner.imAccount);
    }

    /** The list's row at the position, once the list is laid out. */
    private static View row(RecyclerView list, int position) {
        // A width of exactly 800 pixels and a height of at most 1200 lay the rows out, so the view
        // holder at the position exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
