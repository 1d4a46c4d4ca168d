/*
 * Turns warning-hint custom notifications from the NIM SDK into a hint stored on the target
 * message, then notifies EventBus subscribers. Delivery starts only after observe(true) is called,
 * and observe(false) stops it. The observer parses the notification content as JSON, picks the
 * target uuid and looks the message up synchronously in the local store. If the message is found,
 * the hint goes into its local extension; otherwise the raw uuid and hint are posted.
 */
package app.message;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class WarnHintManager {
    public WarnHintManager() {
    }

    public static WarnHintManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static WarnHintManager instance = new WarnHintManager();

        public static WarnHintManager getInstance() {
            return instance;
        }
    }


    /**
     * True adds the observer and false removes it, so pass the same observer field both times for
     * removal to match.
     */
    public void observe(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(observer, register);
    }

    // Attaches a warning hint to the referenced message, or posts the raw uuid and hint if it is not stored locally.
    public final Observer<CustomNotification> observer = notification -> {
        String content = notification.getContent();
        try {
            JSONObject jsonObject = new JSONObject(content);
            int id = jsonObject.getInt("id");
            JSONObject data = jsonObject.getJSONObject("data");
            // Only id 1003 is handled; notifications with any other id are parsed and then
            // dropped.
            if (id == 1003) {
                String targetMsgId = "";
                // optString returns an empty string when realMsgUuid is missing, so targetMsgId is
                // used as the fallback.
                if (!TextUtils.isEmpty(data.optString("realMsgUuid"))) {
                    targetMsgId = data.getString("realMsgUuid");
                } else {
                    targetMsgId = data.getString("targetMsgId");
                }
                String hintStr = data.getString("hintStr");
                List<String> needToQuery = new ArrayList<>();
                needToQuery.add(targetMsgId);
                List<IMMessage> imMessages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(needToQuery);
                if (imMessages.size() > 0) {
                    IMMessage message = imMessages.get(0);
                    Map<String, Object> localExtension = null;
                    // Reusing the existing map keeps the other local extension keys; only
                    // warnHintStr is overwritten.
                    if (message.getLocalExtension() != null) {
                        localExtension = message.getLocalExtension();
                    } else {
                        localExtension = new HashMap<>();
                    }
                    localExtension.put("warnHintStr", hintStr);
                    message.setLocalExtension(localExtension);
                    // The message is saved before the event is posted, so subscribers that reread
                    // it see warnHintStr.
                    NIMClient.getService(MsgService.class).updateIMMessage(message);
                    EventBus.getDefault().post(new HintEvent(message));
                } else {
                    EventBus.getDefault().post(new HintEvent(targetMsgId, hintStr));
                }
            }
        } catch (Exception e) {

        }
    };
}
