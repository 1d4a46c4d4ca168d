/*
 * Gson-mapped session whose id and title are fixed at construction and cannot be reassigned
 * afterwards.
 */
package app.request;

import com.google.gson.annotations.SerializedName;

public class ChatSession {

    /**
     * These are static, so Gson leaves these type names out when serializing an instance.
     */
    public static String videoChatType = "videoChat";
    public static String voiceChatType = "voiceChat";

    @SerializedName("tkadrqgxentwIsmuIed")
    private final String id;
    @SerializedName("tsygpfe")
    private final String title;

    public ChatSession(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
