/*
 * Collects every NumberPicker in a view tree at construction, depth first, so column order follows
 * layout order. getSelectedItems then reads each column's current label.
 */
package com.lanlerex.ihospital.view.pickerview.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项选择器：给定视图中的每个 NumberPicker 是一列
 */
public class OptionsPicker {

    public int textSize;
    private final List<NumberPicker> columns = new ArrayList<>();

    public OptionsPicker(View view) {
        findColumns(view);
    }

    private void findColumns(View view) {
        if (view instanceof NumberPicker) {
            columns.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findColumns(group.getChildAt(i));
            }
        }
    }

    /**
     * 每列当前选中的选项
     */
    public String[] getSelectedItems() {
        // A view with no NumberPicker gives an empty array.
        String[] items = new String[columns.size()];
        for (int i = 0; i < items.length; i++) {
            NumberPicker column = columns.get(i);
            String[] shown = column.getDisplayedValues();
            // Displayed values are indexed from the minimum, so with min 1 and value 3 the label
            // is shown[2]. Without displayed values, the number itself is returned as text.
            items[i] = shown != null ? shown[column.getValue() - column.getMinValue()] : String.valueOf(column.getValue());
        }
        return items;
    }
}
