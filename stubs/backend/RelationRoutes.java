/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the relation endpoints: block,
 * report, follow, visitors, relation lists, ratings and the team notices.
 * The data lives in {@link RelationState}. Users are named in requests and answers by their id as a
 * string, as the app's list items carry it.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.model2.Address;
import app.model2.CommentTag;
import app.model2.FragmentHomeBinding;
import app.model2.Message2;
import app.model2.Status;
import app.model2.Task2;
import app.request.NameBody;
import app.request.ProfileRequest;
import app.request.RelationInfo;
import app.request.SessionBody;
import app.request.TextBody;
import app.request.TypeBody;
import group.CreateGroupRequest;

final class RelationRoutes {

    /** The user a request names doesn't exist. */
    static final int UNKNOWN_USER = 2;

    private RelationRoutes() {
    }

    static void register() {
        Backend.route("/HVREsVQPXKWZsbymijucTg==/6-cUIY2VAzn76I0aWd6VDA==", "fetchAlbums", RelationRoutes::fetchAlbums);
        Backend.route("/HVREsVQPXKWZsbymijucTg==/CtVl80I7HcY1B31qvQ9l5g==", "updateStatus", RelationRoutes::updateStatus);
        Backend.route("/HVREsVQPXKWZsbymijucTg==/utK9ivCJCuM0ZqQ3FlwQ8Q==", "removeFavorite", RelationRoutes::removeFavorite);
        Backend.route("/WNWoleb94At1vtDVf9LL3w==/h55cx4Z2NDMz96ccnmX6zuvnFCGNlQM5--iNGlnelQw=", "fetchTags", RelationRoutes::fetchTags);
        Backend.route("/gK8pHk5NfNabKC7_04G0uQ==/Y0XThvGZdMbuU9np4au3dg==", "submitOrder", RelationRoutes::submitOrder);
        Backend.route("/gK8pHk5NfNabKC7_04G0uQ==/PfILRshS5jwoh8cbmLprOA==", "fetchNotices", RelationRoutes::fetchNotices);
        Backend.route("/gK8pHk5NfNabKC7_04G0uQ==/cmZr1KAgIZzjGvFRoYwiBw==", "deleteItem", RelationRoutes::deleteItem);
        Backend.route("/gK8pHk5NfNabKC7_04G0uQ==/vHSynoiyxsVrWTLrURESlw==", "uploadMultipart", RelationRoutes::uploadMultipart);
        Backend.route("/vwdMAnpngDlSLJW0zeJ4YQ==/Md6mcFHuNgtKPRtHE1PGyA==", "searchItems", RelationRoutes::searchItems);
        Backend.route("/vwdMAnpngDlSLJW0zeJ4YQ==/vwdMAnpngDlSLJW0zeJ4YQ==", "submitReport", RelationRoutes::submitReport);
        Backend.route("/Ka_oD7z2x6WKVd5intQx2w==/vyVCWTXykVC0UDfyMQiFlLfdCBXWsbjRT7ZevgOWIYQ=", "fetchStatus", RelationRoutes::fetchStatus);
    }

    private static RelationState relations() {
        return Backend.state().area(RelationState.class);
    }

    /** The user whose id the app sent as a string. */
    static State.User userById(String id) throws Backend.Failure {
        for (State.User user : Backend.state().users) {
            if (String.valueOf(user.id).equals(id)) {
                return user;
            }
        }
        throw new Backend.Failure(UNKNOWN_USER, "no such user");
    }

    /**
     * One page of a relation list: "friends" (mutual follows), "followers" (the users I follow) or
     * "fans" (the users who follow me); pages count from 1. Users I blocked are left out.
     */
    static List<Message2> fetchAlbums(Call call) throws Backend.Failure {
        State.User me = call.user();
        RelationInfo request = call.body(RelationInfo.class);
        RelationState relations = relations();
        List<Message2> list = new ArrayList<>();
        for (State.User other : Backend.state().users) {
            boolean following = relations.follows(me, other);
            boolean fan = relations.follows(other, me);
            boolean listed;
            if (RelationInfo.TYPE_FRIENDS.equals(request.type)) {
                listed = following && fan;
            } else if (RelationInfo.TYPE_FOLLOWERS.equals(request.type)) {
                listed = following;
            } else if (RelationInfo.TYPE_FANS.equals(request.type)) {
                listed = fan;
            } else {
                throw new Call.BadRequest("unknown relation type");
            }
            if (listed && !relations.blocks(me, other)) {
                list.add(message(me, other, following));
            }
        }
        long from = Math.max(0, (long) (request.offset - 1) * request.total);
        long to = Math.min(list.size(), from + request.total);
        return from >= to ? new ArrayList<>() : new ArrayList<>(list.subList((int) from, (int) to));
    }

    /** Follow the user named in the text. */
    static Object updateStatus(Call call) throws Backend.Failure {
        State.User me = call.user();
        State.User other = userById(call.body(TextBody.class).text);
        if (other.id == me.id) {
            throw new Backend.Failure(UNKNOWN_USER, "can't follow yourself");
        }
        relations().follow(me, other);
        return null;
    }

    /** Unfollow the user named in the text. */
    static Object removeFavorite(Call call) throws Backend.Failure {
        State.User me = call.user();
        relations().unfollow(me, userById(call.body(TextBody.class).text));
        return null;
    }

    /** The users who opened my profile, most recent first, without the ones I blocked. */
    static List<Task2> fetchTags(Call call) throws Backend.Failure {
        State.User me = call.user();
        RelationState relations = relations();
        List<Task2> list = new ArrayList<>();
        for (int id : relations.visitorsOf(me)) {
            State.User visitor = userById(String.valueOf(id));
            if (!relations.blocks(me, visitor)) {
                Task2 task = new Task2();
                task.taskId = visitor.id;
                task.title = String.valueOf(visitor.id);
                task.body = visitor.imAccid;
                task.assignee = visitor.nickname;
                task.labels = visitor.avatarUrl;
                task.priority = visitor.age;
                task.dueDate = visitor.gender;
                task.status = Backend.state().area(ProfileState.class).of(visitor).signature;
                task.blocked = visitor.accessToken != null;
                list.add(task);
            }
        }
        return list;
    }

    /** Block the user named in the body (the profile's and the video feed's block). */
    static Object submitOrder(Call call) throws Backend.Failure {
        State.User me = call.user();
        State.User other = userById(call.body(NameBody.class).name);
        if (other.id == me.id) {
            throw new Backend.Failure(UNKNOWN_USER, "can't block yourself");
        }
        relations().block(me, other);
        return null;
    }

    /** The users I blocked, in block order. */
    static List<Address> fetchNotices(Call call) throws Backend.Failure {
        State.User me = call.user();
        List<Address> list = new ArrayList<>();
        for (int id : relations().blockedBy(me)) {
            State.User other = userById(String.valueOf(id));
            Address address = new Address();
            address.street = String.valueOf(other.id);
            address.city = other.nickname;
            address.zip = other.avatarUrl;
            list.add(address);
        }
        return list;
    }

    /** Unblock the user named in the body. */
    static Object deleteItem(Call call) throws Backend.Failure {
        State.User me = call.user();
        relations().unblock(me, userById(call.body(SessionBody.class).name));
        return null;
    }

    /** A report: the report form's text parts (the reported user, where it was sent from, type, text). */
    static Object uploadMultipart(Call call) throws Backend.Failure {
        State.User me = call.user();
        String userId = text(call, "userStringId");
        String type = text(call, "type");
        String content = text(call, "content");
        if (userId == null || type == null || content == null) {
            throw new Call.BadRequest("incomplete report");
        }
        relations().reports.add(new RelationState.Report(me.id, userId, text(call, "position"), type, content));
        return null;
    }

    private static String text(Call call, String name) {
        byte[] part = call.part(name);
        return part == null ? null : new String(part, StandardCharsets.UTF_8);
    }

    /** The rating tags of a user type. */
    static List<CommentTag> searchItems(Call call) throws Backend.Failure {
        call.user();
        int type = call.body(TypeBody.class).type;
        List<CommentTag> list = new ArrayList<>();
        for (RelationState.Tag tag : relations().tags) {
            if (tag.type == type) {
                CommentTag item = new CommentTag();
                item.id = tag.id;
                item.text = tag.text;
                item.positive = tag.positive;
                list.add(item);
            }
        }
        return list;
    }

    /** A rating: the rated user's name, 1 to 5 stars, a text and at least one known tag. */
    static Object submitReport(Call call) throws Backend.Failure {
        State.User me = call.user();
        ProfileRequest request = call.body(ProfileRequest.class);
        if (request.type < 1 || request.type > 5 || request.ids == null || request.ids.isEmpty()) {
            throw new Call.BadRequest("a rating needs stars and tags");
        }
        for (int id : request.ids) {
            if (relations().tags.stream().noneMatch(tag -> tag.id == id)) {
                throw new Call.BadRequest("unknown tag");
            }
        }
        relations().ratings.add(new RelationState.Rating(me.id, request.name, request.type, request.value,
                new ArrayList<>(request.ids)));
        return null;
    }

    /** One page of the app team's notices to me, newest first; pages count from 1. */
    static Status fetchStatus(Call call) throws Backend.Failure {
        State.User me = call.user();
        CreateGroupRequest request = call.body(CreateGroupRequest.class);
        List<FragmentHomeBinding> notices = relations().teamNotices(me);
        Status status = new Status();
        status.members = new ArrayList<>();
        int from = notices.size() - 1 - (request.page - 1) * request.pageSize;
        for (int i = from; i >= 0 && i > from - request.pageSize; i--) {
            status.members.add(notices.get(i));
        }
        return status;
    }

    /**
     * A user as the lists show them to the viewer: following (the viewer follows them), read (the viewer
     * greeted them) and starred (online: signed in).
     */
    static Message2 message(State.User viewer, State.User user, boolean following) {
        Message2 message = new Message2();
        message.messageId = user.id;
        message.body = String.valueOf(user.id);
        message.html = user.imAccid;
        message.subject = user.nickname;
        message.cc = user.avatarUrl;
        message.to = user.avatarUrl;
        message.folder = user.gender;
        message.priority = user.age;
        message.status = Backend.state().area(ProfileState.class).of(user).signature;
        message.flagged = following;
        message.read = Backend.state().area(ProfileState.class).of(viewer).greeted.contains(user.id);
        message.starred = user.accessToken != null;
        return message;
    }
}
