/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the profile endpoints: user
 * profile pages, my account, album, level, bind-phone and uploads.
 * Register each endpoint in {@link #register()} as the core's class comment says. The avatar upload
 * is served by AccountRoutes (the sign-up's avatar step uses the same endpoint).
 */
package backend;

import java.util.ArrayList;
import java.util.List;

import app.model2.Account;
import app.model2.Attachment;
import app.model2.Contact;
import app.model2.Group;
import app.model2.LevelItem;
import app.model2.Link;
import app.model2.Location2;
import app.model2.Page;
import app.model2.ProfileInfo;
import app.model2.Project;
import app.model2.Reference2;
import app.model2.SayHiResult;
import app.model2.Workspace;
import app.request.AuthToken;
import app.request.FlagBody;
import app.request.IntPair;
import app.request.LocalizedName;
import app.request.LogRequest;
import app.request.StringPair;

import com.google.android.recaptcha.RecaptchaTasksClient;

import java.security.SecureRandom;

final class ProfileRoutes {

    /** A profile asked for that doesn't exist. */
    static final int USER_UNKNOWN = 2;
    /** No more greetings today: the limit of a non-VIP (PersonalInfoActivity and the lists check 14). */
    static final int GREETINGS_USED_UP = 14;
    /** This user was greeted before (the screens check 27). */
    static final int ALREADY_GREETED = 27;
    /** Greetings a non-VIP may send a day; a VIP's are not counted. */
    static final int DAILY_GREETINGS = 10;
    /** A code was sent to this number less than a minute ago: the app shows the wait again (BindPhoneDialog checks 10). */
    static final int CODE_ALREADY_SENT = 10;
    /** The reCAPTCHA token is refused (BindPhoneDialog counts 24 against the profile's tries). */
    static final int CAPTCHA_REFUSED = 24;
    /** The SMS code doesn't match (BindPhoneDialog checks 39). */
    static final int WRONG_CODE = 39;
    /** Too many codes today (BindPhoneDialog checks 85). */
    static final int SMS_LIMIT = 85;
    /** Codes a user may ask for a day, tries the dialog allows, and seconds before a number gets another code. */
    static final int DAILY_CODES = 5;
    static final int CAPTCHA_TRIES = 3;
    static final int RESEND_SECONDS = 60;
    /** The countries a phone number may be bound in: name and dialling code. */
    static final String[][] COUNTRIES = {{"United States", "+1"}, {"India", "+91"}, {"Indonesia", "+62"},
            {"Philippines", "+63"}, {"Brazil", "+55"}, {"Vietnam", "+84"}};
    /** Points (diamonds spent on gifts) that reach each level from 1 up. */
    static final int[] LEVEL_POINTS = {0, 100, 500, 2000, 5000, 10000};

    private static final SecureRandom random = new SecureRandom();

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
        Backend.route("/WNWoleb94At1vtDVf9LL3w==/B65-BgnI4oSPd6T0Ag18YQ==", "fetchOrderDetail", ProfileRoutes::fetchOrderDetail);
        Backend.route("/qmTsiuPPBbKiT0GuxRKwIg==/wG3Zhr5TvL7Ztb7XpumaJg==", "fetchCategoryList", ProfileRoutes::fetchCategoryList);
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/lohmpSMoZXRl_QNuLdHqK7ABZiVRTY_YS3mPQQ4IQSAhK3CPLHHqVgxcQdk2ZNzB", "fetchSummary", ProfileRoutes::fetchSummary);
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/H_lbA4-zNfblnk6GtljkHIqi75ZwlnXaikm6V2Maq2dAUbDpT0HI3lrliTErf3X3", "sendLog", ProfileRoutes::sendLog);
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/HQDCktIjjRbZMUd8dPX2R_hVu_vQfMmz__GvPNEGFbM=", "reportEvent", ProfileRoutes::reportEvent);
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/zThBM6Ciw1zdcGLlLcV0rQ==", "fetchProfile", ProfileRoutes::fetchProfile);
        Backend.route("/a5Mlk2ZZCEjuYTJEmuOQSA==/MqSAMrML-ztxDUHqQwWy7ycflhqSXuhb9jLAMDxgx6Q=", "updateUserProfile", ProfileRoutes::updateUserProfile);
        Backend.route("/WNWoleb94At1vtDVf9LL3w==/32-VgRY-r-H6ETsbDOOtO5RVbMrAdD2O90GHaEOyZDU=", "uploadPhoto", ProfileRoutes::uploadPhoto);
        Backend.route("/WNWoleb94At1vtDVf9LL3w==/0UH-BySl6K_6uUwqphfApSJNNFPkXDTPyZALcVbEhXQ=", "searchImageResults", ProfileRoutes::searchImageResults);
    }

    private static ProfileState profiles() {
        return Backend.state().area(ProfileState.class);
    }

    /**
     * Another user's profile page, asked for by the user's ID (name): the user, album photos, videos,
     * gifts received (outline: one item a gift, rel its count, pageNumber the total) and whether the viewer
     * sees the media unblurred (enabled: the viewer is VIP).
     */
    static Workspace submitPay(Call call) throws Backend.Failure {
        State.User viewer = call.user();
        LocalizedName request = call.body(LocalizedName.class);
        State.User user = byId(request.name);
        // Opening a profile is a visit: the user sees the viewer among their visitors.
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
        PayState pay = Backend.state().area(PayState.class);
        page.outline = new Page();
        page.outline.items = new ArrayList<>();
        page.outline.pageNumber = 0;
        for (PayState.Gift gift : pay.gifts) {
            if (gift.toUserId == user.id) {
                Link link = null;
                for (Link each : page.outline.items) {
                    if (each.label.equals(gift.name)) {
                        link = each;
                    }
                }
                if (link == null) {
                    link = new Link();
                    link.label = gift.name;
                    link.href = gift.image;
                    link.rel = "0";
                    page.outline.items.add(link);
                }
                link.rel = String.valueOf(Integer.parseInt(link.rel) + gift.count);
                page.outline.pageNumber += gift.count;
            }
        }
        page.enabled = pay.isVip(viewer.id);
        return page;
    }

    /** My account: the account as the login answers it, with the full-size avatar, height, weight, signature and visitor count. */
    static Account fetchProfile(Call call) throws Backend.Failure {
        State.User user = call.user();
        ProfileState.Profile profile = profiles().of(user);
        Account account = AccountRoutes.account(user);
        account.origin = user.avatarUrl;
        account.width = profile.heightCm;
        account.height = profile.weightKg;
        account.timezone = profile.signature;
        account.retries = Backend.state().area(RelationState.class).visitorsOf(user).size();
        return account;
    }

    /** Save my profile: nickname, height (width), weight (height) and signature (timezone). */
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

    /** Album upload: the image in the multipart part "image" joins the front of my album. */
    static Attachment uploadPhoto(Call call) throws Backend.Failure {
        State.User user = call.user();
        byte[] image = call.part("image");
        if (image == null || image.length == 0) {
            throw new Call.BadRequest("no image in part image");
        }
        return attachment(profiles().upload(user, image));
    }

    /** My album, a page at a time: first is the page size, second the page number from 1. */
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

    /**
     * Say hi to a user, named by the user's ID (token): refused when greeted before (27) and, for a
     * non-VIP, after the day's greetings (14).
     */
    static SayHiResult fetchOrderDetail(Call call) throws Backend.Failure {
        State.User user = call.user();
        State.User other = byId(call.body(AuthToken.class).token);
        ProfileState.Profile profile = profiles().of(user);
        if (profile.greeted.contains(other.id)) {
            throw new Backend.Failure(ALREADY_GREETED, "already greeted");
        }
        if (profile.greetingsDay != today()) {
            profile.greetingsDay = today();
            profile.greetingsToday = 0;
        }
        if (!Backend.state().area(PayState.class).isVip(user.id)) {
            if (profile.greetingsToday >= DAILY_GREETINGS) {
                throw new Backend.Failure(GREETINGS_USED_UP, "no greetings left today");
            }
            profile.greetingsToday++;
        }
        profile.greeted.add(other.id);
        return new SayHiResult();
    }

    /**
     * My level: the level reached by the diamonds spent on gifts (groupId), the percent of the way to
     * the next one (position) and the table of levels (members: level and the points that reach it).
     */
    static Group fetchCategoryList(Call call) throws Backend.Failure {
        State.User user = call.user();
        int points = 0;
        for (PayState.Gift gift : Backend.state().area(PayState.class).gifts) {
            if (gift.fromUserId == user.id) {
                points += gift.diamonds * gift.count;
            }
        }
        Group group = new Group();
        group.members = new ArrayList<>();
        for (int i = 0; i < LEVEL_POINTS.length; i++) {
            LevelItem item = new LevelItem();
            item.level = i + 1;
            item.levelNum = LEVEL_POINTS[i];
            group.members.add(item);
            if (points >= LEVEL_POINTS[i]) {
                group.groupId = i + 1;
            }
        }
        int level = group.groupId;
        group.position = level == LEVEL_POINTS.length ? 100
                : (points - LEVEL_POINTS[level - 1]) * 100 / (LEVEL_POINTS[level] - LEVEL_POINTS[level - 1]);
        group.memberCount = points;
        group.maxMembers = LEVEL_POINTS[LEVEL_POINTS.length - 1];
        return group;
    }

    /** Bind-phone setup: the countries with their dialling codes, the user's own first choice, and the tries. */
    static ProfileInfo fetchSummary(Call call) throws Backend.Failure {
        State.User user = call.user();
        call.body(FlagBody.class);
        ProfileInfo info = new ProfileInfo();
        info.locations = new ArrayList<>();
        for (String[] country : COUNTRIES) {
            Location2 location = new Location2();
            location.country = country[0];
            location.postcode = country[1];
            info.locations.add(location);
            if (country[0].equals(user.country) || info.defaultLocation == null) {
                info.defaultLocation = location;
            }
        }
        info.maxRetries = CAPTCHA_TRIES;
        return info;
    }

    /**
     * Send an SMS code to a phone number ("+code number"), after a reCAPTCHA token for the request's
     * action (the stand-in client's tokens). The SMS goes nowhere: the code is kept in ProfileState.smsCodes.
     */
    static Object sendLog(Call call) throws Backend.Failure {
        State.User user = call.user();
        LogRequest request = call.body(LogRequest.class);
        String token = request.token == null ? "" : request.token;
        if (!token.startsWith(RecaptchaTasksClient.TOKEN_PREFIX) || !token.endsWith(":" + request.action)) {
            throw new Backend.Failure(CAPTCHA_REFUSED, "reCAPTCHA token refused");
        }
        ProfileState state = profiles();
        ProfileState.SmsCode last = state.smsCodes.get(request.phone);
        long now = System.currentTimeMillis();
        if (last != null && now - last.sentAt < RESEND_SECONDS * 1000L) {
            throw new Backend.Failure(CODE_ALREADY_SENT, "a code was sent a moment ago");
        }
        ProfileState.Profile profile = state.of(user);
        if (profile.codesDay != today()) {
            profile.codesDay = today();
            profile.codesToday = 0;
        }
        if (profile.codesToday >= DAILY_CODES) {
            throw new Backend.Failure(SMS_LIMIT, "too many codes today");
        }
        profile.codesToday++;
        state.smsCodes.put(request.phone, new ProfileState.SmsCode(String.format("%06d", random.nextInt(1000000)), now));
        return null;
    }

    /** Bind the phone number (first) with the SMS code sent to it (second). */
    static Object reportEvent(Call call) throws Backend.Failure {
        State.User user = call.user();
        StringPair request = call.body(StringPair.class);
        ProfileState state = profiles();
        ProfileState.SmsCode sent = state.smsCodes.get(request.first);
        if (sent == null || !sent.code.equals(request.second)) {
            throw new Backend.Failure(WRONG_CODE, "wrong code");
        }
        state.smsCodes.remove(request.first);
        state.of(user).phone = request.first;
        return null;
    }

    /** The day number (UTC) that the daily limits count in. */
    private static long today() {
        return System.currentTimeMillis() / (24L * 60 * 60 * 1000);
    }

    /** The user with this ID, as the app sends it (a string). */
    private static State.User byId(String id) throws Backend.Failure {
        for (State.User each : Backend.state().users) {
            if (String.valueOf(each.id).equals(id)) {
                return each;
            }
        }
        throw new Backend.Failure(USER_UNKNOWN, "no such user");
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
