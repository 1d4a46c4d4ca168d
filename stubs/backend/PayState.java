/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the payment area's data. The
 * products on sale (VIP plans and diamond packs), the pay channels, the orders, and each user's diamond
 * balance, VIP expiry and gifts. Other areas spend and read balances and VIP state here
 * ({@link #spendDiamonds}, {@link #isVip}, {@link #recordGift}); only a paid order adds to them.
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PayState {

    /** What {@link Product#kind} and {@link Order#kind()} take: a diamond pack or a VIP plan. */
    public static final String DIAMONDS = "1";
    public static final String VIP = "2";

    /** One product on sale; its id is also its Google Play SKU. */
    public static final class Product {
        public final String id;
        public final String kind;
        public final String title;
        public final String currency;
        public final String price;
        /** Diamonds a pack gives, and the bonus diamonds on top; days a VIP plan gives. */
        public final int diamonds;
        public final int bonus;
        public final int vipDays;
        /** A discount label, or null. */
        public final String label;

        public Product(String id, String kind, String title, String currency, String price, int diamonds, int bonus,
                       int vipDays, String label) {
            this.id = id;
            this.kind = kind;
            this.title = title;
            this.currency = currency;
            this.price = price;
            this.diamonds = diamonds;
            this.bonus = bonus;
            this.vipDays = vipDays;
            this.label = label;
        }
    }

    /** A way to pay. googlepay is Google Play; a gateway channel pays through the gateway SDK; web on a page. */
    public static final class Channel {
        public final long id;
        public final String name;
        public final String icon;
        public final boolean gateway;
        /** How a web channel's page opens: 1 in the app's pay page, 2 in the browser. */
        public final int openType;

        public Channel(long id, String name, String icon, boolean gateway, int openType) {
            this.id = id;
            this.name = name;
            this.icon = icon;
            this.gateway = gateway;
            this.openType = openType;
        }
    }

    /** An order: made unpaid, paid once its purchase is verified. */
    public static final class Order {
        public final String id;
        public final int userId;
        public final Product product;
        public final Channel channel;
        public final long time;
        public boolean paid;
        /** The purchase token that paid it. */
        public String purchaseToken;

        Order(String id, int userId, Product product, Channel channel, long time) {
            this.id = id;
            this.userId = userId;
            this.product = product;
            this.channel = channel;
            this.time = time;
        }

        public String kind() {
            return product.kind;
        }
    }

    /** Gifts of one kind that one user gave another. */
    public static final class Gift {
        public final int fromUserId;
        public final int toUserId;
        public final String name;
        public final String image;
        /** The price of one gift in diamonds. */
        public final int diamonds;
        public int count;

        Gift(int fromUserId, int toUserId, String name, String image, int diamonds) {
            this.fromUserId = fromUserId;
            this.toUserId = toUserId;
            this.name = name;
            this.image = image;
            this.diamonds = diamonds;
        }
    }

    public final List<Product> products = new ArrayList<>();
    public final List<Channel> channels = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Gift> gifts = new ArrayList<>();
    /** When set, the goods list sends the user to this web store instead (a server setting). */
    public String storeUrl;
    private final Map<Integer, Integer> diamonds = new HashMap<>();
    private final Map<Integer, Long> vipUntil = new HashMap<>();

    public PayState() {
        products.add(new Product("vip_7", VIP, "7 days", "$", "2.99", 0, 0, 7, null));
        products.add(new Product("vip_30", VIP, "30 days", "$", "9.99", 0, 0, 30, "-20%"));
        products.add(new Product("vip_90", VIP, "90 days", "$", "24.99", 0, 0, 90, "-35%"));
        products.add(new Product("diamonds_100", DIAMONDS, "100", "$", "0.99", 100, 0, 0, null));
        products.add(new Product("diamonds_550", DIAMONDS, "550", "$", "4.99", 500, 50, 0, "+10%"));
        products.add(new Product("diamonds_1200", DIAMONDS, "1200", "$", "9.99", 1000, 200, 0, "+20%"));
        // Each channel's icon is a placeholder of its own colour, so the pay screen's rows tell them apart.
        channels.add(new Channel(1, "googlepay", Backend.servePlaceholderIcon("/files/pay/googlepay.png", 0x4285F4), false, 1));
        channels.add(new Channel(2, "gateway", Backend.servePlaceholderIcon("/files/pay/gateway.png", 0x8E24AA), true, 1));
        channels.add(new Channel(3, "upi", Backend.servePlaceholderIcon("/files/pay/upi.png", 0x00897B), false, 1));
    }

    public Product product(String id) {
        for (Product product : products) {
            if (product.id.equals(id)) {
                return product;
            }
        }
        return null;
    }

    public Channel channel(long id) {
        for (Channel channel : channels) {
            if (channel.id == id) {
                return channel;
            }
        }
        return null;
    }

    public Channel channel(String name) {
        for (Channel channel : channels) {
            if (channel.name.equalsIgnoreCase(name)) {
                return channel;
            }
        }
        return null;
    }

    public Order order(String id) {
        for (Order order : orders) {
            if (order.id.equals(id)) {
                return order;
            }
        }
        return null;
    }

    /** A new unpaid order of the user's. */
    public Order newOrder(State.User user, Product product, Channel channel) {
        Order order = new Order("order-" + (orders.size() + 1), user.id, product, channel, System.currentTimeMillis());
        orders.add(order);
        return order;
    }

    /** Marks the order paid with the token that paid it, and gives the user what it bought. */
    public void pay(Order order, String purchaseToken) {
        order.paid = true;
        order.purchaseToken = purchaseToken;
        if (VIP.equals(order.kind())) {
            long from = Math.max(System.currentTimeMillis(), vipUntil(order.userId));
            vipUntil.put(order.userId, from + order.product.vipDays * 24L * 60 * 60 * 1000);
        } else {
            diamonds.put(order.userId, diamonds(order.userId) + order.product.diamonds + order.product.bonus);
        }
    }

    public int diamonds(int userId) {
        Integer balance = diamonds.get(userId);
        return balance == null ? 0 : balance;
    }

    /** Takes amount diamonds from the user's balance; false, and nothing taken, when it is short. */
    public boolean spendDiamonds(int userId, int amount) {
        int balance = diamonds(userId);
        if (amount < 0 || balance < amount) {
            return false;
        }
        diamonds.put(userId, balance - amount);
        return true;
    }

    /** When the user's VIP ends, in epoch milliseconds; 0 if never VIP. */
    public long vipUntil(int userId) {
        Long until = vipUntil.get(userId);
        return until == null ? 0 : until;
    }

    public boolean isVip(int userId) {
        return vipUntil(userId) > System.currentTimeMillis();
    }

    /** Records count gifts given from one user to another, each worth diamonds (the giver pays elsewhere). */
    public void recordGift(int fromUserId, int toUserId, String name, String image, int diamonds, int count) {
        for (Gift gift : gifts) {
            if (gift.fromUserId == fromUserId && gift.toUserId == toUserId && gift.name.equals(name)) {
                gift.count += count;
                return;
            }
        }
        Gift gift = new Gift(fromUserId, toUserId, name, image, diamonds);
        gift.count = count;
        gifts.add(gift);
    }
}
