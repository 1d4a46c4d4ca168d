/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the payment endpoints: history,
 * gifts, products, VIP goods, pay channels and orders, over {@link PayState}.
 * An order is made unpaid; only a Google Play purchase that the store holds (its stand-in,
 * BillingClientImpl, which sells only when a test switches it to paid) pays it and grants VIP days or
 * diamonds. Gateway and web orders stay unpaid: their services can't be had here.
 */
package backend;

import com.android.billingclient.api.BillingClientImpl;

import java.util.ArrayList;
import java.util.List;

import app.model2.AvailabilityInfo;
import app.model2.Batch;
import app.model2.Bounds;
import app.model2.Category;
import app.model2.Credentials;
import app.model2.Detail;
import app.model2.Fragment2;
import app.model2.DetailInfo;
import app.model2.Milestone;
import app.model2.PayResult;
import app.model2.Range;
import app.request.AccountInfo;
import app.request.CreateOrderRequest;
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
        Backend.route("/qmTsiuPPBbKiT0GuxRKwIg==/aGGuIjDa5hDWZu3oigtB6SErcI8scepWDFxB2TZk3ME=", "fetchSettings", PayRoutes::fetchSettings);
        Backend.route("/qmTsiuPPBbKiT0GuxRKwIg==/OIiSmBFIZOPLaWRFT2GBDSErcI8scepWDFxB2TZk3ME=", "fetchRatings", PayRoutes::fetchRatings);
        Backend.route("/qmTsiuPPBbKiT0GuxRKwIg==/0F3ZQyA3eWCZ2IeqD-sQfPNLbGxJf-5qf5wndh771ig=", "fetchDetails", PayRoutes::fetchDetails);
        Backend.route("/qmTsiuPPBbKiT0GuxRKwIg==/VT9jJH7sVoqDoyvPlx-C249C3nL8v-EQyzdw-YNsiMU=", "fetchWallet", PayRoutes::fetchWallet);
    }

    private static PayState pay() {
        return Backend.state().area(PayState.class);
    }

    /** Payment history: the user's paid orders, newest first, one page (page from 1). */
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

    /** My gifts: gifts received (the first flag) and sent (the second), one entry per gift kind. */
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
     * Goods: the products of the asked kind (type "1" diamond packs, "2" VIP plans); with the web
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

    /** Pay channels. */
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

    /** VIP banners: one per source, its caption; the VIP screen starts on the one of its source. */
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

    /** The user's diamond balance. */
    static PayResult fetchSettings(Call call) throws Backend.Failure {
        State.User user = call.user();
        PayResult result = new PayResult();
        result.diamonds = pay().diamonds(user.id);
        return result;
    }

    /** A Google Play order: the product (its SKU) and the channel; the order starts unpaid. */
    static AvailabilityInfo fetchRatings(Call call) throws Backend.Failure {
        State.User user = call.user();
        AccountInfo request = call.body(AccountInfo.class);
        PayState.Product product = pay().product(request.accountId);
        PayState.Channel channel = request.status == null ? null : pay().channel(request.status);
        if (product == null || channel == null || channel.gateway) {
            throw new Backend.Failure(NO_SUCH_ITEM, "no such product or channel");
        }
        PayState.Order order = pay().newOrder(user, product, channel);
        AvailabilityInfo answer = new AvailabilityInfo();
        answer.orderId = order.id;
        answer.productId = product.id;
        return answer;
    }

    /**
     * An order paid outside Google Play: a gateway channel answers the gateway's payment parameters,
     * a web channel the page to pay on (and a UPI link; the web pay service can't be had, so the stand-in
     * serves no page there). The order starts unpaid.
     */
    static DetailInfo fetchDetails(Call call) throws Backend.Failure {
        State.User user = call.user();
        CreateOrderRequest request = call.body(CreateOrderRequest.class);
        PayState.Product product = pay().product(request.productId);
        PayState.Channel channel = pay().channel(request.payType);
        if (product == null || channel == null || "googlepay".equalsIgnoreCase(channel.name)) {
            throw new Backend.Failure(NO_SUCH_ITEM, "no such product or channel");
        }
        PayState.Order order = pay().newOrder(user, product, channel);
        DetailInfo answer = new DetailInfo();
        answer.orderId = order.id;
        if (channel.gateway) {
            answer.sdkPayment = true;
            answer.merchantId = "stand-in-merchant";
            answer.txnToken = State.randomString(24);
            answer.amount = product.price;
            answer.currency = product.currency;
        } else {
            answer.payUrl = System.getProperty(app.config3.ApiConfig.BASE_URL_PROPERTY) + "/pay/" + order.id;
            answer.upiUri = "upi://pay?pa=stand-in-merchant@upi&tr=" + order.id + "&am=" + product.price;
        }
        return answer;
    }

    /**
     * The order result of a Google Play purchase: the order id (title), the SKU (accountId) and the
     * purchase token (description). The store must hold the purchase, for the order's product, no order
     * may have used it, and the order must be unpaid; then it is paid. Answers what was granted: top 1 VIP (right = days) or 2
     * diamonds (right = diamonds, bottom = bonus).
     */
    static Bounds fetchWallet(Call call) throws Backend.Failure {
        State.User user = call.user();
        app.request.DetailInfo request = call.body(app.request.DetailInfo.class);
        PayState.Order order = request.title == null ? null : pay().order(request.title);
        if (order == null || order.userId != user.id) {
            throw new Backend.Failure(NO_SUCH_ITEM, "no such order");
        }
        if (order.paid || !order.product.id.equals(request.accountId) || request.description == null
                || !request.description.startsWith(BillingClientImpl.TOKEN_PREFIX + order.product.id + ":")
                || !BillingClientImpl.isPurchased(request.description)) {
            throw new Backend.Failure(PURCHASE_REJECTED, "purchase not verified");
        }
        for (PayState.Order other : pay().orders) {
            if (request.description.equals(other.purchaseToken)) {
                throw new Backend.Failure(PURCHASE_REJECTED, "purchase used already");
            }
        }
        pay().pay(order, request.description);
        Bounds answer = new Bounds();
        if (PayState.VIP.equals(order.product.kind)) {
            answer.top = 1;
            answer.right = order.product.vipDays;
        } else {
            answer.top = 2;
            answer.right = order.product.diamonds;
            answer.bottom = order.product.bonus;
        }
        return answer;
    }
}
