// Stand-in for the chat SDK (not served): one chat message, text or picture, with string
// attributes. A message from the other side (a doctor) is made only by a test's own call
// (createTxtReceiveMessage) and handed to EMChatManager.receiveMessage.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMMessage {

    public enum Type {
        TXT, IMAGE
    }

    public enum ChatType {
        Chat, GroupChat
    }

    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private final String from;
    private String to;
    /** The text of a TXT message, the local file of an IMAGE message. */
    private final String content;
    /**
     * Every message, received ones too, takes the local time at creation, whereas the library
     * gives a received message the server's time.
     */
    private final long msgTime = System.currentTimeMillis();
    private final Map<String, String> attributes = new LinkedHashMap<>();

    private EMMessage(Type type, String content, String from, String to) {
        this.type = type;
        this.content = content;
        this.from = from;
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(Type.TXT, content, EMClient.getInstance().getCurrentUser(), to);
    }

    /**
     * sendOriginalImage is ignored and the file is never read. The library sends the full-size
     * image only when it is true.
     */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        return new EMMessage(Type.IMAGE, filePath, EMClient.getInstance().getCurrentUser(), to);
    }

    /** Stand-in only: a text message from {@code from} to the logged-in user (a test's own call). */
    public static EMMessage createTxtReceiveMessage(String content, String from) {
        return new EMMessage(Type.TXT, content, from, EMClient.getInstance().getCurrentUser());
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The receiver: a user, or the group of a group message. */
    public void setTo(String to) {
        this.to = to;
    }

    public String getText() {
        return type == Type.TXT ? content : null;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name) throws HyphenateException {
        String value = attributes.get(name);
        if (value == null) {
            throw new HyphenateException("no attribute " + name);
        }
        return value;
    }

    public String getStringAttribute(String name, String defaultValue) {
        String value = attributes.get(name);
        return value == null ? defaultValue : value;
    }
}
