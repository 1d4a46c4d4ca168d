package event;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Carries an updated location message, which replaces the row with the same uuid.
 */
public class RobotLocationEvent {
    public IMMessage message;
}
