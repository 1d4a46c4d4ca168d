/**
 * Part of the backend stand-in (see {@link backend.Backend}), not app code: the chat area's data. The gift
 * catalogue (chat gifts and call gifts), the private photos sent in chats and who unlocked which, the calls
 * made through the chat's call check, the messages reported read and the free messages used. Diamonds and
 * VIP state are the payment area's ({@link PayState}). The seed gifts' icons (placeholder PNGs) and
 * animations (minimal SVGA movies) are made here and served by the stand-in itself ({@link Backend#serveFile}).
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.Deflater;

public final class ChatState {

    /** {@link Gift#type}: a gift for the chat (the gift dialog's single mode) or for a call (its multi mode). */
    public static final int CHAT_GIFT = 1;
    public static final int CALL_GIFT = 2;
    /** The chat messages a user who is not VIP sends each partner for free. */
    public static final int FREE_MESSAGES = 5;

    public static final class Gift {
        public final long id;
        public final int type;
        public final String name;
        public final String icon;
        public final int price;
        /** The gift's animation, played in a call; null for none. */
        public final String animation;

        public Gift(long id, int type, String name, String icon, int price, String animation) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.icon = icon;
            this.price = price;
            this.animation = animation;
        }
    }

    /** A private photo a user sends in a chat; the receiver pays price diamonds to see it. */
    public static final class Photo {
        public final long id;
        public final int ownerId;
        public final String url;
        public final int price;

        Photo(long id, int ownerId, String url, int price) {
            this.id = id;
            this.ownerId = ownerId;
            this.url = url;
            this.price = price;
        }
    }

    /** One call record: who called whom, when, and whether it was a video call. */
    public static final class CallRecord {
        public final int callerId;
        public final int calleeId;
        public final long time;
        public final boolean video;

        public CallRecord(int callerId, int calleeId, long time, boolean video) {
            this.callerId = callerId;
            this.calleeId = calleeId;
            this.time = time;
            this.video = video;
        }
    }

    public final List<Gift> gifts = new ArrayList<>();
    public final Map<Long, Photo> photos = new HashMap<>();
    /** "userId:photoId" of every unlock. */
    public final Set<String> unlocked = new HashSet<>();
    public final List<CallRecord> calls = new ArrayList<>();
    /** IM message ids reported read. */
    public final Set<String> read = new HashSet<>();
    /** "userId:partnerId" to the free messages the user has sent that partner. */
    public final Map<String, Integer> freeMessagesUsed = new HashMap<>();

    public ChatState() {
        gifts.add(new Gift(1, CHAT_GIFT, "Rose", icon("rose", 0xE53935), 10, null));
        gifts.add(new Gift(2, CHAT_GIFT, "Kiss", icon("kiss", 0xEC407A), 50, null));
        gifts.add(new Gift(3, CHAT_GIFT, "Ring", icon("ring", 0xFDD835), 300, null));
        gifts.add(new Gift(4, CALL_GIFT, "Heart", icon("heart", 0x8E24AA), 20, animation("heart")));
        gifts.add(new Gift(5, CALL_GIFT, "Car", icon("car", 0x1E88E5), 500, animation("car")));
    }

    /** Serves a placeholder PNG of that colour as the gift's icon; returns its URL. */
    private static String icon(String name, int rgb) {
        return Backend.servePlaceholderIcon("/files/gift/" + name + ".png", rgb);
    }

    /**
     * Serves the gift's animation, the smallest SVGA 2 movie: the zlib-compressed protobuf MovieEntity with only
     * params (field 2) of 20 fps (field 3) and 10 frames (field 4), half a second. Returns its URL.
     */
    private static String animation(String name) {
        Deflater deflater = new Deflater();
        deflater.setInput(new byte[] {0x12, 0x04, 0x18, 20, 0x20, 10});
        deflater.finish();
        byte[] svga = new byte[64];
        svga = Arrays.copyOf(svga, deflater.deflate(svga));
        deflater.end();
        return Backend.serveFile("/files/gift/" + name + ".svga", svga);
    }

    public Gift gift(long id) {
        for (Gift gift : gifts) {
            if (gift.id == id) {
                return gift;
            }
        }
        return null;
    }

    /** A new private photo of owner's, worth price diamonds to unlock. */
    public Photo addPhoto(State.User owner, String url, int price) {
        Photo photo = new Photo(photos.size() + 1, owner.id, url, price);
        photos.put(photo.id, photo);
        return photo;
    }

    /** The free messages the user has left to send the partner. */
    public int freeMessagesLeft(int userId, int partnerId) {
        return FREE_MESSAGES - freeMessagesUsed.getOrDefault(userId + ":" + partnerId, 0);
    }

    public void useFreeMessage(int userId, int partnerId) {
        freeMessagesUsed.merge(userId + ":" + partnerId, 1, Integer::sum);
    }

    public boolean isUnlocked(int userId, long photoId) {
        return unlocked.contains(userId + ":" + photoId);
    }

    /** Whether the user ever unlocked one of owner's photos. */
    public boolean unlockedFrom(int userId, int ownerId) {
        for (Photo photo : photos.values()) {
            if (photo.ownerId == ownerId && isUnlocked(userId, photo.id)) {
                return true;
            }
        }
        return false;
    }
}
