/*
 * Carries a warning hint to EventBus subscribers, either with the updated local message or with a
 * bare uuid and hint text.
 */
package app.message;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class HintEvent {
    public String msgUuid;
    public String hintStr;
    public IMMessage message;
    public HintEvent(IMMessage message) {
        this.message = message;
    }

    public HintEvent(String msgUuid, String hintStr) {
        this.msgUuid = msgUuid;
        this.hintStr = hintStr;
    }
}
