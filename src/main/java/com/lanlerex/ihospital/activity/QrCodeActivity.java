/*
 * Shows the "guahaoNumber" extra enlarged, as a QR code when the "flag" extra is 1 or as a barcode
 * when it is 2. Any other flag leaves the image empty, and tapping the image closes the screen in
 * every case.
 */
package com.lanlerex.ihospital.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.helper.QrCodeGenerator;

/**
 * 二维码界面
 */

public class QrCodeActivity extends BaseActivity {

    private ImageView qrImage;
    private String content;
    private QrCodeGenerator generator;
    //等于1时二维码，等于2时条形码
    private int mode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageTitle("二维码放大界面");

        initViews();

        initData();

        showQrCode();
    }

    @Override
    public int getLayoutId() {
        return R.layout.componentview_qrcode;
    }

    private void initViews() {
        // The view is looked up by hand here rather than through ButterKnife.
        qrImage = (ImageView) findViewById(R.id.img_component_qrcode);
    }

    private void initData() {
        content = getIntent().getStringExtra("guahaoNumber");
        // A missing flag gives 0, which matches neither branch of showQrCode.
        mode = getIntent().getIntExtra("flag", 0);
        generator = new QrCodeGenerator();
    }

    private void showQrCode() {
        if (mode == 1) {
            //二维码
            qrImage.setImageBitmap(generator.createQrCode(content, getResources().getDimensionPixelSize(R.dimen.x200), getResources().getDimensionPixelSize(R.dimen.x200)));
        } else if (mode == 2) {
            //条形码
            try {
                qrImage.setImageBitmap(generator.createBarcode(content));
            } catch (WriterException e) {
                // On a WriterException the image stays blank but the screen still opens.
                e.printStackTrace();
            }
        }
        // The close listener is set whatever the mode, so an empty image can still be tapped away.
        qrImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QrCodeActivity.this.finish();
            }
        });
    }
}
