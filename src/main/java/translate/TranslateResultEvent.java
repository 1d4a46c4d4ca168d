package translate;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Carries a message whose translation finished; it replaces the row with the same uuid.
 */
public class TranslateResultEvent {
    public IMMessage message;
}
