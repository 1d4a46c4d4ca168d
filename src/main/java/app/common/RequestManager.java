/*
 * Sends two kinds of status requests and routes each response to the caller's callback through the
 * inherited NestedMemoryCache. Each callback is keyed by the url string plus a fresh per-call
 * object. The url serves only as that cache key, since the request bodies carry only the json
 * text. Calls under the same url keep separate callbacks, and remove(url) silences all of them at
 * once.
 */
package app.common;

import app.api5.ApiClient;
import app.net3.ApiCallback;
import app.model2.ApiResponse;
import app.request.TextBody;

public class RequestManager extends NestedMemoryCache<RequestManager.RequestCallback2> {

    public static RequestManager instance;
    public static RequestManager getInstance() {
        if(instance == null) instance = new RequestManager();
        return instance;
    }


    public void postRequest(String url, String json, RequestCallback2 callback2) {
        // the callback is looked up again on completion, so removing the key drops the result
        Object args = new Object();
        put(url, args, callback2);
        ApiClient.getInstance().getApi().updateStatus(new TextBody(json)).subscribe(new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data) {
                RequestCallback2 callback2 = get2(url, args);
                if(callback2 != null) {
                    callback2.onSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                RequestCallback2 callback2 = get2(url, args);
                if(callback2 != null) {
                    callback2.onFailure(code, msg);
                }
            }
        });
    }

    /**
     * Uses the same bookkeeping as postRequest but calls removeFavorite. Entries are left in the
     * cache after the response arrives; clearing them is up to the caller through remove(url).
     */
    public void getRequest(String url, String json, RequestCallback2 callback2) {
        Object args = new Object();
        put(url, args, callback2);
        ApiClient.getInstance().getApi().removeFavorite(new TextBody(json)).subscribe(new ApiCallback<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data) {
                RequestCallback2 callback2 = get2(url, args);
                if(callback2 != null) {
                    callback2.onSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                RequestCallback2 callback2 = get2(url, args);
                if(callback2 != null) {
                    callback2.onFailure(code, msg);
                }
            }
        });
    }


    public interface RequestCallback2 {
        void onFailure(int code, String msg);
        void onSuccess();
    }
}
