/*
 * Lists are found by id, waited on until their adapter has items, and then laid out so rows can be
 * found by visible text and tapped through the list's own item click path. Data is created on
 * HospitalServer by sending POST requests whose parameters sit in the URL. Returning from a screen
 * is played by hand: the top activity is finished, its result is delivered to the one below, and
 * that one is resumed.
 */
package com.lanlerex.ihospital.activity.GuaHao;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lanlerex.ihospital.TestApp;

import static org.robolectric.Shadows.shadowOf;

/** Steps the appointment tests share: lists with rows to tap, and returning from a screen. */
public final class Screens {

    private Screens() {
    }

    /** The list once filled, laid out so that its rows exist. */
    public static AbsListView filled(Activity activity, int id) {
        AbsListView list = activity.findViewById(id);
        TestApp.waitUntil("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // measure(0, 0) is UNSPECIFIED on both axes. layout then gives the list 480 x 10000 px, so
        // rows are built down to that height.
        list.measure(0, 0);
        list.layout(0, 0, 480, 10000);
        return list;
    }

    /** The first row showing the text. */
    public static View row(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row's texts are joined with |, so a search text can match across two labels; the
            // first such row wins.
            if (String.join("|", TestApp.texts(list.getChildAt(i))).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The message lists every visible text in the list, to show what was there instead.
        throw new AssertionError("no row shows " + text + ": " + TestApp.texts(list));
    }

    /** Taps the row showing the text, as the list reports a tap. */
    public static void click(AbsListView list, String text) {
        View row = row(list, text);
        // getPositionForView maps the child back to its adapter position, which differs from the
        // child index once the list has scrolled.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Picks a spinner entry as Android does: after its layout, handing the row's view to the listener. */
    public static void select(Spinner spinner, int position) {
        // The property is set only for this one selection and cleared once the selection is seen.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        spinner.setSelection(position);
        TestApp.waitUntil("the selection", () -> spinner.getSelectedView() != null
                && spinner.getSelectedItemPosition() == position);
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** A new patient of the seed user (its data: _id, patientID), set up on the stand-in. */
    public static JsonObject newPatient(String name, String cardNo) {
        // The response's data object carries the new patient's _id, which deletePatient sends back
        // later.
        return post("/users/patient/add", "uid", "u1001", "name", name, "cardNo", cardNo, "phone", "13900000009",
                "relation", "其它").getAsJsonObject("data");
    }

    public static void deletePatient(JsonObject patient) {
        post("/users/patient/delete", "uid", "u1001", "patient_id", patient.get("_id").getAsString());
    }

    /** Sets up data of a test's own on the server stand-in, as another device would: key, value, ... */
    public static JsonObject post(String path, String... keyValues) {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            // Keys are added raw and values URL-encoded; the first pair follows ? and the rest
            // follow &. For example, ("a", "b c") gives ?a=b+c. An odd number of arguments throws
            // ArrayIndexOutOfBoundsException.
            query.append(i == 0 ? "?" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], StandardCharsets.UTF_8));
        }
        try {
            // The parameters travel in the query string even though the method is POST; no request
            // body is sent.
            HttpURLConnection connection = (HttpURLConnection) new URL(TestApp.server().url() + path + query).openConnection();
            connection.setRequestMethod("POST");
            // getInputStream throws IOException for HTTP error statuses, and that becomes an
            // AssertionError below.
            try (InputStream in = connection.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen closed: its result goes to the one that started it, which comes back to the front. */
    public static void back(Activity from, Activity to) {
        // A screen that already finished itself keeps its own result; finish is called only when
        // it has not.
        if (!from.isFinishing()) {
            from.finish();
        }
        // from.getIntent() is the intent the app started it with, which Robolectric uses to find
        // the request code for onActivityResult.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // Resuming the activity plays its return to the front, so its onResume code runs again.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(to);
    }
}
