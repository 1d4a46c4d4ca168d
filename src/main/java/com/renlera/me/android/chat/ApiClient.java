package com.renlera.me.android.chat;

import app.net3.ServiceFactory;

/**
 * Holds the chat service that ChatApiImpl sends its requests to.
 */
public class ApiClient {

    public static final ApiClient instance = new ApiClient();

    public final ChatService chatService;

    public ApiClient() {
        chatService = ServiceFactory.getInstance().create(ChatService.class);
    }

    public static ApiClient getInstance() {
        return instance;
    }

    public ChatService getChatService() {
        return chatService;
    }
}
