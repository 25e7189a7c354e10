/*
 * The dialog's item clicks come back to onClick, which uses the chosen position as an index into
 * two parallel arrays.
 */
package com.lanlerex.ihospital.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

/**
 * 证件类型选择：构造时即弹出"身份证、军官证、护照"，选中后把名称写入目标 TextView，
 * 证件类型代码（01 身份证、04 军官证、03 护照）放在它的 tag 中。取消则不改动。
 */
public class CardTypePickerDialog implements DialogInterface.OnClickListener {

    /**
     * NAMES and CODES are parallel: position which selects from both, so they must keep the same
     * length and order.
     */
    private static final String[] NAMES = {"身份证", "军官证", "护照"};
    private static final String[] CODES = {"01", "04", "03"};

    private TextView cardTypeText;
    private AlertDialog dialog;

    public CardTypePickerDialog(Activity activity, TextView cardTypeText) {
        this.cardTypeText = cardTypeText;
        // The negative button's null listener means Cancel only closes the dialog, leaving the
        // text and tag as they were.
        dialog = new AlertDialog.Builder(activity)
                .setTitle("选择证件类型")
                .setItems(NAMES, this)
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        cardTypeText.setText(NAMES[which]);
        cardTypeText.setTag(CODES[which]);
        dialog.dismiss();
    }
}
