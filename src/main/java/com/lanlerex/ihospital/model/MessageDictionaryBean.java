/*
 * Wraps one dictionary list under data as code, name and pinyin-initial triples, all kept as text.
 */
package com.lanlerex.ihospital.model;

import java.util.List;

/**
 * One code list of the hospital's dictionary (get-message-dictionary): sexes, nations, card
 * types and the like, each entry with its code, name and pinyin initials.
 */
public class MessageDictionaryBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String code;
        private String name;
        private String pyCode;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getPyCode() {
            return pyCode;
        }

        /**
         * pyCode is the only writable field; code and name stay as the answer gave them.
         */
        public void setPyCode(String pyCode) {
            this.pyCode = pyCode;
        }
    }
}
