/*
 * Walks quick registration from the launcher screen to the main screen and reads the new user back
 * from backend state. openFromLauncher sets the advertising ID before launching the entrance
 * screen, and teardown resets it to an empty string. Each test builds its device ID from
 * System.nanoTime, so no earlier account holds that device. The refusal test instead gives its ID
 * to an existing user before opening the screen. The tests cover a chosen gender and age, the
 * default age, and the refused second account.
 */
package com.renlera.me.android.registration.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.account2.UserSession;
import app.common.AdvertisingIdUtils;
import backend.Backend;
import backend.State;
import com.renlera.me.android.EntranceActivity;
import com.renlera.me.android.EntranceActivityTest;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;

/** Quick register by gender and age, one account per device. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @After
    public void forgetDevice() {
        AdvertisingIdUtils.setAdvertisingId("");
    }

    /** The registration screen, opened from the launcher screen on a device with this advertising ID. */
    private static RegistrationActivity openFromLauncher(String deviceId) {
        AdvertisingIdUtils.setAdvertisingId(deviceId);
        EntranceActivity entrance = EntranceActivityTest.launch();
        entrance.binding.registrationLayout.performClick();
        Intent intent = shadowOf(entrance).getNextStartedActivity();
        // The intent the launcher fired is replayed, so the registration screen gets the same
        // extras as in the app.
        return Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
    }

    @Test
    public void femaleOfTwentySevenRegistersAndEndsOnMainScreen() {
        RegistrationActivity activity = openFromLauncher("device-" + System.nanoTime());
        activity.binding.femaleHeaderImage.performClick();
        // Two rows up from the preselected 25.
        TestSession.dragUp(activity.binding.yearWheel, activity.binding.yearWheel.getHeight() * 2f / 5);

        activity.binding.matchingText.performClick();

        Intent next = TestSession.awaitNextScreen(activity);
        assertEquals("com.renlera.me.android.MainActivity", next.getComponent().getClassName());
        // The new user is found by the account the session now holds, which shows the session was
        // filled in by the registration.
        State.User user = Backend.state().byAccount(UserSession.getInstance().getAccount());
        assertEquals("2", user.gender);
        assertEquals(27, user.age);
        // The session's IM id must equal the one the server gave the new user.
        assertEquals(user.imAccid, UserSession.getInstance().getImId());
    }

    @Test
    public void theAgeShownIsSentWhenTheWheelIsLeftAlone() {
        RegistrationActivity activity = openFromLauncher("device-" + System.nanoTime());

        activity.binding.matchingText.performClick();

        TestSession.awaitNextScreen(activity);
        // With the wheel untouched, the age sent is the 25 the wheel starts at.
        assertEquals(25, Backend.state().byAccount(UserSession.getInstance().getAccount()).age);
    }

    @Test
    public void secondAccountOnTheSameDeviceIsRefused() {
        String deviceId = "device-" + System.nanoTime();
        // An existing user already takes this device ID, so the registration that follows reuses a
        // device that is taken.
        Backend.state().newUser().device = deviceId;
        RegistrationActivity activity = openFromLauncher(deviceId);

        activity.binding.matchingText.performClick();

        // Waits until the toast shows the device-used message.
        TestSession.await(() -> activity.getString(R.string.register_device_used).equals(ShadowToast.getTextOfLatestToast()));
        // No next screen was started, so the refused user stays on the registration screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
