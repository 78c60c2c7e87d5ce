package com.melvidor.care.util;

import com.melvidor.care.util.toolbox.RxBus;

/**
 * Carries chat typing and user-status packets from the packet manager to the conversation.
 */
public class ChatBus extends RxBus {
    private static ChatBus instance;

    public static synchronized ChatBus getInstance() {
        if (instance == null) {
            instance = new ChatBus();
        }
        return instance;
    }
}
