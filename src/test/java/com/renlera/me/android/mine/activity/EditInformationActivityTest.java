/*
 * Four tests on EditInformationActivity. A nickname saved through its popup and a signature saved
 * through btSave both reach the backend. A blank nickname is refused with a toast and nothing is
 * saved. Tapping an album photo starts ImageReviewActivity at that photo, and a photo that cannot
 * load shows each screen's own error drawable. Profile data is read back from Backend.state() to
 * show what was stored.
 */
package com.renlera.me.android.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.ProfileState;
import backend.State;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;
import com.renlera.me.android.home.activity.ImageReviewActivity;

/** Editing my nickname and signature; an album photo opens full screen. */
@RunWith(RobolectricTestRunner.class)
public class EditInformationActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void savesNicknameAndSignature() {
        State.User me = TestSession.signIn();
        EditInformationActivity activity = Robolectric.buildActivity(EditInformationActivity.class).setup().get();

        activity.binding.nameLayout.performClick();
        // The nickname is edited in a popup opened by the nameLayout click, so its views are found
        // in the popup's content view, not in the activity.
        View popup = activity.nickNamePopup.popupWindow.getContentView();
        ((EditText) popup.findViewById(R.id.et_nickName)).setText("Lina");
        popup.findViewById(R.id.tv_save).performClick();
        activity.binding.aboutMeEdit.setText("Hello there");
        activity.binding.btSave.performClick();

        // The screen finishing is the signal that the save went through, after which both fields
        // are checked.
        TestSession.await(activity::isFinishing);
        assertEquals("Lina", me.nickname);
        assertEquals("Hello there", Backend.state().area(ProfileState.class).of(me).signature);
    }

    @Test
    public void emptyNicknameIsNotSent() {
        State.User me = TestSession.signIn();
        EditInformationActivity activity = Robolectric.buildActivity(EditInformationActivity.class).setup().get();

        // Two spaces must count as an empty nickname.
        activity.binding.name.setText("  ");
        activity.binding.btSave.performClick();

        assertEquals(activity.getString(R.string.please_enter_nickName), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The signature stays null, so the save did not reach the profile at all.
        assertNull(Backend.state().area(ProfileState.class).of(me).signature);
    }

    @Test
    public void albumPhotoOpensFullScreen() {
        State.User me = TestSession.signIn();
        ProfileState profiles = Backend.state().area(ProfileState.class);
        profiles.addPhoto(me, "file:///photos/a.jpg");
        profiles.addPhoto(me, "file:///photos/b.jpg");
        EditInformationActivity activity = Robolectric.buildActivity(EditInformationActivity.class).setup().get();
        // Two stored photos must give two child views in the album strip.
        TestSession.await(() -> activity.binding.topAlbumList.getChildCount() == 2);

        // Child 1 is the second photo, so the review screen must read "2/2" and still hold the
        // first photo's URL.
        activity.binding.topAlbumList.getChildAt(1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        ImageReviewActivity review = Robolectric.buildActivity(ImageReviewActivity.class, intent).setup().get();
        assertEquals("2/2", review.binding.positionText.getText().toString());
        assertTrue(review.images.contains("file:///photos/a.jpg"));
    }

    @Test
    public void albumPhotoShowsEachScreensOwnErrorImage() {
        State.User me = TestSession.signIn();
        Backend.state().area(ProfileState.class).addPhoto(me, "file:///photos/missing.jpg");
        UploadPhotoActivity upload = Robolectric.buildActivity(UploadPhotoActivity.class).setup().get();
        // For one stored photo the upload screen's adapter counts two items, and the photo sits at
        // position 1.
        TestSession.await(() -> upload.photoAdapter.getItemCount() == 2);
        ImageView uploadPhoto = TestSession.row(upload.binding.albumRecyclerView, 1).findViewById(R.id.iv_photo);
        EditInformationActivity edit = Robolectric.buildActivity(EditInformationActivity.class).setup().get();
        TestSession.await(() -> edit.binding.topAlbumList.getChildCount() == 1);
        ImageView editPhoto = edit.binding.topAlbumList.getChildAt(0).findViewById(R.id.iv_photo);

        // A missing file fails to load, so each screen ends on its own error image.
        TestSession.await(() -> errorShown(uploadPhoto) == R.drawable.milo_anchor_net_err
                || errorShown(uploadPhoto) == R.mipmap.edit_info_photo_placeholder);
        // The wait above accepts either drawable, so it ends as soon as loading has failed; these
        // two asserts then tell the screens apart.
        assertEquals(R.drawable.milo_anchor_net_err, errorShown(uploadPhoto));
        assertEquals(R.mipmap.edit_info_photo_placeholder, errorShown(editPhoto));
    }

    private static int errorShown(ImageView image) {
        // Returns 0 while no drawable is set, which matches neither resource id, so the wait keeps
        // polling until an error image appears.
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
