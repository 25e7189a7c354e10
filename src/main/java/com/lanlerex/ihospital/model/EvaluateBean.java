/*
 * Carries an evaluation across activities as a Parcel. EvaluateBean writes its DataBean as a
 * nested Parcelable. DataBean writes its three strings and then its ListBean list as a typed list,
 * and each ListBean writes name and then text. Every reading constructor must read in exactly the
 * writing order, or fields shift into one another. The CREATOR fields let Android rebuild each
 * level, and the toString methods chain the levels together for logging.
 */
package com.lanlerex.ihospital.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The answer of /new_phase/satisfy-query-search: the evaluation given for one visit (times), its
 * satisfaction option, the suggestion, and the dissatisfied aspects (name and text). With no
 * evaluation yet, data holds no times. Parcelable, so it goes to EvaluatedActivity in "data".
 */
public class EvaluateBean implements Parcelable {
    private DataBean data;

    protected EvaluateBean(Parcel in) {
        // The class loader lets readParcelable find DataBean's CREATOR; a null data written by
        // writeParcelable reads back as null.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by name to rebuild the object from a Parcel.
     */
    public static final Creator<EvaluateBean> CREATOR = new Creator<EvaluateBean>() {
        @Override
        public EvaluateBean createFromParcel(Parcel in) {
            return new EvaluateBean(in);
        }

        @Override
        public EvaluateBean[] newArray(int size) {
            return new EvaluateBean[size];
        }
    };

    public DataBean getData() {
        return data;
    }

    /**
     * No file descriptors are written, so there are no content flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Matches the constructor: one nested Parcelable and nothing else.
        dest.writeParcelable(data, flags);
    }

    @Override
    public String toString() {
        // Delegates to DataBean.toString, giving for example EvaluateBean{data=DataBean{times='1',
        // ...}}.
        return "EvaluateBean{data=" + data + "}";
    }

    public static class DataBean implements Parcelable {
        private String times;
        private String satisfy_option;
        private String suggestion;
        private List<ListBean> list;

        protected DataBean(Parcel in) {
            // The read order times, satisfy_option, suggestion, list must match writeToParcel
            // below.
            times = in.readString();
            satisfy_option = in.readString();
            suggestion = in.readString();
            // createTypedArrayList pairs with writeTypedList and uses ListBean.CREATOR for each
            // element; a null list that was written reads back as null.
            list = in.createTypedArrayList(ListBean.CREATOR);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public String getTimes() {
            return times;
        }

        public String getSatisfy_option() {
            return satisfy_option;
        }

        public String getSuggestion() {
            return suggestion;
        }

        public List<ListBean> getList() {
            return list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Changing this order without changing the constructor above would swap fields on the
            // receiving side.
            dest.writeString(times);
            dest.writeString(satisfy_option);
            dest.writeString(suggestion);
            dest.writeTypedList(list);
        }

        @Override
        public String toString() {
            // The list prints through ListBean.toString, for example [A: x, B: y].
            return "DataBean{times='" + times + "', satisfy_option='" + satisfy_option
                    + "', suggestion='" + suggestion + "', list=" + list + "}";
        }
    }

    public static class ListBean implements Parcelable {
        private String name;
        private String text;

        protected ListBean(Parcel in) {
            // Reads name first and then text, in the order writeToParcel writes them.
            name = in.readString();
            text = in.readString();
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(text);
        }

        @Override
        public String toString() {
            // With name "Price" and text "too high", this prints "Price: too high".
            return name + ": " + text;
        }
    }
}
