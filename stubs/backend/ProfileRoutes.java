/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the profile endpoints: user
 * profile pages, my account, album, level, bind-phone and uploads (keys K11, K13, K22-K26, K30, K53-K55).
 * Register each endpoint in {@link #register()} as the core's class comment says. The avatar upload (K24)
 * is served by AccountRoutes (the sign-up's avatar step uses the same endpoint).
 */
package backend;

import java.util.ArrayList;
import java.util.List;

import app.model2.Account;
import app.model2.Attachment;
import app.model2.Contact;
import app.model2.Page;
import app.model2.Project;
import app.model2.Reference2;
import app.model2.Workspace;
import app.request.IntPair;
import app.request.LocalizedName;

final class ProfileRoutes {

    /** A profile asked for that doesn't exist. */
    static final int USER_UNKNOWN = 2;
    /** A nickname the server refuses (EditInformationActivity checks 45). */
    static final int NICKNAME_ILLEGAL = 45;
    /** A signature the server refuses (EditInformationActivity checks 46). */
    static final int SIGNATURE_ILLEGAL = 46;
    /** The longest nickname and signature, as the edit screen counts them. */
    static final int MAX_TEXT = 50;

    private ProfileRoutes() {
    }

    static void register() {
        Backend.route("/WNWoleb94At1vtDVf9LL3w==/Ec_xdUOiimJUopaYcWVw5HyoPVw4UenbTUVZyatiG8M=", "submitPay", ProfileRoutes::submitPay);
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/zThBM6Ciw1zdcGLlLcV0rQ==", "fetchProfile", ProfileRoutes::fetchProfile);
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/MqSAMrML-ztxDUHqQwWy7ycflhqSXuhb9jLAMDxgx6Q=", "updateUserProfile", ProfileRoutes::updateUserProfile);
        Backend.route("/WNWoleb94At1vtDVf9LL3w==/0UH-BySl6K_6uUwqphfApSJNNFPkXDTPyZALcVbEhXQ=", "searchImageResults", ProfileRoutes::searchImageResults);
    }

    private static ProfileState profiles() {
        return Backend.state().area(ProfileState.class);
    }

    /**
     * K11 another user's profile page, asked for by the user's ID (name): the user, album photos, videos and
     * gifts received, and whether the viewer sees the media unblurred (enabled: the viewer is VIP).
     */
    static Workspace submitPay(Call call) throws Backend.Failure {
        State.User viewer = call.user();
        LocalizedName request = call.body(LocalizedName.class);
        State.User user = null;
        for (State.User each : Backend.state().users) {
            if (String.valueOf(each.id).equals(request.name)) {
                user = each;
            }
        }
        if (user == null) {
            throw new Backend.Failure(USER_UNKNOWN, "no such user");
        }
        // Opening a profile is a visit: the user sees the viewer among their visitors (K32).
        Backend.state().area(RelationState.class).visit(viewer, user);
        ProfileState.Profile profile = profiles().of(user);
        Project project = new Project();
        project.projectId = (long) user.id;
        project.title = String.valueOf(user.id);
        project.key = user.imAccid;
        project.owner = user.nickname;
        project.url = user.avatarUrl;
        project.branch = user.avatarUrl;
        project.description = user.avatarUrl;
        project.rank = user.age;
        project.kind = user.gender;
        project.category = user.country;
        project.archived = profiles().of(viewer).greeted.contains(user.id);
        project.hidden = user.accessToken != null;
        project.starred = false;
        project.width = profile.heightCm;
        project.height = profile.weightKg;
        project.status = profile.signature;
        project.createdAt = profile.createdAt;
        Workspace page = new Workspace();
        page.profile = project;
        page.events = new ArrayList<>();
        for (ProfileState.Photo photo : profile.album) {
            Reference2 reference = new Reference2();
            reference.refId = (long) photo.id;
            reference.kind = photo.url;
            reference.target = photo.url;
            page.events.add(reference);
        }
        page.conversations = new ArrayList<>();
        for (String[] video : profile.videos) {
            Contact contact = new Contact();
            contact.contactId = (long) page.conversations.size() + 1;
            contact.name = video[1];
            contact.email = video[0];
            contact.company = video[0];
            page.conversations.add(contact);
        }
        page.outline = new Page();
        page.outline.items = new ArrayList<>();
        page.outline.pageNumber = 0;
        page.enabled = false;
        return page;
    }

    /** K22 my account: the account as the login answers it, with the full-size avatar, height, weight and signature. */
    static Account fetchProfile(Call call) throws Backend.Failure {
        State.User user = call.user();
        ProfileState.Profile profile = profiles().of(user);
        Account account = AccountRoutes.account(user);
        account.origin = user.avatarUrl;
        account.width = profile.heightCm;
        account.height = profile.weightKg;
        account.timezone = profile.signature;
        return account;
    }

    /** K23 save my profile: nickname, height (width), weight (height) and signature (timezone). */
    static Object updateUserProfile(Call call) throws Backend.Failure {
        State.User user = call.user();
        Account request = call.body(Account.class);
        String nickname = request.host == null ? "" : request.host.trim();
        if (nickname.isEmpty() || nickname.length() > MAX_TEXT) {
            throw new Backend.Failure(NICKNAME_ILLEGAL, "nickname not allowed");
        }
        if (request.timezone != null && request.timezone.length() > MAX_TEXT) {
            throw new Backend.Failure(SIGNATURE_ILLEGAL, "signature not allowed");
        }
        ProfileState.Profile profile = profiles().of(user);
        user.nickname = nickname;
        profile.heightCm = request.width;
        profile.weightKg = request.height;
        profile.signature = request.timezone;
        return null;
    }

    /** K26 my album, a page at a time: first is the page size, second the page number from 1. */
    static List<Attachment> searchImageResults(Call call) throws Backend.Failure {
        State.User user = call.user();
        IntPair request = call.body(IntPair.class);
        List<ProfileState.Photo> album = profiles().of(user).album;
        int size = request.first > 0 ? request.first : album.size();
        int from = Math.max(request.second - 1, 0) * size;
        List<Attachment> page = new ArrayList<>();
        for (int i = from; i < album.size() && i < from + size; i++) {
            page.add(attachment(album.get(i)));
        }
        return page;
    }

    /** An album photo as the app's Attachment: id, picture URL (mimeType) and thumbnail URL (path). */
    static Attachment attachment(ProfileState.Photo photo) {
        Attachment attachment = new Attachment();
        attachment.count = photo.id;
        attachment.mimeType = photo.url;
        attachment.path = photo.url;
        return attachment;
    }
}
