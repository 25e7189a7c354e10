/*
 * Department detail answer: a code plus a list of Items. Each Item pairs a Chinese caption with
 * HTML content, which needs converting, for instance with HtmlUtil.toText, before it is shown as
 * plain text.
 */
package com.lanlerex.ihospital.model;

import java.util.ArrayList;

/**
 * 科室详情：一组介绍条目，每条为中文名称和 HTML 内容。
 */
public class DepartmentDeailEntity {

    private String code;
    private ArrayList<Item> data;

    public String getCode() {
        return code;
    }

    public ArrayList<Item> getData() {
        return data;
    }

    public static class Item {
        private String nameZh;
        private String value;

        public String getNameZh() {
            return nameZh;
        }

        public String getValue() {
            return value;
        }

        /**
         * Debug form, for example Item{nameZh='A', value='B'}; a null field prints as null.
         */
        @Override
        public String toString() {
            return "Item{" +
                    "nameZh='" + nameZh + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }
}
