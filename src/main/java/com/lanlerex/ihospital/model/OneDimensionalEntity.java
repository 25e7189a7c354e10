/*
 * Wraps the bar-code answer: code gives the result, and data the patient's name, sex, birthday,
 * card number, phone and p_bar_code, all as text. Callers check code before data, which is null
 * when the answer has no data key.
 */
package com.lanlerex.ihospital.model;

/**
 * 一维码接口（/users/p-bar-code）的返回：就诊人的基本信息和条形码号。
 */
public class OneDimensionalEntity {

    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String name;
        private String sex;
        private String birthday;
        private String cardNo;
        private String mobileNumber;
        private String p_bar_code;

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getP_bar_code() {
            return p_bar_code;
        }

        /**
         * Includes p_bar_code but leaves out cardNo and mobileNumber, so printing the object does
         * not show the card or phone number.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "name='" + name + '\'' +
                    ", sex='" + sex + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", p_bar_code='" + p_bar_code + '\'' +
                    '}';
        }
    }
}
