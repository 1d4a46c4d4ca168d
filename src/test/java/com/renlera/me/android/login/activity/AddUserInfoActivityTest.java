/*
 * Completes a new Google sign-up's profile on the gender and age screen and checks what reaches
 * the backend. completeProfile picks the female header, moves the year wheel, sends the form and
 * returns the screen it starts. The tests then find the user by the Google test email.
 */
package com.renlera.me.android.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.State;
import com.renlera.me.android.EntranceActivityTest;
import com.renlera.me.android.TestSession;

/** After a Google sign-up, gender and age complete the profile, then the avatar screen follows. */
@RunWith(RobolectricTestRunner.class)
public class AddUserInfoActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Signs up with Google and sends the form as a woman, the wheel moved one row up; returns the next screen. */
    public static Intent completeProfile() {
        Intent intent = EntranceActivityTest.signUpWithGoogle();
        AddUserInfoActivity activity = Robolectric.buildActivity(AddUserInfoActivity.class, intent).setup().get();
        activity.binding.femaleHeaderImage.performClick();
        // A drag up of a fifth of the wheel's height moves the age by one row, from the 18 shown
        // first to the 19 asserted below.
        TestSession.dragUp(activity.binding.yearWheelView, activity.binding.yearWheelView.getHeight() / 5f);
        activity.binding.matchButton.performClick();
        return TestSession.awaitNextScreen(activity);
    }

    @Test
    public void genderAndAgeCompleteTheProfile() {
        Intent next = completeProfile();

        assertEquals(UpdateUserAvatarActivity.class.getName(), next.getComponent().getClassName());
        State.User user = null;
        // Keeps the last user with the test email; if there is none, user stays null and the next
        // assertion throws.
        for (State.User each : Backend.state().users) {
            if (SignInHubActivity.TEST_EMAIL.equals(each.googleId)) {
                user = each;
            }
        }
        assertTrue(user.profileComplete);
        // The female header is stored as gender "2".
        assertEquals("2", user.gender);
        assertEquals(19, user.age);
    }

    @Test
    public void theAgeShownIsSentWhenTheWheelIsLeftAlone() {
        AddUserInfoActivity activity = Robolectric.buildActivity(AddUserInfoActivity.class,
                EntranceActivityTest.signUpWithGoogle()).setup().get();

        activity.binding.matchButton.performClick();

        TestSession.awaitNextScreen(activity);
        State.User user = Backend.state().users.stream()
                .filter(each -> SignInHubActivity.TEST_EMAIL.equals(each.googleId)).findFirst().get();
        // Left untouched, the wheel sends the first age it shows, 18.
        assertEquals(18, user.age);
    }
}
