/*
 * Attaches one InputFilter that checks each insertion or paste character by character and drops
 * every character that does not qualify. Any other type, including null, leaves the box untouched.
 */
package com.lanlerex.ihospital.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Limits what can be typed into an edit box. "ENGLISH_NUMBER" lets only Latin letters and digits
 * through (a card number); other types leave the box as it is.
 */
public class EditTextUtil {

    public static void restrictInput(EditText editText, String type) {
        if ("ENGLISH_NUMBER".equals(type)) {
            // setFilters replaces every filter already on the box, such as a length limit, with
            // this single one.
            editText.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                           int dstart, int dend) {
                    StringBuilder kept = new StringBuilder();
                    for (int i = start; i < end; i++) {
                        char c = source.charAt(i);
                        // Plain ASCII only, so full-width letters and Chinese characters fail this
                        // test.
                        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                            kept.append(c);
                        }
                    }
                    // Returning null accepts the input unchanged. Otherwise only the kept
                    // characters are inserted, so pasting "ab-12" gives "ab12" and a lone "-"
                    // inserts nothing.
                    return kept.length() == end - start ? null : kept.toString();
                }
            }});
        }
    }
}
