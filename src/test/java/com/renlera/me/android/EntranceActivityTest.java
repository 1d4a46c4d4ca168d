/*
 * Tests the launcher screen's Facebook login, Google sign-up, cancelled Google sign-in and
 * agreement link under Robolectric, against a backend started once per class whose state the tests
 * read and change directly. Each test launches the screen with the package's launch intent and
 * clicks a view from its binding. It then reads the screen that the click starts from the activity
 * shadow's started list, waiting on the main looper through TestSession.awaitNextScreen when a
 * server answer has to arrive first. signUpWithGoogle is public and static, so other tests can
 * reach the info form the same way.
 */
package com.renlera.me.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.account2.UserSession;
import app.core.GsonUtils;
import app.login.LoginManager;
import app.model2.Settings;
import backend.Backend;
import backend.State;
import com.renlera.me.android.base.MiloWebViewActivity;
import com.renlera.me.android.login.activity.AddUserInfoActivity;

/** The launcher screen's Facebook and Google sign-in and its agreement link. */
@RunWith(RobolectricTestRunner.class)
public class EntranceActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The launcher screen, started as the launcher starts it. */
    public static EntranceActivity launch() {
        // The package manager's launch intent gives the screen the same intent a launcher tap
        // would; setup() takes it through create, start and resume before it is returned.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(EntranceActivity.class, intent).setup().get();
    }

    /** Signs in with the Google stand-in's test account, a new user to the server; returns the next screen. */
    public static Intent signUpWithGoogle() {
        // Unlinks the test Google account from every stored user, so the server finds no account
        // for it and takes the sign-in as a sign-up; otherwise a user linked by an earlier call
        // would simply be logged in.
        for (State.User user : Backend.state().users) {
            if (SignInHubActivity.TEST_EMAIL.equals(user.googleId)) {
                user.googleId = null;
            }
        }
        EntranceActivity activity = launch();
        activity.binding.ggLayout.performClick();
        // The click starts the sign-in hub for a result; the request is kept, and the started list
        // is cleared so that the final wait sees only the screen started after the result comes
        // back.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).clearNextStartedActivities();
        // The hub is built from the request's intent and runs its setup; its result code and data
        // are then handed to the entrance screen as the answer to that request.
        ActivityController<SignInHubActivity> hub = Robolectric.buildActivity(SignInHubActivity.class, request.intent).setup();
        shadowOf(activity).receiveResult(request.intent, shadowOf(hub.get()).getResultCode(), shadowOf(hub.get()).getResultIntent());
        return TestSession.awaitNextScreen(activity);
    }

    @Test
    public void facebookUserWithProfileEndsOnMainScreen() {
        State.User user = null;
        // Reuses a user already linked to the test Facebook id (the last match if several), or
        // else makes one; a complete profile sends the login to the main screen rather than to the
        // info form.
        for (State.User each : Backend.state().users) {
            if (LoginManager.TEST_USER_ID.equals(each.facebookId)) {
                user = each;
            }
        }
        if (user == null) {
            user = Backend.state().newUser();
            user.facebookId = LoginManager.TEST_USER_ID;
        }
        user.profileComplete = true;
        EntranceActivity activity = launch();

        activity.binding.fbLayout.performClick();

        Intent next = TestSession.awaitNextScreen(activity);
        assertEquals("com.renlera.me.android.MainActivity", next.getComponent().getClassName());
        // The session must now hold the IM account id and access token the backend issued for this
        // same user.
        assertEquals(user.imAccid, UserSession.getInstance().getImId());
        assertEquals(user.accessToken, UserSession.getInstance().getAccessToken());
    }

    @Test
    public void newGoogleUserIsAskedForGenderAndAge() {
        Intent next = signUpWithGoogle();

        assertEquals(AddUserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The info form receives the login answer as JSON inside a bundle extra; it is parsed with
        // the app's Gson to find the server account and check its stored Google link.
        String json = next.getBundleExtra(AddUserInfoActivity.EXTRA_SIGN_BUNDLE).getString(AddUserInfoActivity.EXTRA_SIGN_JSON);
        Settings settings = GsonUtils.GsonHolder.getGson().fromJson(json, Settings.class);
        State.User user = Backend.state().byAccount(settings.detail.path);
        assertEquals(SignInHubActivity.TEST_EMAIL, user.googleId);
        assertFalse(settings.visible);
    }

    @Test
    public void cancelledGoogleSignInStaysWithMessage() {
        EntranceActivity activity = launch();
        activity.binding.ggLayout.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).clearNextStartedActivities();

        // A cancelled result with no data is what the screen gets when the user backs out of the
        // sign-in; it must show the login-failed toast and start no screen.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);

        assertEquals(activity.getString(R.string.loginFailed), ShadowToast.getTextOfLatestToast());
        // The list was cleared after the click, so an entry here could only come from the handling
        // of the result.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        EntranceActivity activity = launch();

        // The page screen is built from the started intent, which checks that the intent carries
        // both the title and the address the page loads.
        activity.binding.privacyAgreementText.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        MiloWebViewActivity page = Robolectric.buildActivity(MiloWebViewActivity.class, next).setup().get();
        assertEquals(activity.getString(R.string.User_Agreement), page.binding.titleText.getText().toString());
        // The WebView shadow records the last address passed to loadUrl, so nothing is fetched.
        assertEquals("https://files.example/docs/user_service_agreement.html", shadowOf(page.binding.webView).getLastLoadedUrl());
    }
}
