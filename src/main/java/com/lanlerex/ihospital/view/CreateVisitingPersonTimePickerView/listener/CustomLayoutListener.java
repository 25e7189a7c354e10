/*
 * Called once by the TimePickerView constructor, before the wheels are added and before the layout
 * becomes the dialog's content.
 */
package com.lanlerex.ihospital.view.CreateVisitingPersonTimePickerView.listener;

import android.view.View;

/**
 * Hands the inflated custom layout of a TimePickerView to its caller, which wires its buttons.
 */
public interface CustomLayoutListener {
    void customLayout(View v);
}
