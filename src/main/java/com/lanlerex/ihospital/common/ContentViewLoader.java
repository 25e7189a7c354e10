/*
 * Loads one rule document by id through HospitalApi.getRuleDetail and writes its content, and
 * optionally its title, into the supplied TextViews. The callback parses the result's string form
 * as JSON and, on code 200, reads the nested data object. Any other code shows a MessageUtil
 * message instead, including a missing code, which reads as 0; a request error shows one too.
 */
package com.lanlerex.ihospital.common;

import android.content.Context;
import android.widget.TextView;

import com.lanlerex.ihospital.api.HospitalApi;
import com.lanlerex.ihospital.helper.MessageUtil;

public class ContentViewLoader {
    private String ruleId;
    private TextView contentView = null;
    /**
     * This stays null with the three-argument constructor, and load then skips the title.
     */
    private TextView titleView = null;
    private Context context = null;

    public ContentViewLoader(Context context, String ruleId, TextView contentView) {
        this.context = context;
        this.ruleId = ruleId;
        this.contentView = contentView;
    }

    public ContentViewLoader(Context context, String ruleId, TextView contentView, TextView titleView) {
        this.context = context;
        this.ruleId = ruleId;
        this.contentView = contentView;
        this.titleView = titleView;
    }

    public void load(){

        HospitalApi.getRuleDetail(ruleId, new ResultCallback() {
            @Override
            public void onResult(Object data) {
                JsonWrapper result = new JsonWrapper(data.toString());
                final int code = result.getInt("code");
                if (code == 200) {
                    // Missing keys read as empty strings, so a data object without a title or
                    // content blanks the view instead of failing.
                    JsonWrapper textContent = result.getJsonObject("data");
                    if (titleView != null){
                        titleView.setText(textContent.getString("title"));
                    }
                    contentView.setText(textContent.getString("content"));

                } else {
                    MessageUtil.showMessage("请求数据为空", context);
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(JsonWrapper d) {
                MessageUtil.showMessage("请求数据失败", context);
            }
        });
    }
}
