package im;

import android.content.Context;
import android.content.Intent;

import app.api10.PayApiRepository;
import app.model2.ApiResponse;
import app.model2.Flags;
import app.model4.GroupInfo;
import app.net3.ApiCallback;
import app.request.ChatSession;

import com.google.gson.Gson;
import com.milero.michat.achat.ui.model.UserModel;
import com.milero.michat.agoras.ui.AgoraVideoActivity;
import com.renlera.me.android.base.App;

/**
 * Turns an answered recorded-video call into a real one: asks the server's may-I-call check for the
 * account and, when the call is allowed, calls that account.
 */
public class ChatHub {

    public static class ChatStore {
        private static final ChatStore INSTANCE = new ChatStore();

        public static ChatStore getInstance() {
            return INSTANCE;
        }

        /**
         * The check's answer reaches callback.onCall as the server sends it: vibrateEnabled allowed,
         * soundEnabled VIP, notifyEnabled enough diamonds; message, when set, is the account that
         * takes calls for this one. A failed request reaches onFail with its code.
         */
        public void requestCall(String owner, String tag, final String account, String type, final ChatCallback callback) {
            PayApiRepository.getInstance().getApi().submitCharge(new ChatSession(account, type))
                    .o6(new ApiCallback<ApiResponse<Flags>>() {
                        @Override
                        public void onSuccess(ApiResponse<Flags> response) {
                            Gson gson = new Gson();
                            GroupInfo info = gson.fromJson(gson.toJson(response.data), GroupInfo.class);
                            if (info.vibrateEnabled) {
                                startCall(account, info);
                            }
                            callback.onCall(info);
                        }

                        @Override
                        public void onError(int code, String error) {
                            callback.onFail(code);
                        }
                    });
        }

        /** Opens the outgoing video call screen for account, through the relay account if one is given. */
        private void startCall(String account, GroupInfo info) {
            UserModel user = new UserModel();
            if (info.message != null) {
                user.imAccid = info.message;
                user.raccId = account;
                user.userId = (int) info.expireTime;
            } else {
                user.imAccid = account;
            }
            Context context = App.getInstance();
            Intent intent = new Intent(context, AgoraVideoActivity.class);
            intent.putExtra(AgoraVideoActivity.CALL_OUT_USER_KEY, user);
            intent.putExtra("invent_call_received", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public interface ChatCallback {
        void onCall(GroupInfo chatSessions);

        void onFail(int code);
    }
}
