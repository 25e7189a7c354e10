/*
 * Holds one delivery address and moves it between screens as a Parcelable. The parcel constructor
 * reads the fields in exactly the order that writeToParcel writes them, with isDefault stored as a
 * single byte. isDefault is the only field that can change after creation.
 */
package com.lanlerex.ihospital.activity.delivery.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One delivery address of a patient, as the address addresses return it. Passed between screens
 * under the "data" extra.
 */
public class AddressItemBean implements Parcelable {

    private String _id;
    private String receiver;
    private String telephone;
    private String addrarea;
    private String addrdetail;
    private boolean isDefault;

    public String get_id() {
        return _id;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddrarea() {
        return addrarea;
    }

    public String getAddrdetail() {
        return addrdetail;
    }

    public boolean isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * This order must match writeToParcel field by field. A new field has to be added at the same
     * position in both methods, or every later field is read from the wrong slot.
     */
    protected AddressItemBean(Parcel in) {
        _id = in.readString();
        receiver = in.readString();
        telephone = in.readString();
        addrarea = in.readString();
        addrdetail = in.readString();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        isDefault = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(receiver);
        dest.writeString(telephone);
        dest.writeString(addrarea);
        dest.writeString(addrdetail);
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework uses this to rebuild the object from a parcel and to allocate typed arrays of
     * it.
     */
    public static final Creator<AddressItemBean> CREATOR = new Creator<AddressItemBean>() {
        @Override
        public AddressItemBean createFromParcel(Parcel in) {
            return new AddressItemBean(in);
        }

        @Override
        public AddressItemBean[] newArray(int size) {
            return new AddressItemBean[size];
        }
    };
}
