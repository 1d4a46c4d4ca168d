/*
 * Tests the report form opened for a user from a bare host with position 1, checking the Report
 * stored in RelationState. The successful path grants media permissions and picks a report type.
 * It then enters text with padding, opens the picture popup and feeds a temporary file to the
 * picture selector's result listener as if the gallery had answered. Then it submits and waits for
 * the screen to finish. Without a picture, submit only shows a toast, nothing is stored and the
 * screen stays open.
 */
package com.renlera.me.android.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.RelationState;
import backend.State;

/** Reporting a user from the report form (type, text, a screenshot from the gallery). */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** Opens the form as the profile's "report" does (position 1) for the given user. */
    private static ReportActivity openReport(State.User reported) {
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        // Position 1 here is the value the stored report returns as "1".
        ReportActivity.start(profile, String.valueOf(reported.id), 1);
        return Robolectric.buildActivity(ReportActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
    }

    @Test
    public void reportSendsTypeTextAndTheReportedUser() throws Exception {
        State.User me = TestSession.signIn();
        State.User reported = Backend.state().newUser();
        // The media permissions are granted before the screen opens, so opening the picture popup
        // needs no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO);
        ReportActivity activity = openReport(reported);

        activity.findViewById(R.id.tv_Recharge_problem).performClick();
        ((EditText) activity.findViewById(R.id.et_problem)).setText("  asked me to pay outside the app  ");
        activity.findViewById(R.id.iv_upLoad).performClick();
        TestSession.pickerReady();
        activity.takePhotoPopup.popupWindow.getContentView().findViewById(R.id.fl_selectPic).performClick();
        // The selector registers its result listener only after the select-picture entry is
        // tapped, so this waits for it before calling it.
        TestSession.await(() -> SelectorProviders.getInstance().getSelectorConfig().onResultCallListener != null);
        // The gallery answers with the picked screenshot.
        File shot = File.createTempFile("screenshot", ".png");
        Files.write(shot.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = LocalMedia.create();
        media.setPath(shot.getAbsolutePath());
        ArrayList<LocalMedia> picked = new ArrayList<>(List.of(media));
        // Calling the listener directly with the picked file takes the place of a gallery answer.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        activity.findViewById(R.id.bt_report).performClick();

        TestSession.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.report_suc), ShadowToast.getTextOfLatestToast());
        RelationState.Report report = last(Backend.state().area(RelationState.class).reports);
        assertEquals(me.id, report.reporterId);
        assertEquals(String.valueOf(reported.id), report.userId);
        assertEquals("1", report.position);
        // Type "3" comes from the recharge-problem option chosen above.
        assertEquals("3", report.type);
        assertEquals("asked me to pay outside the app", report.content);
    }

    @Test
    public void noScreenshotNoReport() {
        TestSession.signIn();
        State.User reported = Backend.state().newUser();
        // The count taken before submitting lets the test show that the refused report stored
        // nothing.
        int reports = Backend.state().area(RelationState.class).reports.size();
        ReportActivity activity = openReport(reported);

        activity.findViewById(R.id.tv_Account_problem).performClick();
        ((EditText) activity.findViewById(R.id.et_problem)).setText("spam");
        activity.findViewById(R.id.bt_report).performClick();

        // Submit with a type and text but no picture only raises the upload-certificate toast.
        assertEquals(activity.getString(R.string.pleaseUploadcertificate), ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        assertEquals(reports, Backend.state().area(RelationState.class).reports.size());
    }

    private static <T> T last(List<T> list) {
        // Returns the newest entry; this throws on an empty list.
        return list.get(list.size() - 1);
    }
}
