// Stand-in for the chat UI kit (not served): the app's own kinds of chat rows. The plain chat
// list of this stand-in has one kind of row, so a provider adds nothing.
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
