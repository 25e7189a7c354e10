/*
 * Shows a patient-info screen with two actions: cancel closes it without setting a result, and
 * delete returns RESULT_OK so the caller can act on that code.
 */
package com.lanlerex.ihospital.activity.GuaHao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanlerex.ihospital.R;

public class GuaHaoInfoActivity extends Activity implements View.OnClickListener {
    TextView cancelText;
    TextView deleteText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gua_hao_info);

        initViews();
        bindListeners();
    }

    public void initViews() {
        cancelText = (TextView) findViewById(R.id.person_cancel);
        deleteText = (TextView) findViewById(R.id.person_delete);

    }

    public void bindListeners() {
        cancelText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the delete button sets RESULT_OK before closing. Cancel just finishes, so the
        // caller receives the default result code.
        switch (v.getId()) {
            case R.id.person_cancel:
                finish();
                break;
            case R.id.person_delete:
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }
}
