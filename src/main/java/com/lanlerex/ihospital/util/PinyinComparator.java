/*
 * Orders MessageDictionaryBean.Data items by the upper-cased first character of getPyCode, placing
 * "@" first and "#" last; other first characters compare as strings. Only the first character
 * counts, so "ab" and "az" compare as equal.
 */
package com.lanlerex.ihospital.util;

import com.lanlerex.ihospital.model.MessageDictionaryBean;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"@" 排在最前，"#" 排在最后
 */
public class PinyinComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        MessageDictionaryBean.Data data1 = (MessageDictionaryBean.Data) lhs;
        MessageDictionaryBean.Data data2 = (MessageDictionaryBean.Data) rhs;
        return compareByPinyin(data1, data2);
    }

    public int compareByPinyin(MessageDictionaryBean.Data data1, MessageDictionaryBean.Data data2) {
        String name1 = data1.getPyCode().substring(0, 1).toUpperCase();
        String name2 = data2.getPyCode().substring(0, 1).toUpperCase();
        if (name1.equals(name2)) {
            return 0;
        }
        // Equal first characters have already returned 0. Examples: "@" against "b" gives -1, "#"
        // against "b" gives 1, and "#" against "@" gives 1.
        if (name1.equals("@") || name2.equals("#")) {
            return -1;
        } else if (name1.equals("#") || name2.equals("@")) {
            return 1;
        } else {
            return name1.compareTo(name2);
        }
    }
}
