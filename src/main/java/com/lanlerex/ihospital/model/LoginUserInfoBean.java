/*
 * Keeps the account holder and the account's patients as one object graph: the outer bean wraps
 * DataBean, which holds the holder's fields and a list of PatientBean. Every level implements
 * Serializable so the whole graph can be written out together. All fields are text, filled
 * reflectively from the login answer. PatientBean repeats most of the holder's fields and adds _id
 * and relation.
 */
package com.lanlerex.ihospital.model;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user as the login answer gives it (kept by UserInfoCache): the account holder's
 * details and the patients registered under the account.
 */
public class LoginUserInfoBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Must stay Serializable together with PatientBean, because serializing the outer bean walks
     * into this object and its patient list. A non-serializable type anywhere in that graph makes
     * the write fail.
     */
    public static class DataBean implements Serializable {
        private String user_id;
        private String patient_id;
        private String name;
        private String sex;
        private String age;
        private String birthday;
        private String mobileNumber;
        private String cardNo;
        private String cardType;
        private String p_bar_code;
        /**
         * The list object held here must itself be serializable at run time for the graph to be
         * written out.
         */
        private List<PatientBean> patient;

        public String getUser_id() {
            return user_id;
        }

        public String getPatient_id() {
            return patient_id;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCardType() {
            return cardType;
        }

        public String getP_bar_code() {
            return p_bar_code;
        }

        public List<PatientBean> getPatient() {
            return patient;
        }

        /** A patient of the account: the holder or a relative. */
        public static class PatientBean implements Serializable {
            private String _id;
            private String patientID;
            private String name;
            private String sex;
            private String age;
            private String birthday;
            private String mobileNumber;
            private String cardNo;
            private String cardType;
            private String relation;

            public String get_id() {
                return _id;
            }

            public String getPatientID() {
                return patientID;
            }

            public String getName() {
                return name;
            }

            public String getSex() {
                return sex;
            }

            public String getAge() {
                return age;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getMobileNumber() {
                return mobileNumber;
            }

            public String getCardNo() {
                return cardNo;
            }

            public String getCardType() {
                return cardType;
            }

            public String getRelation() {
                return relation;
            }

            /**
             * Returns only the patient's name, so anything that shows a PatientBean through
             * toString shows the name. A missing name makes this return null.
             */
            @Override
            public String toString() {
                return name;
            }
        }
    }
}
