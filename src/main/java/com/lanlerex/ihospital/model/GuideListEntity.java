/*
 * Nests the rule-group answer three levels deep: answer, then group, then rule. Every value is
 * kept as text and exposed only through getters, so the object is filled by a JSON mapper and
 * afterwards only read.
 */
package com.lanlerex.ihospital.model;

import java.util.List;

/**
 * The answer of /users/rule/group-list: the guide's rule groups, each with its type name and its
 * rules (title and the address of the rule's page).
 */
public class GuideListEntity {
    private String code;
    private String msg;
    /**
     * Null when the answer has no data key, so check it before iterating the groups.
     */
    private List<Data> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String typeName;
        private List<Rule> datas;

        public String getTypeName() {
            return typeName;
        }

        public List<Rule> getDatas() {
            return datas;
        }

        public static class Rule {
            private String typeID;
            private String title;
            /**
             * Kept exactly as sent; nothing here checks that it is a well-formed address.
             */
            private String url;

            public String getTypeID() {
                return typeID;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
