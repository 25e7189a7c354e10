/*
 * Carries one message between screens. The fields are filled from the list answer, flattened into
 * a Parcel by writeToParcel and rebuilt by the Parcel constructor through CREATOR. The seven
 * fields are written and read in one fixed order, the six strings first and the nested
 * registration last, and both methods must keep exactly that order. Only isRead can change after
 * the object is created.
 */
package com.lanlerex.ihospital.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One message of the message list (/users/message/message-list): its title, HTML content, type,
 * read state and time, and the registration it is about (GUAHAO). Parcelable, so the message
 * center hands it to MessageDetailActivity in the "data" extra.
 */
public class MessageGuaHaoData implements Parcelable {
    private String message_id;
    private String title;
    private String messageContent;
    private String typeName;
    private String isRead;
    private String updated_at;
    private MessageGuaHao GUAHAO;

    public MessageGuaHaoData() {
    }

    protected MessageGuaHaoData(Parcel in) {
        message_id = in.readString();
        title = in.readString();
        messageContent = in.readString();
        typeName = in.readString();
        isRead = in.readString();
        updated_at = in.readString();
        // The class loader of MessageGuaHao is needed to rebuild the nested Parcelable. A null
        // GUAHAO written by writeParcelable comes back as null.
        GUAHAO = in.readParcelable(MessageGuaHao.class.getClassLoader());
    }

    /**
     * Android finds this through the public static final field named CREATOR when it unparcels the
     * extra, so it must keep that name and those modifiers.
     */
    public static final Creator<MessageGuaHaoData> CREATOR = new Creator<MessageGuaHaoData>() {
        @Override
        public MessageGuaHaoData createFromParcel(Parcel in) {
            return new MessageGuaHaoData(in);
        }

        @Override
        public MessageGuaHaoData[] newArray(int size) {
            return new MessageGuaHaoData[size];
        }
    };

    public String getMessage_id() {
        return message_id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getIsRead() {
        return isRead;
    }

    /**
     * The only setter, so read state can change after the message is loaded while everything else
     * stays as received.
     */
    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public MessageGuaHao getGUAHAO() {
        return GUAHAO;
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message_id);
        dest.writeString(title);
        dest.writeString(messageContent);
        dest.writeString(typeName);
        dest.writeString(isRead);
        dest.writeString(updated_at);
        // Must stay the last write to match the constructor, which reads GUAHAO after the six
        // strings.
        dest.writeParcelable(GUAHAO, flags);
    }

    /**
     * Leaves out messageContent, so printing a message does not dump its HTML body.
     */
    @Override
    public String toString() {
        return "MessageGuaHaoData{message_id='" + message_id + "', title='" + title + "', typeName='"
                + typeName + "', isRead='" + isRead + "', updated_at='" + updated_at + "', GUAHAO="
                + GUAHAO + "}";
    }
}
