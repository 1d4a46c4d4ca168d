/**
 * Stand-in for a third-party payment gateway SDK (not served by any registry): the callbacks the app's pay
 * screen implements. See {@link gateway.PaymentProcessor}.
 */
package gateway;

import android.os.Bundle;

public interface PaymentCallback {
    void onCancel();

    void onError(String errorDesc);

    void onSessionCreated(String token, Bundle data);

    void onResult(Bundle data);

    void onMessage(String errorCode);

    void onRequestSent(String url);

    void onFailure(int errorCode, String errorDesc, String message);

    void onNetworkError();
}
