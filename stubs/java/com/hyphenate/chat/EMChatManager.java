// Stand-in for the chat SDK (not served): sends and keeps messages in the process, in one
// conversation per user or group. Messages stay for the whole process under the user who was
// logged in; loadAllConversations brings that user's conversations into memory. A message from
// the other side (a doctor) arrives only through a test's own call to receiveMessage, which tells
// every registered listener.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    /** Each user's conversations, kept for the whole process. */
    private final Map<String, Map<String, EMConversation>> stored = new HashMap<>();
    /** The logged-in user's conversations in memory. */
    private final Map<String, EMConversation> loaded = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * The message is stored at once on the caller's thread, with no delivery, status change or
     * callback. The library's sendMessage sends to the server in the background and reports
     * through the message's status callback.
     */
    public void sendMessage(EMMessage message) {
        keep(message, message.getTo());
    }

    /**
     * Stand-in only: delivers a message from the other side (a doctor) to the logged-in user (a
     * test's own call). It is kept in its conversation (the sender's, or the group's), then every
     * registered listener is told.
     */
    public void receiveMessage(EMMessage message) {
        keep(message, message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom());
        List<EMMessage> messages = new ArrayList<>();
        messages.add(message);
        // Listeners run here on the caller's thread, whereas the library calls them on its own
        // background thread.
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(messages);
        }
    }

    private synchronized void keep(EMMessage message, String conversationId) {
        Map<String, EMConversation> mine = stored();
        EMConversation conversation = mine.get(conversationId);
        if (conversation == null) {
            conversation = new EMConversation(conversationId, message.getChatType() == EMMessage.ChatType.GroupChat
                    ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat);
            mine.put(conversationId, conversation);
        }
        conversation.appendMessage(message);
        loaded.put(conversationId, conversation);
    }

    private Map<String, EMConversation> stored() {
        String user = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> mine = stored.get(user == null ? "" : user);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            stored.put(user == null ? "" : user, mine);
        }
        return mine;
    }

    /** The conversations of the given type in memory. */
    public synchronized List<EMConversation> getConversationsByType(EMConversation.EMConversationType type) {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : loaded.values()) {
            if (conversation.getType() == type) {
                list.add(conversation);
            }
        }
        return list;
    }

    /** The conversation of the given user or group in memory, or null. */
    public synchronized EMConversation getConversation(String conversationId) {
        return loaded.get(conversationId);
    }

    /** Brings every conversation kept for the logged-in user into memory. */
    public synchronized void loadAllConversations() {
        loaded.clear();
        loaded.putAll(stored());
    }

    /** Takes a conversation out of memory; with deleteMessages, its messages are dropped too. */
    public synchronized boolean deleteConversation(String conversationId, boolean deleteMessages) {
        boolean had = loaded.remove(conversationId) != null;
        if (deleteMessages) {
            had |= stored().remove(conversationId) != null;
        }
        return had;
    }

    synchronized void clear() {
        loaded.clear();
    }
}
