/**
 * Part of the NetEase IM SDK stand-in, not an SDK class: the stand-in's server side. It keeps, in memory and
 * for every account of the process, the IM accounts with their tokens, each account's message history and
 * conversations, and the files sent, and hands messages, custom notifications and signalling events to the
 * clients (SDK instances) logged in as the receiving account. Observers run on the main thread.
 *
 * <p>For other parts of the project:
 * <ul>
 * <li>{@link #registerAccount(String, String)}: the backend stand-in registers each IM account and the
 * token it issues; login with another token fails.</li>
 * <li>{@link #newClient()}: a second SDK instance in the same process, for a test that acts as another
 * account: log it in with {@code client.getService(AuthService.class).login(new LoginInfo(accid, token))},
 * then send with its MsgService or SignallingService and observe with its MsgServiceObserve or
 * SignallingServiceObserver, just as the app does through {@link NIMClient}.</li>
 * <li>{@link #reset()}: forgets all server data and logs every client out, for test isolation.</li>
 * </ul>
 */
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.NetCallAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class ImServer {

    static final Object LOCK = new Object();

    private static final Map<String, String> tokens = new HashMap<>();
    /** Each account's own copies of its messages, in arrival order. */
    private static final Map<String, List<MessageImpl>> histories = new HashMap<>();
    /** Each account's conversations by contact. */
    private static final Map<String, Map<String, RecentContactImpl>> recentContacts = new HashMap<>();
    private static final List<ImClient> online = new ArrayList<>();
    /** Custom notifications kept for accounts that were offline. */
    private static final Map<String, List<Consumer<ImClient>>> offline = new HashMap<>();
    private static volatile MsgAttachmentParser attachmentParser;
    private static volatile File storageRoot;
    private static long lastTime;

    private ImServer() {
    }

    /** Called by the backend stand-in for each IM account it creates, with the token it gives the app. */
    public static void registerAccount(String accid, String token) {
        synchronized (LOCK) {
            tokens.put(accid, token);
        }
    }

    /** Another SDK instance in this process (see the class comment); it starts logged out. */
    public static ImClient newClient() {
        return new ImClient();
    }

    /**
     * Forgets every account, message, conversation and channel, and logs every client out (silently: for the
     * start of a test). Observers and the attachment parser are the app's and stay.
     */
    public static void reset() {
        synchronized (LOCK) {
            for (ImClient client : online) {
                client.account = null;
                client.chattingAccount = null;
            }
            online.clear();
            tokens.clear();
            histories.clear();
            recentContacts.clear();
            offline.clear();
            lastTime = 0;
            SignallingServiceImpl.reset();
        }
    }

    static void attach(Context context) {
        storageRoot = new File(context.getFilesDir(), "nim");
    }

    /** A folder of the stand-in's files: "server" holds what was sent, "file" and "thumb" the downloads. */
    public static File storageDir(String name) {
        File root = storageRoot != null ? storageRoot : new File(System.getProperty("java.io.tmpdir"), "nim");
        File dir = new File(root, name);
        dir.mkdirs();
        return dir;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** A server time later than every earlier one, so that history order is send order. */
    static long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    // ---------------------------------------------------------------- accounts and delivery

    static boolean login(ImClient client, String account, String token) {
        synchronized (LOCK) {
            if (account == null || token == null || !token.equals(tokens.get(account))) {
                return false;
            }
            client.account = account;
            online.add(client);
            return true;
        }
    }

    static void logout(ImClient client) {
        synchronized (LOCK) {
            online.remove(client);
            client.account = null;
            client.chattingAccount = null;
        }
    }

    static boolean exists(String account) {
        return account != null && tokens.containsKey(account);
    }

    /** Hands what was kept for the client's account while it was offline. */
    static void deliverOffline(ImClient client) {
        List<Consumer<ImClient>> pending;
        synchronized (LOCK) {
            pending = offline.remove(client.account);
        }
        if (pending != null) {
            for (Consumer<ImClient> event : pending) {
                event.accept(client);
            }
        }
    }

    /**
     * Runs event for every client logged in as account; when none is and keep is true, keeps it for the
     * account's next login. Returns whether a client got it now.
     */
    static boolean deliver(String account, boolean keep, Consumer<ImClient> event) {
        boolean delivered = false;
        for (ImClient client : new ArrayList<>(online)) {
            if (account.equals(client.account)) {
                event.accept(client);
                delivered = true;
            }
        }
        if (!delivered && keep) {
            offline.computeIfAbsent(account, a -> new ArrayList<>()).add(event);
        }
        return delivered;
    }

    // ---------------------------------------------------------------- attachments

    static void registerAttachmentParser(MsgAttachmentParser parser) {
        attachmentParser = parser;
    }

    /** Reads an attachment back from its JSON form by the message type; custom ones need the app's parser. */
    static MsgAttachment parseAttachment(MsgTypeEnum type, String json) {
        switch (type) {
            case image:
                return new ImageAttachment(json);
            case audio:
                return new AudioAttachment(json);
            case video:
                return new VideoAttachment(json);
            case nrtc_netcall:
                return new NetCallAttachment(json);
            case custom:
                MsgAttachmentParser parser = attachmentParser;
                return parser == null ? null : parser.parse(json);
            default:
                return null;
        }
    }

    private static boolean copy(String from, String to) {
        try {
            File target = new File(to);
            target.getParentFile().mkdirs();
            Files.copy(new File(from).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private static String urlPath(FileAttachment attachment) {
        return attachment.getUrl() == null ? null : android.net.Uri.parse(attachment.getUrl()).getPath();
    }

    // ---------------------------------------------------------------- messages

    private static List<MessageImpl> history(String account) {
        return histories.computeIfAbsent(account, a -> new ArrayList<>());
    }

    private static MessageImpl find(String account, String uuid) {
        for (MessageImpl message : history(account)) {
            if (message.uuid.equals(uuid)) {
                return message;
            }
        }
        return null;
    }

    /** Sends as the client's account; returns the response code. */
    static int send(ImClient client, MessageImpl message) {
        synchronized (LOCK) {
            String from = client.account;
            if (from == null) {
                message.status = MsgStatusEnum.fail;
                ImClient.notify(client.msgStatusObservers, message);
                return ResponseCode.RES_EXCEPTION;
            }
            message.fromAccount = from;
            message.direct = MsgDirectionEnum.Out;
            message.time = now();
            int code = ResponseCode.RES_SUCCESS;
            MsgAttachment attachment = message.getAttachment();
            if (attachment instanceof FileAttachment) {
                FileAttachment file = (FileAttachment) attachment;
                boolean uploaded = file.getPath() != null && copy(file.getPath(), urlPath(file));
                message.attachStatus = uploaded ? AttachStatusEnum.transferred : AttachStatusEnum.fail;
                if (!uploaded) {
                    code = ResponseCode.RES_EXCEPTION;
                }
            }
            if (code == ResponseCode.RES_SUCCESS && !exists(message.sessionId)) {
                code = ResponseCode.RES_ENONEXIST;
            }
            message.status = code == ResponseCode.RES_SUCCESS ? MsgStatusEnum.success : MsgStatusEnum.fail;
            store(from, message);
            ImClient.notify(client.msgStatusObservers, message);
            if (code != ResponseCode.RES_SUCCESS) {
                return code;
            }

            MessageImpl received = new MessageImpl(message.uuid, from, message.sessionType, message.msgType,
                    message.content, message.time);
            received.fromAccount = from;
            received.direct = MsgDirectionEnum.In;
            received.status = MsgStatusEnum.success;
            received.attachJson = attachment == null ? null : attachment.toJson(true);
            received.remoteExtension = message.remoteExtension == null ? null : new HashMap<>(message.remoteExtension);
            store(message.sessionId, received);
            List<IMMessage> batch = Collections.singletonList(received);
            deliver(message.sessionId, false, c -> ImClient.notify(c.receiveObservers, batch));
            return code;
        }
    }

    /** Adds the message to the account's history (once) and updates that conversation. */
    static void store(String account, MessageImpl message) {
        if (find(account, message.uuid) == null) {
            history(account).add(message);
        }
        Map<String, RecentContactImpl> contacts = recentContacts.computeIfAbsent(account, a -> new LinkedHashMap<>());
        RecentContactImpl contact = contacts.get(message.sessionId);
        if (contact == null) {
            contact = new RecentContactImpl(message.sessionId);
            contacts.put(message.sessionId, contact);
        }
        if (contact.last == null || contact.last.time <= message.time) {
            contact.last = message;
        }
        if (message.direct == MsgDirectionEnum.In && !isChatting(account, message.sessionId)) {
            contact.unreadCount++;
        }
        List<RecentContact> changed = Collections.singletonList(contact);
        deliver(account, false, c -> ImClient.notify(c.recentContactObservers, changed));
    }

    private static boolean isChatting(String account, String contactId) {
        for (ImClient client : online) {
            if (account.equals(client.account) && contactId.equals(client.chattingAccount)) {
                return true;
            }
        }
        return false;
    }

    static void saveLocal(ImClient client, MessageImpl message, boolean notify, long time) {
        synchronized (LOCK) {
            if (client.account == null) {
                return;
            }
            message.time = time;
            store(client.account, message);
            if (notify) {
                List<IMMessage> batch = Collections.singletonList(message);
                deliver(client.account, false, c -> ImClient.notify(c.receiveObservers, batch));
            }
        }
    }

    static void update(ImClient client, IMMessage message) {
        synchronized (LOCK) {
            MessageImpl stored = client.account == null ? null : find(client.account, message.getUuid());
            if (stored != null && stored != message) {
                stored.status = message.getStatus();
                stored.localExtension = message.getLocalExtension();
            }
        }
    }

    static List<IMMessage> query(ImClient client, IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        synchronized (LOCK) {
            List<IMMessage> found = new ArrayList<>();
            if (client.account == null) {
                return found;
            }
            boolean old = direction == QueryDirectionEnum.QUERY_OLD;
            long anchorTime = old && anchor.getTime() == 0 ? Long.MAX_VALUE : anchor.getTime();
            for (MessageImpl message : history(client.account)) {
                boolean side = old ? message.time < anchorTime : message.time > anchorTime;
                if (side && message.sessionId.equals(anchor.getSessionId()) && message.sessionType == anchor.getSessionType()
                        && !message.uuid.equals(anchor.getUuid())) {
                    found.add(message);
                }
            }
            found.sort(Comparator.comparingLong(IMMessage::getTime));
            if (found.size() > limit) {
                found = old ? found.subList(found.size() - limit, found.size()) : found.subList(0, limit);
            }
            found = new ArrayList<>(found);
            if (!asc) {
                Collections.reverse(found);
            }
            return found;
        }
    }

    static List<IMMessage> queryByUuid(ImClient client, List<String> uuids) {
        synchronized (LOCK) {
            List<IMMessage> found = new ArrayList<>();
            for (String uuid : uuids) {
                MessageImpl message = client.account == null ? null : find(client.account, uuid);
                if (message != null) {
                    found.add(message);
                }
            }
            return found;
        }
    }

    /** Copies a sent file from the server store to the message's save path; returns the response code. */
    static int download(ImClient client, IMMessage message, boolean thumb) {
        if (!(message.getAttachment() instanceof FileAttachment)) {
            return ResponseCode.RES_ENONEXIST;
        }
        FileAttachment file = (FileAttachment) message.getAttachment();
        String target = thumb && file instanceof ImageAttachment ? file.getThumbPathForSave() : file.getPathForSave();
        boolean copied = target != null && copy(urlPath(file), target);
        synchronized (LOCK) {
            AttachStatusEnum status = copied ? AttachStatusEnum.transferred : AttachStatusEnum.fail;
            MessageImpl stored = client.account == null ? null : find(client.account, message.getUuid());
            if (stored != null) {
                stored.attachStatus = status;
            }
            if (message instanceof MessageImpl) {
                ((MessageImpl) message).attachStatus = status;
            }
            ImClient.notify(client.msgStatusObservers, message);
        }
        return copied ? ResponseCode.RES_SUCCESS : ResponseCode.RES_ENONEXIST;
    }

    static int sendNotification(ImClient client, CustomNotification notification) {
        synchronized (LOCK) {
            if (client.account == null) {
                return ResponseCode.RES_EXCEPTION;
            }
            if (!exists(notification.getSessionId())) {
                return ResponseCode.RES_ENONEXIST;
            }
            CustomNotification received = new CustomNotification();
            received.setSessionId(client.account);
            received.setSessionType(notification.getSessionType());
            received.setContent(notification.getContent());
            deliver(notification.getSessionId(), !notification.isSendToOnlineUserOnly(),
                    c -> ImClient.notify(c.notificationObservers, received));
            return ResponseCode.RES_SUCCESS;
        }
    }

    static List<RecentContact> recentContacts(ImClient client) {
        synchronized (LOCK) {
            List<RecentContact> contacts = new ArrayList<>();
            if (client.account != null && recentContacts.containsKey(client.account)) {
                contacts.addAll(recentContacts.get(client.account).values());
            }
            contacts.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
            return contacts;
        }
    }

    static void setChatting(ImClient client, String contactId) {
        synchronized (LOCK) {
            client.chattingAccount = contactId;
            Map<String, RecentContactImpl> contacts = client.account == null ? null : recentContacts.get(client.account);
            RecentContactImpl contact = contacts == null || contactId == null ? null : contacts.get(contactId);
            if (contact != null && contact.unreadCount > 0) {
                contact.unreadCount = 0;
                List<RecentContact> changed = Collections.singletonList(contact);
                deliver(client.account, false, c -> ImClient.notify(c.recentContactObservers, changed));
            }
        }
    }
}
