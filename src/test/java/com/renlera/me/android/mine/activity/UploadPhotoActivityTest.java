package com.renlera.me.android.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.ProfileState;
import backend.State;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;

/** My album is listed and a photo picked from the gallery is uploaded into it. */
@RunWith(RobolectricTestRunner.class)
public class UploadPhotoActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void listsAndUploadsAlbumPhotos() throws Exception {
        State.User me = TestSession.signIn();
        ProfileState profiles = Backend.state().area(ProfileState.class);
        profiles.addPhoto(me, "file:///photos/a.jpg");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        UploadPhotoActivity activity = Robolectric.buildActivity(UploadPhotoActivity.class).setup().get();
        // The add-photo tile, then the album.
        TestSession.await(() -> activity.photoAdapter.getItemCount() == 2);

        TestSession.pickerReady();
        activity.binding.albumRecyclerView.getChildAt(0).performClick();
        activity.takePhotoPopup.popupWindow.getContentView().findViewById(R.id.fl_selectPic).performClick();
        TestSession.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        File picked = File.createTempFile("picked", ".jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getAbsolutePath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // The gallery answers with the picked photo.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);

        TestSession.await(() -> activity.photoAdapter.getItemCount() == 3);
        assertEquals(2, profiles.of(me).album.size());
        assertEquals(3, Files.readAllBytes(new File(java.net.URI.create(profiles.of(me).album.get(0).url)).toPath()).length);

        // Pulling down reloads the album behind the add-photo tile, each photo once.
        profiles.addPhoto(me, "file:///photos/b.jpg");
        activity.refreshLayout.autoRefresh();
        TestSession.await(() -> activity.photoAdapter.getItemCount() == 4);
        assertNull(activity.photoAdapter.getItem(0).path);
        assertEquals("file:///photos/b.jpg", activity.photoAdapter.getItem(1).path);

        // A pull-down whose request fails (page back to 1, then the failure) shows the network-error
        // page; its retry lists the album again, each photo once.
        activity.pageNumber = 1;
        activity.onLoadFailed();
        activity.pageStateView.findViewById(R.id.rel_empty).performClick();
        TestSession.await(() -> activity.pageNumber == 2);
        assertEquals(4, activity.photoAdapter.getItemCount());
    }
}
