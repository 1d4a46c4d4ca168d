/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the chat module's server API used
 * by com.renlera.me.android.chat.ChatApiImpl through its ChatService (gifts, balance, VIP state, private-photo
 * unlock, batch profiles, the call check, read reports, the free message check, upload token, translation),
 * and the messages tab's recommended users and call history. Diamonds and VIP are the payment
 * area's {@link PayState}; the gift catalogue, private photos, call records and free messages used are in
 * {@link ChatState}.
 */
package backend;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.dto.ChatHistoryRequest;
import app.dto.GiftSendRequest;
import app.dto.GroupInfoRequest;
import app.dto.UploadRequest;
import app.dto.UserRequest;
import app.model.UserProfile;
import app.model2.CallInfo;
import app.model4.AppConfig;
import app.model4.BalanceResponse;
import app.model4.ChatHistory;
import app.model4.ContactInfo;
import app.model4.GiftSendResult;
import app.model4.GroupInfo;
import app.model4.TagInfo;
import app.model4.UploadResult;
import app.model4.UploadToken;
import app.model4.UserSearchResult;
import app.request.IntRange;
import app.request.Progress;
import app.translate.TranslateRequest;
import app.dto.ContactListRequest;
import app.dto.UserIdsRequest;

final class ChatRoutes {

    /** Not enough diamonds: the gift dialog and the photo unlock open the recharge page on it. */
    static final int NOT_ENOUGH_DIAMONDS = 9;
    /** The gift, photo or user asked for does not exist. */
    static final int NOT_FOUND = 404;
    /** No translation service is reachable from the stand-in. */
    static final int NO_TRANSLATION = 503;
    /** Diamonds a call minute costs: the call check lets a VIP call with at least this many. */
    static final int CALL_MINUTE_PRICE = 60;

    private static final Gson GSON = new Gson();

    private ChatRoutes() {
    }

    static void register() {
        Backend.route("/chat/balance", "getBalance", ChatRoutes::getBalance);
        Backend.route("/chat/gift/list", "getContactList", ChatRoutes::getContactList);
        Backend.route("/chat/gift/give", "sendGift", ChatRoutes::sendGift);
        Backend.route("/chat/vip", "getAppConfig", ChatRoutes::getAppConfig);
        Backend.route("/chat/users", "getUsersByIds", ChatRoutes::getUsersByIds);
        Backend.route("/chat/photo/info", "searchUser", ChatRoutes::searchUser);
        Backend.route("/chat/photo/unlock", "upload", ChatRoutes::upload);
        Backend.route("/chat/call/check", "getGroupInfo", ChatRoutes::getGroupInfo);
        Backend.route("/chat/read", "reportRead", call -> null);
        Backend.route("/chat/free", "getChatHistory", ChatRoutes::getChatHistory);
        Backend.route("/chat/upload/token", "getUploadToken", ChatRoutes::getUploadToken);
        Backend.route("/chat/translate", "translate", ChatRoutes::translate);
        Backend.route("/WNWoleb94At1vtDVf9LL3w==/3pbuJ3NWOQtqbnbdwKKsaAwL1ahidOAj8c1t_PZdDFU=", "fetchComments", ChatRoutes::fetchComments);
        Backend.route("/WNWoleb94At1vtDVf9LL3w==/6hMYgPsbZNO3sycE-lrL_g==", "fetchPhotoList", ChatRoutes::fetchPhotoList);
    }

    private static ChatState chat() {
        return Backend.state().area(ChatState.class);
    }

    private static PayState pay() {
        return Backend.state().area(PayState.class);
    }

    /**
     * The user as the app's profile class reads it: the same record and keys as the login's account, with
     * the per-minute prices of a video and a voice call to the user (the call screens show them).
     */
    static UserProfile profile(State.User user) {
        UserProfile profile = GSON.fromJson(GSON.toJson(AccountRoutes.account(user)), UserProfile.class);
        profile.tags = new ArrayList<>();
        for (String type : new String[] {"videoChat", "voiceChat"}) {
            TagInfo tag = new TagInfo();
            tag.type = type;
            tag.price = CallRoutes.pricePerMinute(type);
            profile.tags.add(tag);
        }
        return profile;
    }

    static BalanceResponse getBalance(Call call) throws Backend.Failure {
        BalanceResponse balance = new BalanceResponse();
        balance.diamonds = pay().diamonds(call.user().id);
        return balance;
    }

    /** The gifts of one kind: 1 for the chat, 2 for a call. */
    static List<ContactInfo> getContactList(Call call) throws Backend.Failure {
        call.user();
        ContactListRequest request = call.body(ContactListRequest.class);
        List<ContactInfo> list = new ArrayList<>();
        for (ChatState.Gift gift : chat().gifts) {
            if (gift.type == request.type) {
                ContactInfo item = new ContactInfo();
                item.id = gift.id;
                item.name = gift.name;
                item.icon = gift.icon;
                item.price = gift.price;
                list.add(item);
            }
        }
        return list;
    }

    /** Gives one gift to the user named by id (the chat) or by the id in nickname (the dialog); the giver pays. */
    static GiftSendResult sendGift(Call call) throws Backend.Failure {
        State.User from = call.user();
        GiftSendRequest request = call.body(GiftSendRequest.class);
        ChatState.Gift gift = chat().gift(request.giftId);
        State.User to = byId(request.nickname != null ? parseId(request.nickname) : request.userId);
        if (gift == null || to == null) {
            throw new Backend.Failure(NOT_FOUND, "no such gift or user");
        }
        if (!pay().spendDiamonds(from.id, gift.price)) {
            throw new Backend.Failure(NOT_ENOUGH_DIAMONDS, "not enough diamonds");
        }
        pay().recordGift(from.id, to.id, gift.name, gift.icon, gift.price, 1);
        GiftSendResult result = new GiftSendResult();
        result.orderId = pay().gifts.size();
        result.giftId = gift.id;
        result.fromAccount = from.imAccid;
        result.giftIcon = gift.icon;
        result.toAccount = to.imAccid;
        result.giftName = gift.name;
        result.price = gift.price;
        result.count = 1;
        result.extra = gift.animation;
        return result;
    }

    /** online: whether the user is VIP now; lastSeen: until when. */
    static AppConfig getAppConfig(Call call) throws Backend.Failure {
        State.User user = call.user();
        AppConfig config = new AppConfig();
        config.online = pay().isVip(user.id);
        config.lastSeen = pay().vipUntil(user.id);
        return config;
    }

    /** Profiles of the users with the given IM accounts. */
    static List<UserProfile> getUsersByIds(Call call) throws Backend.Failure {
        call.user();
        UserIdsRequest request = call.body(UserIdsRequest.class);
        List<UserProfile> list = new ArrayList<>();
        for (State.User user : Backend.state().users) {
            if (request.userIds != null && request.userIds.contains(user.imAccid)) {
                list.add(profile(user));
            }
        }
        return list;
    }

    /** What unlocking the user's private photos costs, and whether the app must ask first (no unlock yet). */
    static UserSearchResult searchUser(Call call) throws Backend.Failure {
        State.User user = call.user();
        State.User owner = byId(parseId(call.body(UserRequest.class).userId));
        if (owner == null) {
            throw new Backend.Failure(NOT_FOUND, "no such user");
        }
        int price = 0;
        for (ChatState.Photo photo : chat().photos.values()) {
            if (photo.ownerId == owner.id) {
                price = Math.max(price, photo.price);
            }
        }
        UserSearchResult result = new UserSearchResult();
        result.description = price + " diamonds";
        result.needConfirm = !chat().unlockedFrom(user.id, owner.id);
        return result;
    }

    /** Unlocks a private photo for its price (once; a second unlock is free) and answers its address. */
    static UploadResult upload(Call call) throws Backend.Failure {
        State.User user = call.user();
        UploadRequest request = call.body(UploadRequest.class);
        ChatState.Photo photo = chat().photos.get(request.photoId);
        if (photo == null) {
            throw new Backend.Failure(NOT_FOUND, "no such photo");
        }
        int paid = 0;
        if (!chat().isUnlocked(user.id, photo.id)) {
            if (!pay().spendDiamonds(user.id, photo.price)) {
                throw new Backend.Failure(NOT_ENOUGH_DIAMONDS, "not enough diamonds");
            }
            chat().unlocked.add(user.id + ":" + photo.id);
            paid = photo.price;
        }
        UploadResult result = new UploadResult();
        result.photoUrl = photo.url;
        result.price = photo.price;
        result.buyDiamonds = paid;
        return result;
    }

    /**
     * The call check: a VIP with diamonds for a minute may call (the IM account and user id to call come
     * with it, as the call screens read sign and uid, and the call is recorded); a VIP without is told so
     * (lackBalance); anyone else needs VIP.
     */
    static GroupInfo getGroupInfo(Call call) throws Backend.Failure {
        State.User user = call.user();
        GroupInfoRequest request = call.body(GroupInfoRequest.class);
        State.User callee = byImAccount(request.account);
        if (callee == null) {
            throw new Backend.Failure(NOT_FOUND, "no such user");
        }
        GroupInfo info = new GroupInfo();
        boolean vip = pay().isVip(user.id);
        info.canCall = vip && pay().diamonds(user.id) >= CALL_MINUTE_PRICE;
        info.lackBalance = vip && !info.canCall;
        if (info.canCall) {
            info.sign = callee.imAccid;
            info.uid = callee.id;
            chat().calls.add(new ChatState.CallRecord(user.id, callee.id, System.currentTimeMillis(), "videoChat".equals(request.chatType)));
        }
        return info;
    }

    /**
     * The free message check the chat makes before a message of a user who is not VIP: count is the free
     * messages the user has left with the partner; one left is counted used, as the chat sends on it.
     */
    static ChatHistory getChatHistory(Call call) throws Backend.Failure {
        State.User user = call.user();
        ChatHistoryRequest request = call.body(ChatHistoryRequest.class);
        ChatHistory history = new ChatHistory();
        history.count = chat().freeMessagesLeft(user.id, request.userId);
        if (history.count > 0) {
            chat().useFreeMessage(user.id, request.userId);
        }
        return history;
    }

    static UploadToken getUploadToken(Call call) throws Backend.Failure {
        call.user();
        UploadToken token = new UploadToken();
        token.enabled = true;
        return token;
    }

    static String translate(Call call) throws Backend.Failure {
        call.user();
        call.body(TranslateRequest.class);
        throw new Backend.Failure(NO_TRANSLATION, "no translation service");
    }

    /** Recommended users: the other users, a page (start, from 1) of end users. */
    static List<UserProfile> fetchComments(Call call) throws Backend.Failure {
        State.User user = call.user();
        IntRange request = call.body(IntRange.class);
        List<UserProfile> others = new ArrayList<>();
        for (State.User other : Backend.state().users) {
            if (other.id != user.id) {
                others.add(profile(other));
            }
        }
        return page(others, request.start, request.end);
    }

    /** Call history: the user's calls made or received through the call check, newest first. */
    static List<CallInfo> fetchPhotoList(Call call) throws Backend.Failure {
        State.User user = call.user();
        Progress request = call.body(Progress.class);
        List<CallInfo> list = new ArrayList<>();
        for (ChatState.CallRecord record : chat().calls) {
            if (record.callerId != user.id && record.calleeId != user.id) {
                continue;
            }
            State.User other = byId(record.callerId == user.id ? record.calleeId : record.callerId);
            CallInfo info = new CallInfo();
            info.userId = String.valueOf(other.id);
            info.id = other.id;
            info.imAccount = other.imAccid;
            info.nickname = other.nickname;
            info.gender = other.gender;
            info.avatarUrl = other.avatarUrl;
            info.time = record.time;
            list.add(0, info);
        }
        return page(list, request.current, request.value);
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private static State.User byId(long id) {
        for (State.User user : Backend.state().users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    private static State.User byImAccount(String imAccid) {
        for (State.User user : Backend.state().users) {
            if (user.imAccid.equals(imAccid)) {
                return user;
            }
        }
        return null;
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
