/*
 * Groups questions in two levels. Each DataBean names its group by _id and holds ValueBean
 * questions, each with its id, title and type name. Groups and questions keep the order of the
 * answer, since the lists are stored as given.
 */
package com.lanlerex.ihospital.model;

import java.util.List;

/**
 * 常见问题分组：每组的 _id 是分组名，value 是该组的问题
 */
public class GroupQuestionResultBean {

    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The leading underscore follows the answer's key, and the getter get_id keeps the same
         * spelling.
         */
        private String _id;
        private List<ValueBean> value;

        public String get_id() {
            return _id;
        }

        public List<ValueBean> getValue() {
            return value;
        }

        public static class ValueBean {
            private String question_id;
            private String title;
            private String typeName;

            public String getQuestion_id() {
                return question_id;
            }

            public String getTitle() {
                return title;
            }

            public String getTypeName() {
                return typeName;
            }
        }
    }
}
