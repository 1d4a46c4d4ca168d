/*
 * Runs one whole pass through the avatar screen that follows profile completion. It completes a
 * profile, grants the media permissions, taps the avatar to open the picker, feeds a picked file
 * through the picker's registered result callback, and taps next. It then expects MainActivity and
 * reads back the backend user whose googleId equals SignInHubActivity.TEST_EMAIL. That user's
 * avatar file must hold the exact picked bytes, and the session's IM id must equal the user's
 * imAccid.
 */
package com.renlera.me.android.login.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account2.UserSession;
import backend.Backend;
import backend.State;
import com.renlera.me.android.TestSession;

/** The first avatar after sign-up, picked from the gallery, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUserAvatarActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void pickedPhotoBecomesTheAvatarAndMainScreenOpens() throws Exception {
        Intent intent = AddUserInfoActivityTest.completeProfile();
        // The storage permissions and the per-media read permissions are all granted before the
        // screen is built, so the check passes whichever set the screen asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        UpdateUserAvatarActivity activity = Robolectric.buildActivity(UpdateUserAvatarActivity.class, intent).setup().get();
        TestSession.pickerReady();

        activity.binding.avatarImage.performClick();
        // The picker launch is awaited and then cleared, so awaitNextScreen later sees only the
        // screen started after next is tapped.
        TestSession.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        shadowOf(activity).clearNextStartedActivities();
        File picked = File.createTempFile("avatar", ".png");
        // Three known bytes let the final assertion prove that the stored avatar is this very
        // file, byte for byte.
        Files.write(picked.toPath(), new byte[]{4, 5, 6});
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getAbsolutePath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // The gallery answers with the picked photo.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        activity.binding.nextStepButton.performClick();

        Intent next = TestSession.awaitNextScreen(activity);
        assertEquals("com.renlera.me.android.MainActivity", next.getComponent().getClassName());
        State.User user = null;
        // When several users match the email, the loop keeps the last one.
        for (State.User each : Backend.state().users) {
            if (SignInHubActivity.TEST_EMAIL.equals(each.googleId)) {
                user = each;
            }
        }
        // avatarUrl is parsed as a file URI, so the upload ends up as a local file the test can
        // read.
        assertArrayEquals(new byte[]{4, 5, 6}, Files.readAllBytes(new File(URI.create(user.avatarUrl)).toPath()));
        assertEquals(user.imAccid, UserSession.getInstance().getImId());
    }
}
