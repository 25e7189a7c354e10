/*
 * Holds the reply of both price searches and lets one entry be passed between screens. DataBean
 * covers two record shapes: drug results fill the first group of fields, and service or material
 * results fill the second, leaving the other group null. writeToParcel flattens an entry into a
 * Parcel, and the Parcel constructor rebuilds it through CREATOR. Both must therefore list the
 * same sixteen strings in the same order.
 */
package com.lanlerex.ihospital.activity.pricequery.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of the price searches: a list of drugs (ypdict) or of medical services and materials
 * (charge). One DataBean type holds both kinds; each kind fills its own fields.
 */
public class DrugBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        /**
         * Common to both kinds; it is written first in the parcel.
         */
        private String _id;
        // Drug fields
        private String drugname;
        private String unitname;
        private String ybname;
        private String retprice;
        private String packunitname;
        private String manufactory;
        private String pvalue;
        private String specomment;
        // Service and material fields
        private String name;
        private String extendcode;
        private String chargeunit;
        private String price;
        private String comment2;
        private String manuname;
        private String comment;

        public String get_id() {
            return _id;
        }

        public String getDrugname() {
            return drugname;
        }

        public String getUnitname() {
            return unitname;
        }

        public String getYbname() {
            return ybname;
        }

        public String getRetprice() {
            return retprice;
        }

        public String getPackunitname() {
            return packunitname;
        }

        public String getManufactory() {
            return manufactory;
        }

        public String getPvalue() {
            return pvalue;
        }

        public String getSpecomment() {
            return specomment;
        }

        public String getName() {
            return name;
        }

        public String getExtendcode() {
            return extendcode;
        }

        public String getChargeunit() {
            return chargeunit;
        }

        public String getPrice() {
            return price;
        }

        public String getComment2() {
            return comment2;
        }

        public String getManuname() {
            return manuname;
        }

        public String getComment() {
            return comment;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
         * names, so adding, removing or swapping a line on one side only would shift every later
         * value into the wrong field.
         */
        protected DataBean(Parcel in) {
            _id = in.readString();
            drugname = in.readString();
            unitname = in.readString();
            ybname = in.readString();
            retprice = in.readString();
            packunitname = in.readString();
            manufactory = in.readString();
            pvalue = in.readString();
            specomment = in.readString();
            name = in.readString();
            extendcode = in.readString();
            chargeunit = in.readString();
            price = in.readString();
            comment2 = in.readString();
            manuname = in.readString();
            comment = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Null strings are written as well, so after a round trip a drug entry still has its
            // seven service fields null, and the reverse holds for a service entry.
            dest.writeString(_id);
            dest.writeString(drugname);
            dest.writeString(unitname);
            dest.writeString(ybname);
            dest.writeString(retprice);
            dest.writeString(packunitname);
            dest.writeString(manufactory);
            dest.writeString(pvalue);
            dest.writeString(specomment);
            dest.writeString(name);
            dest.writeString(extendcode);
            dest.writeString(chargeunit);
            dest.writeString(price);
            dest.writeString(comment2);
            dest.writeString(manuname);
            dest.writeString(comment);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        /**
         * Android looks this field up by name when it unparcels a DataBean, for example from an
         * Intent extra, so it has to stay public static final.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Used when unparceling arrays; the slots start null.
                return new DataBean[size];
            }
        };
    }
}
