/*
 * A Robolectric test that books a reservation for a freshly registered user, opens its ticket from
 * the ticket list and decodes the QR code shown to check that it encodes the booking's search
 * code. call posts a form straight to the test server and parses the JSON reply. book uses it to
 * pick the first session with places left in department 1001. The decoding uses ZXing on the image
 * view's bitmap pixels.
 */
package com.lanlerex.ihospital.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.Login.LoginTest;
import com.lanlerex.ihospital.activity.Ticket.TicketListActivity;
import com.lanlerex.ihospital.model.LoginUserInfoBean;
import com.lanlerex.ihospital.userinfo.UserInfoCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The enlarged code: a reservation's search code, tapped in the ticket list, drawn as a QR code. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    private static JsonObject call(String path, String form) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST with the form as its body.
        HttpURLConnection http = (HttpURLConnection) new URL(TestApp.server().url() + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            // The form is written as given, without URL encoding, so callers pass plain values.
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The reply is read as UTF-8 JSON and parsed to an object; the HTTP status is not checked.
        return JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Books the first open session of department 1001 for the user's own patient; returns its search code. */
    private static String book(LoginUserInfoBean.DataBean user) throws Exception {
        for (JsonElement day : call("/users/department/schedule-list", "deptSn=1001").getAsJsonObject("data").getAsJsonArray("datas")) {
            for (JsonElement schedule : day.getAsJsonObject().getAsJsonArray("doctor")) {
                // reserveNum is the count of places left, so only a session with at least one is
                // booked.
                if (Integer.parseInt(schedule.getAsJsonObject().get("reserveNum").getAsString()) > 0) {
                    // The booking is for the user's own patient, identified by the user's bar
                    // code.
                    return call("/users/reservation/register", "uid=" + user.getUser_id() + "&patient_id=" + user.getP_bar_code()
                            + "&schedule_id=" + schedule.getAsJsonObject().get("schedule_id").getAsString())
                            .getAsJsonObject("data").get("searchCode").getAsString();
                }
            }
        }
        // No session in department 1001 had places left.
        throw new AssertionError("no open session");
    }

    @Test
    public void aTicketsSearchCodeIsShownAsAQrCode() throws Exception {
        String phone = LoginTest.registerUser("qr1234");
        // The fresh user's login fills UserInfoCache, from which the user ID and bar code for the
        // booking are read.
        String searchCode = book(UserInfoCache.getInstance().getUserInfo(TestApp.login(phone, "qr1234")));

        TicketListActivity tickets = TestApp.launch(TicketListActivity.class);
        ListView list = tickets.findViewById(R.id.lv_component_main_ticket);
        TestApp.waitUntil("the ticket", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // Clicks the first item after the header views, which is where the ticket is expected.
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        QrCodeActivity card = TestApp.next(QrCodeActivity.class);

        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.img_component_qrcode)).getDrawable()).getBitmap();
        // Pixels are read as ARGB ints row by row, with the bitmap width as the stride.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        // The image is binarized and decoded by ZXing, and the decoded text must equal the
        // booking's search code.
        assertEquals(searchCode, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }
}
