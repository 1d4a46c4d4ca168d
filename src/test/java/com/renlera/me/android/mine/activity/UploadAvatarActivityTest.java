/*
 * Checks avatar upload end to end. After the media read permissions are granted and the screen is
 * open, a tap on the portrait view starts the picker. The test answers the picker by calling the
 * picture library's result listener with a temp file holding three known bytes. The screen uploads
 * that file; the test then reads the user's avatarUrl from the backend as a file URI, compares the
 * stored bytes and waits for the success toast.
 */
package com.renlera.me.android.mine.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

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
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.State;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;

/** A photo picked from the gallery becomes my avatar. */
@RunWith(RobolectricTestRunner.class)
public class UploadAvatarActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void pickedPhotoBecomesMyAvatar() throws Exception {
        State.User me = TestSession.signIn();
        // Grants the three READ_MEDIA permissions before the screen starts, so the picker can open
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        UploadAvatarActivity activity = Robolectric.buildActivity(UploadAvatarActivity.class).setup().get();
        TestSession.pickerReady();

        activity.binding.uploadPortraitView.performClick();
        // The picker must have been started before its result listener is called below.
        TestSession.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        File picked = File.createTempFile("avatar", ".png");
        // Three distinct bytes let the check below tell the uploaded copy from an empty or
        // unrelated file.
        Files.write(picked.toPath(), new byte[]{7, 8, 9});
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getAbsolutePath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // The gallery answers with the picked photo.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);

        TestSession.await(() -> me.avatarUrl != null);
        // avatarUrl is a file URI, so the upload can be read back from disk; its bytes must be
        // exactly 7, 8, 9.
        assertArrayEquals(new byte[]{7, 8, 9}, Files.readAllBytes(new File(URI.create(me.avatarUrl)).toPath()));
        // The success toast is awaited on its own, since it may appear after avatarUrl is set.
        TestSession.await(() -> activity.getString(R.string.uploadSuccess).equals(ShadowToast.getTextOfLatestToast()));
    }
}
