package app.common2;

import app.im.NetworkManager;

/**
 * Drops what a closing chat screen still waits for: the answers of the requests it made under
 * its tag.
 */
public class ChatCacheCleaner {

    public static void clearChatCaches(String tag) {
        NetworkManager.getInstance().cancelRequest(tag);
    }
}
