package rtc;

import android.os.Handler;
import android.os.Looper;

import app.model2.ApiResponse;
import app.net3.ApiCallback;
import app.net3.ServiceFactory;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Per-minute billing of a connected call. The server charges the signed-in user for a minute as
 * the call connects and again every minute until stopConsume. When it refuses a charge (9: not
 * enough diamonds, 35: VIP expired, or another code) billing stops and the callback hears
 * onFailure(code); when the server can't be reached billing stops and it hears onConsumeStopped.
 * Only one call is billed at a time: starting another stops the first.
 */
public class ConsumeManager {

    public static final long CHARGE_INTERVAL_MS = 60 * 1000;

    private static final ConsumeManager INSTANCE = new ConsumeManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConsumeService service;
    private ConsumeCallback callback;
    private Runnable nextCharge;

    public static ConsumeManager getInstance() {
        return INSTANCE;
    }

    /** Starts billing the call with the peer uid on the RTC channel; type is videoChat or voiceChat. */
    public void startConsume(int peerUid, String channelName, String type, ConsumeCallback callback) {
        stopConsume();
        this.callback = callback;
        callback.onStart();
        charge(new ConsumeRequest(channelName, peerUid, type), callback);
    }

    public void stopConsume() {
        if (nextCharge != null) {
            handler.removeCallbacks(nextCharge);
            nextCharge = null;
        }
        callback = null;
    }

    private void charge(final ConsumeRequest request, final ConsumeCallback owner) {
        if (service == null) {
            service = ServiceFactory.getInstance().create(ConsumeService.class);
        }
        service.consume(request).subscribeWith(new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (callback != owner) {
                    return;
                }
                owner.onSuccess();
                nextCharge = () -> charge(request, owner);
                handler.postDelayed(nextCharge, CHARGE_INTERVAL_MS);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (callback != owner) {
                    return;
                }
                stopConsume();
                owner.onFailure(code);
            }

            @Override
            public void onError(Throwable e) {
                release(false);
                if (callback != owner) {
                    return;
                }
                stopConsume();
                owner.onConsumeStopped();
            }
        });
    }

    public interface ConsumeCallback {
        /** Billing could not go on (the server was not reached); the call must end. */
        void onConsumeStopped();

        /** The server refused a charge with this code; billing has stopped. */
        void onFailure(int code);

        void onStart();

        /** A minute was charged. */
        void onSuccess();
    }

    /** The charge of one minute of a call. */
    public static class ConsumeRequest {
        public final String channelName;
        public final int peerUid;
        public final String type;

        public ConsumeRequest(String channelName, int peerUid, String type) {
            this.channelName = channelName;
            this.peerUid = peerUid;
            this.type = type;
        }
    }

    /**
     * The billing endpoint. No service interface of the app declares one, so the path is this
     * project's own.
     */
    public interface ConsumeService {
        @POST("/call/consume")
        Observable<ApiResponse> consume(@Body ConsumeRequest request);
    }
}
