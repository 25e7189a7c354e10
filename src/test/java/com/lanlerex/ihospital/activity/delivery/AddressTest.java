/*
 * Drives the delivery-address screens end to end under Robolectric against the test server, which
 * is started once before the class. Each test registers a fresh account over plain HTTP with post,
 * optionally seeds addresses, and logs in through TestApp. It then reaches a screen by taps
 * (openManager, started) or launches it directly. Checks rely on back: it pauses and resumes a
 * controller so the screen reloads, then waits for a new adapter with the expected row count. They
 * also rely on laidOut, because rows exist only after a measure and layout, and on tap, which
 * idles the main looper so queued work runs before the next step.
 */
package com.lanlerex.ihospital.activity.delivery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.main.NewMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Delivery addresses of a patient of the test's own (a user registered on the server stand-in):
 * the account tab's address manager, the address form with the city picker, the send address list.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Counts the accounts registered in this run; it supplies the last four phone digits, so two
     * registrations in the same second still get different numbers.
     */
    private static int users;

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    private static String post(String path, String... params) {
        // Params are read as name/value pairs, and only the values are URL-encoded as UTF-8; a
        // trailing '&' is left on the URL. For example, post("/x", "a", "b c") requests
        // <server>/x?a=b+c&, and an odd count of params runs off the array.
        StringBuilder url = new StringBuilder(TestApp.server().url() + path + "?");
        for (int i = 0; i < params.length; i += 2) {
            url.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8)).append('&');
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setRequestMethod("POST");
            // Nothing is written to the body, so every parameter travels in the query string.
            // HttpURLConnection throws IOException on an error status, and that becomes an
            // AssertionError so the test fails at the call.
            return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a new user (one patient of its own) with the given addresses and logs it in. */
    private static NewMainActivity newPatientWith(String... details) {
        // The phone is "139", then epoch seconds mod 10000 padded to four digits, then the counter
        // padded to four. With seconds ending in 1234 and the third user this gives 13912340003,
        // eleven digits.
        String phone = String.format("139%04d%04d", (System.currentTimeMillis() / 1000) % 10000, ++users);
        String answer = post("/users/register", "phone", phone, "password", "654321", "name", "李四");
        // Pulls the patient_id value (p followed by digits) out of the JSON text. If no such field
        // is present, replaceAll matches nothing and the whole answer is used as pid.
        String pid = answer.replaceAll("(?s).*\"patient_id\":\"(p\\d+)\".*", "$1");
        // Every detail gets the same receiver, phone and area, and they are added in argument
        // order; the tests later expect the first one to be the default.
        for (String detail : details) {
            post("/add-address", "pid", pid, "receiver", "李四", "telephone", phone,
                    "addrarea", "直辖市北京海淀区", "addrdetail", detail);
        }
        // Logging in only after the addresses exist means the screens see them on their first
        // load.
        return TestApp.login(phone, "654321");
    }

    /** The screen the app started next, with its controller (to come back to it after another). */
    private static <T extends Activity> ActivityController<T> started(Class<T> type) {
        // A one-element array lets the lambda hand the found intent out, because a lambda can only
        // capture effectively final locals.
        final Intent[] intent = new Intent[1];
        TestApp.waitUntil("the start of " + type.getSimpleName(), () -> {
            Intent next;
            // Drains the recorded started-activity queue. Intents for other classes are consumed
            // and dropped, so a later call will not see them.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(type.getName())) {
                    intent[0] = next;
                    return true;
                }
            }
            return false;
        });
        // Robolectric only records the start, so the activity is built from that same intent and
        // driven through setup here.
        return Robolectric.buildActivity(type, intent[0]).setup();
    }

    private static ActivityController<AddressManagerActivity> openManager(NewMainActivity main) {
        tap(main.findViewById(R.id.tab_setting));
        // The account tab's views appear only after the tab switch is processed; without the wait
        // the next findViewById could return null.
        TestApp.waitUntil("the account tab", () -> main.findViewById(R.id.address_setting) != null);
        tap(main.findViewById(R.id.address_setting));
        return started(AddressManagerActivity.class);
    }

    /** Comes back to the screen (it reloads on resume) and waits for the new list of that many rows. */
    private static RecyclerView back(Activity screen, ActivityController<?> controller, int listId, int rows) {
        RecyclerView list = screen.findViewById(listId);
        // With no controller, this is the first load and old stays null, so any adapter with the
        // right count passes. With one, the adapter from before the resume is remembered so the
        // wait cannot pass on the stale list.
        RecyclerView.Adapter<?> old = controller == null ? null : list.getAdapter();
        if (controller != null) {
            // Pause then resume triggers the reload the screen performs on resume.
            controller.pause().resume();
        }
        TestApp.waitUntil(rows + " rows", () -> list.getAdapter() != null && list.getAdapter() != old
                && list.getAdapter().getItemCount() == rows);
        return laidOut(list);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Zero specs measure unconstrained and the 480x1600 layout makes the RecyclerView create
        // view holders. Without this, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static View row(RecyclerView list, int position, int id) {
        // Only laid-out positions have holders; a position outside the laid-out area yields null
        // and a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String rowText(RecyclerView list, int position) {
        return TestApp.texts(list.findViewHolderForAdapterPosition(position).itemView).toString();
    }

    /** A tap, then the main looper runs (butterknife takes no second tap before it has). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fill(Activity form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    private static void commit(AddAddressActivity form) {
        tap(form.findViewById(R.id.commit));
        // The form finishes only after a successful save, so a validation refusal makes this wait
        // time out instead of passing.
        TestApp.waitUntil("the form to close", form::isFinishing);
    }

    private static NumberPicker wheel(View root, int index) {
        // Wheels are collected depth-first in view order, so for the city picker indexes 0, 1 and
        // 2 are the province, city and district wheels as the test uses them.
        List<NumberPicker> wheels = new ArrayList<>();
        collectWheels(root, wheels);
        return wheels.get(index);
    }

    private static void collectWheels(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** Turns a wheel as a finger does, until it shows the name. */
    private static void turn(NumberPicker wheel, String name) {
        // An exact 160x480 size gives the wheel a height, so scrollBy actually moves it between
        // values.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 160, 480);
        // Scrolls up 5 px at a time for at most 2000 steps (10000 px) and stops as soon as the
        // displayed value matches. The assert below fails if the name was never reached.
        for (int i = 0; i < 2000 && !name.equals(wheel.getDisplayedValues()[wheel.getValue()]); i++) {
            wheel.scrollBy(0, -5);
        }
        assertEquals(name, wheel.getDisplayedValues()[wheel.getValue()]);
    }

    @Test
    public void addressIsAddedWithTheCityPickerAndEdited() {
        ActivityController<AddressManagerActivity> controller = openManager(newPatientWith());
        AddressManagerActivity manager = controller.get();
        // A new account has no addresses, so the empty-list view must show first.
        TestApp.waitUntil("the empty list", () -> manager.findViewById(R.id.no_data_lis).getVisibility() == View.VISIBLE);

        tap(manager.findViewById(R.id.add_address));
        AddAddressActivity form = TestApp.next(AddAddressActivity.class);
        fill(form, R.id.name, "李四");
        fill(form, R.id.phone, "13912345678");
        tap(form.findViewById(R.id.address));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Wheels are turned in order because the city and district wheels show the values for the
        // current province and city.
        turn(wheel(picker, 0), "广东省");
        turn(wheel(picker, 1), "深圳市");
        turn(wheel(picker, 2), "南山区");
        TextView confirm = null;
        // The confirm button is found by its text among the dialog's touchables; if several match,
        // the last one wins.
        for (View v : picker.getTouchables()) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                confirm = (TextView) v;
            }
        }
        confirm.performClick();
        assertEquals("广东省深圳市南山区", ((TextView) form.findViewById(R.id.address)).getText().toString());
        fill(form, R.id.detail_address, "科技园1号");
        commit(form);

        RecyclerView list = back(manager, controller, R.id.address_item_list, 1);
        // The row's texts come out in view order. The only address of an account is shown as the
        // default, hence 默认地址 in the row.
        assertEquals("[李四, 13912345678, 广东省深圳市南山区  科技园1号,   默认地址, 编辑, 删除]", rowText(list, 0));

        tap(row(list, 0, R.id.change_item));
        form = TestApp.next(AddAddressActivity.class);
        // Editing opens the same form prefilled with the row's data.
        assertEquals("科技园1号", ((TextView) form.findViewById(R.id.detail_address)).getText().toString());
        fill(form, R.id.detail_address, "科技园2号");
        commit(form);
        list = back(manager, controller, R.id.address_item_list, 1);
        // Still one row after the edit, so saving an existing address replaces it rather than
        // adding another.
        assertTrue(rowText(list, 0), rowText(list, 0).contains("广东省深圳市南山区  科技园2号"));
    }

    @Test
    public void defaultIsSetAndAnAddressRemovedThroughTheDialog() {
        ActivityController<AddressManagerActivity> controller = openManager(newPatientWith("一号楼", "二号楼", "三号楼"));
        AddressManagerActivity manager = controller.get();
        // No controller is passed because the manager has just been set up and is on its first
        // load.
        RecyclerView list = back(manager, null, R.id.address_item_list, 3);
        assertTrue(rowText(list, 0), rowText(list, 0).contains("一号楼") && rowText(list, 0).contains("  默认地址"));

        ((CompoundButton) row(list, 2, R.id.checkbox_address_item)).setChecked(true);
        TestApp.waitUntil("the answer", () -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        list = back(manager, controller, R.id.address_item_list, 3);
        // After reloading, the new default sits first and the former default moves to second, now
        // offering 设为默认地址.
        assertTrue(rowText(list, 0), rowText(list, 0).contains("三号楼") && rowText(list, 0).contains("  默认地址"));
        assertTrue(rowText(list, 1), rowText(list, 1).contains("一号楼") && rowText(list, 1).contains("设为默认地址"));

        tap(row(list, 1, R.id.delete_item));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm).performClick();
        // Copied into an effectively final local for the lambda, since list is reassigned.
        RecyclerView shown = list;
        // The shown list drops the row locally first; the reload after it checks that the server
        // removed it too.
        TestApp.waitUntil("the row to go", () -> shown.getAdapter().getItemCount() == 2);
        list = back(manager, controller, R.id.address_item_list, 2);
        assertFalse(rowText(list, 0) + rowText(list, 1), (rowText(list, 0) + rowText(list, 1)).contains("一号楼"));
    }

    @Test
    public void formChecksThePhoneBeforeSending() {
        ActivityController<AddressManagerActivity> controller = openManager(newPatientWith());
        tap(controller.get().findViewById(R.id.add_address));
        AddAddressActivity form = TestApp.next(AddAddressActivity.class);
        fill(form, R.id.name, "李四");
        fill(form, R.id.phone, "1391234");
        // Filling the address field directly bypasses the city picker; only the phone is malformed
        // here.
        fill(form, R.id.address, "直辖市北京东城区");
        fill(form, R.id.detail_address, "一号楼");
        // A plain tap rather than commit, because the form must stay open when validation refuses.
        tap(form.findViewById(R.id.commit));
        assertEquals("联系电话格式错误", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /** Nothing in the app opens SendAddressActivity: it is launched directly. */
    @Test
    public void sendAddressListsAndPicksOrOpensTheForm() {
        newPatientWith("一号楼", "二号楼");
        // Launched with no intent at all, since the app never opens this screen.
        ActivityController<SendAddressActivity> controller = Robolectric.buildActivity(SendAddressActivity.class).setup();
        SendAddressActivity send = controller.get();
        RecyclerView list = back(send, null, R.id.send_address_item_list, 2);
        // The first row starts out checked.
        assertEquals(View.VISIBLE, row(list, 0, R.id.send_check).getVisibility());

        tap(row(list, 1, R.id.send_choose_lin));
        // Choosing a row rebinds the list; laying it out again refreshes the holders before their
        // visibility is read.
        laidOut(list);
        assertEquals(View.GONE, row(list, 0, R.id.send_check).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1, R.id.send_check).getVisibility());

        tap(row(list, 1, R.id.send_edit));
        AddAddressActivity form = TestApp.next(AddAddressActivity.class);
        assertEquals("二号楼", ((TextView) form.findViewById(R.id.detail_address)).getText().toString());
        tap(send.findViewById(R.id.add_address));
        form = TestApp.next(AddAddressActivity.class);
        // The add button opens an empty form, unlike edit, which prefills it.
        assertEquals("", ((TextView) form.findViewById(R.id.name)).getText().toString());
        fill(form, R.id.name, "王五");
        fill(form, R.id.phone, "13912345678");
        fill(form, R.id.address, "直辖市北京东城区");
        fill(form, R.id.detail_address, "三号楼");
        commit(form);
        list = back(send, controller, R.id.send_address_item_list, 3);
        assertTrue(TestApp.texts(list).toString(), TestApp.texts(list).contains("王五"));
    }
}
