/*
 * Opens BindPhoneDialog inside a Robolectric FragmentActivity, enters a number and taps send, then
 * reads the SMS code the backend stored in ProfileState.smsCodes under "+1 " plus the number. One
 * test enters that code and expects the phone saved on the signed-in user's profile, the dialog
 * closed and the success toast; the other enters a different code and expects the incorrect-code
 * toast with the phone still null.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.ProfileState;
import backend.State;
import com.renlera.me.android.R;
import com.renlera.me.android.TestSession;

/** Binding a phone number with a reCAPTCHA-guarded SMS code; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneDialogTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The shared resend countdown outlives a test's main looper: start each test without one. */
    @Before
    public void noCountdown() {
        // SendCodeCountdown.INSTANCE is static, so a countdown left running by an earlier test
        // would otherwise still block sending.
        SendCodeCountdown.INSTANCE.remaining = 0;
    }

    /** The dialog as the Mine tab shows it, its countries loaded and a code sent to "+1 " and the number. */
    private static BindPhoneDialog dialogWithCodeSent(String number) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BindPhoneDialog dialog = new BindPhoneDialog();
        dialog.showCodeDialog(host.getSupportFragmentManager());
        // Sending waits until the country list has loaded at least one entry.
        TestSession.await(() -> dialog.adapter != null && dialog.adapter.getItemCount() > 0);
        dialog.binding.etPhone.setText(number);
        dialog.binding.tvSend.performClick();
        // "60S" on the send button shows that the code went out and the countdown began.
        TestSession.await(() -> "60S".equals(dialog.binding.tvSend.getText().toString()));
        return dialog;
    }

    @Test
    public void bindsThePhoneWithTheSmsCode() {
        State.User me = TestSession.signIn();
        BindPhoneDialog dialog = dialogWithCodeSent("5550100");
        ProfileState profiles = Backend.state().area(ProfileState.class);

        dialog.binding.etCode.setText(profiles.smsCodes.get("+1 5550100").code);
        dialog.binding.tvConfirm.performClick();

        TestSession.await(() -> "+1 5550100".equals(profiles.of(me).phone));
        TestSession.await(() -> dialog.getDialog() == null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.hint_bind_phone_success),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodeIsRefused() {
        State.User me = TestSession.signIn();
        BindPhoneDialog dialog = dialogWithCodeSent("5550101");
        String code = Backend.state().area(ProfileState.class).smsCodes.get("+1 5550101").code;

        // Picks whichever of two six-digit codes differs from the real one, so the entered code is
        // always wrong.
        dialog.binding.etCode.setText(code.equals("000000") ? "111111" : "000000");
        dialog.binding.tvConfirm.performClick();

        String wrong = dialog.getString(R.string.Incorrect_verification_code);
        TestSession.await(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the profile's phone unset.
        assertNull(Backend.state().area(ProfileState.class).of(me).phone);
    }
}
