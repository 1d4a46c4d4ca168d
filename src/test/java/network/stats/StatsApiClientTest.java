package network.stats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model2.ApiResponse;
import app.model2.Settings;
import app.net3.ApiCallback;
import app.request.LoginResult;
import backend.Backend;
import backend.State;

/**
 * The password login through the app's own Retrofit client: the backend stand-in's encrypted answer is
 * decrypted by HttpUtil and reaches the ApiCallback as an ApiResponse, or as the error code.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsApiClientTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void loginAnswersTheSessionOfTheAccount() throws InterruptedException {
        State.User user = Backend.state().newUser();
        user.password = "pw-right";

        Object answer = login(user.account, "pw-right");

        Settings settings = ((ApiResponse<Settings>) answer).data;
        assertEquals(user.accessToken, settings.title);
        assertEquals(user.imToken, settings.summary);
        assertEquals(user.imAccid, settings.detail.token);
        assertEquals(user.account, settings.detail.path);
    }

    @Test
    public void wrongPasswordAnswersTheErrorCode() throws InterruptedException {
        State.User user = Backend.state().newUser();
        user.password = "pw-right";

        assertEquals(Backend.CREDENTIALS_REJECTED, login(user.account, "pw-wrong"));
    }

    /** The ApiResponse given to onSuccess, or the code given to onFailure. */
    private static Object login(String account, String password) throws InterruptedException {
        Object[] answer = new Object[1];
        StatsApiClient.getInstance().queryStats(new LoginResult(account, password))
                .subscribeWith(new ApiCallback<ApiResponse<Settings>>() {
                    @Override
                    public void onSuccess(ApiResponse<Settings> response) {
                        answer[0] = response;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        answer[0] = code;
                    }
                });
        // The answer is handed to the callback on the main thread.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer[0];
    }
}
