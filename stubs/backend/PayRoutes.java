/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the payment endpoints: history,
 * gifts, products, VIP goods, pay channels and orders (keys K38, K39, K41-K47), over {@link PayState}.
 * An order is made unpaid; only a Google Play purchase that the store holds (its stand-in,
 * BillingClientImpl, which sells only when a test switches it to paid) pays it and grants VIP days or
 * diamonds. Gateway and web orders stay unpaid: their services can't be had here.
 */
package backend;

import com.android.billingclient.api.BillingClientImpl;

import java.util.ArrayList;
import java.util.List;

import app.model2.Batch;
import app.model2.Category;
import app.model2.Credentials;
import app.model2.Detail;
import app.model2.Fragment2;
import app.model2.Milestone;
import app.model2.Range;
import app.request.ImagePair;
import app.request.LocaleSettings;
import app.request.ToggleBody;
import app.request.ViewStats;

final class PayRoutes {

    /** No such product, channel or order of the user's: the screens show "create order failed". */
    static final int NO_SUCH_ITEM = 40;
    /** The purchase doesn't pay the order: unknown to the store, for another product, or used already. */
    static final int PURCHASE_REJECTED = 41;

    /** Banner sources: the VIP gates open the VIP screen with one of these ("1"-"7"). */
    private static final int BANNER_SOURCES = 7;

    private PayRoutes() {
    }

    static void register() {
        Backend.route("/qmTsiuPPBbKiT0GuxRKwIg==/cowIkZgBF7IVTw-WJSryeZydnVJVRSGR_U4JqLLrc8Q=", "fetchMessages", PayRoutes::fetchMessages);
        Backend.route("/qmTsiuPPBbKiT0GuxRKwIg==/b7LarC3CBE9pLgDgc7yxQ3ogZOdlrppDttbCUaLxBc4=", "fetchRecommendations", PayRoutes::fetchRecommendations);
        Backend.route("/qmTsiuPPBbKiT0GuxRKwIg==/N8vOLfCCNQyNORRWhH8ong9wXuXY7KeGxWngd6XfsMg=", "fetchUserInfo", PayRoutes::fetchUserInfo);
        Backend.route("/qmTsiuPPBbKiT0GuxRKwIg==/ZA_lqvxMPW4USdHmtJTvow==", "fetchFeeds", PayRoutes::fetchFeeds);
        Backend.route("/qmTsiuPPBbKiT0GuxRKwIg==/CJ_fX81XtZvszgau1eslErQGo9s5SAZZ2FBISWtZEA4=", "fetchGroups", PayRoutes::fetchGroups);
    }

    private static PayState pay() {
        return Backend.state().area(PayState.class);
    }

    /** K38 payment history: the user's paid orders, newest first, one page (page from 1). */
    static List<Fragment2> fetchMessages(Call call) throws Backend.Failure {
        State.User user = call.user();
        ViewStats request = call.body(ViewStats.class);
        List<PayState.Order> paid = new ArrayList<>();
        for (PayState.Order order : pay().orders) {
            if (order.userId == user.id && order.paid) {
                paid.add(0, order);
            }
        }
        int size = request.pageSize > 0 ? request.pageSize : 20;
        int from = Math.max(request.page - 1, 0) * size;
        List<Fragment2> page = new ArrayList<>();
        for (int i = from; i < paid.size() && i < from + size; i++) {
            PayState.Order order = paid.get(i);
            Fragment2 item = new Fragment2();
            item.fragmentId = order.product.title;
            item.kind = order.product.kind;
            item.length = order.time;
            item.text = order.product.currency;
            item.title = order.product.price;
            page.add(item);
        }
        return page;
    }

    /** K39 my gifts: gifts received (the first flag) and sent (the second), one entry per gift kind. */
    static ImagePair fetchRecommendations(Call call) throws Backend.Failure {
        State.User user = call.user();
        LocaleSettings request = call.body(LocaleSettings.class);
        ImagePair answer = new ImagePair();
        answer.thumbnail = gifts(user, request.firstFlag, true);
        answer.original = gifts(user, request.secondFlag, false);
        return answer;
    }

    private static Batch gifts(State.User user, boolean wanted, boolean received) {
        Batch batch = new Batch();
        batch.ranges = new ArrayList<>();
        if (!wanted) {
            return batch;
        }
        for (PayState.Gift gift : pay().gifts) {
            if ((received ? gift.toUserId : gift.fromUserId) != user.id) {
                continue;
            }
            Range range = null;
            for (Range item : batch.ranges) {
                if (item.start.equals(gift.name)) {
                    range = item;
                }
            }
            if (range == null) {
                range = new Range();
                range.start = gift.name;
                range.end = gift.image;
                range.endIndex = gift.diamonds;
                batch.ranges.add(range);
            }
            range.startIndex += gift.count;
        }
        batch.batchSize = batch.ranges.size();
        return batch;
    }

    /**
     * K42 goods: the products of the asked kind (type "1" diamond packs, "2" VIP plans); with the web
     * store set, its URL instead (name = the URL, priority = 2 opens it in the browser).
     */
    static Category fetchUserInfo(Call call) throws Backend.Failure {
        call.user();
        ToggleBody request = call.body(ToggleBody.class);
        Category category = new Category();
        if (pay().storeUrl != null) {
            category.name = pay().storeUrl;
            category.priority = 1;
            return category;
        }
        category.entries = new ArrayList<>();
        for (PayState.Product product : pay().products) {
            if (product.kind.equals(request.type)) {
                category.entries.add(detail(product));
            }
        }
        return category;
    }

    /** A product as the goods lists show it. */
    private static Detail detail(PayState.Product product) {
        Detail detail = new Detail();
        detail.detailId = product.id;
        detail.title = product.title;
        detail.host = product.title;
        detail.mimeType = product.currency;
        detail.source = product.price;
        detail.owner = product.price;
        detail.license = product.label;
        return detail;
    }

    /** K43 pay channels. */
    static List<Milestone> fetchFeeds(Call call) throws Backend.Failure {
        call.user();
        List<Milestone> channels = new ArrayList<>();
        for (PayState.Channel channel : pay().channels) {
            Milestone item = new Milestone();
            item.timestamp = channel.id;
            item.name = channel.name;
            item.description = channel.icon;
            item.progress = channel.openType;
            channels.add(item);
        }
        return channels;
    }

    /** K44 VIP banners: one per source, its caption; the VIP screen starts on the one of its source. */
    static List<Credentials> fetchGroups(Call call) throws Backend.Failure {
        call.user();
        List<Credentials> banners = new ArrayList<>();
        for (int source = 1; source <= BANNER_SOURCES; source++) {
            Credentials banner = new Credentials();
            banner.grantType = String.valueOf(source);
            banner.clientSecret = "VIP " + source;
            banners.add(banner);
        }
        return banners;
    }
}
