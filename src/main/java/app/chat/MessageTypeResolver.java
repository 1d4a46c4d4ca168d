/*
 * Maps an IM message to one of this class's integer view types from its message kind and
 * direction. Text, image and audio split into in and out types. Calls check caller and callee ids
 * in the remote extension before falling back to direction. Received video has its own type.
 * Custom messages are classified by attachment class. Any other message kind returns TYPE_UNKNOWN.
 */
package app.chat;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.im.attachment.TextAttachment;
import app.im.attachment.CallAttachment;
import app.im.attachment.CustomCallAttachment;
import app.im.attachment.FromTypeAttachment;
import app.im.attachment.GiftAttachment;
import app.im.attachment.PrivatePhotoAttachment;
import app.im.attachment.QaAttachment;
import app.im.attachment.PictureScoreAttachment;
import app.im.attachment.LocationAttachment;

import java.util.Map;

import network.AccountManager;

public class MessageTypeResolver {
  public static final int TYPE_UNKNOWN = 0;
  public static final int TYPE_TEXT_IN = 1;
  public static final int TYPE_TEXT_OUT = 2;
  public static final int TYPE_CUSTOM_3 = 3;
  public static final int TYPE_CUSTOM_4 = 4;
  public static final int TYPE_IMAGE_IN = 5;
  public static final int TYPE_IMAGE_OUT = 6;
  public static final int TYPE_NETCALL_IN = 7;
  public static final int TYPE_NETCALL_OUT = 8;
  public static final int TYPE_CUSTOM_9 = 9;
  public static final int TYPE_AUDIO_IN = 10;
  public static final int TYPE_AUDIO_OUT = 11;
  public static final int TYPE_CUSTOM_12 = 12;
  public static final int TYPE_CUSTOM_13 = 13;
  public static final int TYPE_CUSTOM_14 = 14;
  public static final int TYPE_CUSTOM_15 = 15;
  public static final int TYPE_VIDEO_IN = 16;
  public static final int TYPE_CUSTOM_17 = 17;
  public static final int TYPE_CUSTOM_18 = 18;
  public static final int TYPE_CUSTOM_19 = 19;
  public static final int TYPE_CUSTOM_20 = 20;
  public static final int TYPE_CUSTOM_21 = 21;

  /**
   * Kinds and directions are compared through getValue() on both enums, so each branch is a plain
   * integer match.
   */
  public static int resolveViewType(IMMessage message) {
    int type = TYPE_UNKNOWN;

    if (message.getMsgType().getValue() == MsgTypeEnum.text.getValue()) {
      boolean isReceivedMessage = (message.getDirect().getValue() == MsgDirectionEnum.In
              .getValue());

      type = isReceivedMessage ? TYPE_TEXT_IN : TYPE_TEXT_OUT;
    } else if (message.getMsgType().getValue() == MsgTypeEnum.image.getValue()) {
      boolean isReceivedMessage = (message.getDirect().getValue() == MsgDirectionEnum.In
              .getValue());
      type = isReceivedMessage ? TYPE_IMAGE_IN : TYPE_IMAGE_OUT;
    } else if (message.getMsgType().getValue() == MsgTypeEnum.nrtc_netcall.getValue()) {
      int fromUser = 0, toUser = 0;
      Map<String, Object> map = message.getRemoteExtension();
      // Caller and callee ids decide the direction before the message direction does
      if (map != null && map.containsKey("fromUser") && map.get("fromUser") != null && map.containsKey("toUser") && map.get("toUser") != null) {
        fromUser = (int) map.get("fromUser");
        toUser = (int) map.get("toUser");

        // Example: a call whose fromUser equals the logged-in user's id returns TYPE_NETCALL_OUT
        // even if the message direction is In. When neither id matches, the direction decides.
        if (fromUser == AccountManager.ChatServiceRegistry.getInstance().getLoginInfo().getUser().userId) {
          return TYPE_NETCALL_OUT;
        }else if(toUser == AccountManager.ChatServiceRegistry.getInstance().getLoginInfo().getUser().userId){
          return TYPE_NETCALL_IN;
        }
      }
      boolean isReceivedMessage = message.getDirect().getValue() == MsgDirectionEnum.In.getValue();
      type = !isReceivedMessage ? TYPE_NETCALL_OUT : TYPE_NETCALL_IN;
    } else if (message.getMsgType().getValue() == MsgTypeEnum.audio.getValue()) {
      boolean isReceivedMessage = message.getDirect().getValue() == MsgDirectionEnum.In.getValue();
      type = isReceivedMessage ? TYPE_AUDIO_IN : TYPE_AUDIO_OUT;
    } else if (message.getMsgType().getValue() == MsgTypeEnum.video.getValue()) {
      boolean isReceivedMessage = message.getDirect().getValue() == MsgDirectionEnum.In.getValue();
      // A sent video keeps the value type started with.
      type = isReceivedMessage ? TYPE_VIDEO_IN : type;
    } else if (message.getMsgType().getValue() == MsgTypeEnum.custom.getValue()) {
      MsgAttachment attachment = message.getAttachment();
      // The instanceof tests run in this order and the first match wins, so a class extending an
      // earlier one in the chain gets the earlier type. Only gift attachments also look at
      // direction, and an attachment of none of these classes leaves TYPE_UNKNOWN.
      if (attachment instanceof QaAttachment) {
        type = TYPE_CUSTOM_3;
      } else if (attachment instanceof TextAttachment) {
        type = TYPE_CUSTOM_4;
      } else if (attachment instanceof CallAttachment) {
        type = TYPE_CUSTOM_9;
      } else if (attachment instanceof GiftAttachment) {
        type = message.getDirect().getValue() == MsgDirectionEnum.In.getValue() ? TYPE_CUSTOM_12 : TYPE_CUSTOM_13;
      } else if (attachment instanceof PrivatePhotoAttachment) {
        type = TYPE_CUSTOM_14;
      } else if (attachment instanceof FromTypeAttachment) {
        type = TYPE_CUSTOM_15;
      } else if (attachment instanceof LocationAttachment) {
        type = TYPE_CUSTOM_18;
      } else if (attachment instanceof PictureScoreAttachment) {
        type = TYPE_CUSTOM_20;
      } else if (attachment instanceof CustomCallAttachment) {
        type = TYPE_CUSTOM_21;
      }
    }
    return type;
  }
}
