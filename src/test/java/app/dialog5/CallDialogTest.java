package app.dialog5;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.renlera.me.android.TestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import app.model2.Item;
import backend.Backend;

/** The incoming-match popup across a rotation or a process restore, which re-create it without the user it was shown for. */
@RunWith(RobolectricTestRunner.class)
public class CallDialogTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aPopupReCreatedWithoutItsUserClosesItself() {
        TestSession.signIn();
        // The accept icon's animation loops without end: frames are held, as MainScreen.open holds them.
        ShadowChoreographer.setPaused(true);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        CallDialog dialog = CallDialog.newInstance();
        dialog.setUserInfo(new Item());
        dialog.show(host.get().getSupportFragmentManager(), "call");
        shadowOf(Looper.getMainLooper()).idle();

        Bundle state = new Bundle();
        host.pause().stop().saveInstanceState(state).destroy();
        FragmentActivity again = Robolectric.buildActivity(FragmentActivity.class).setup(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("call"));
    }
}
