/*
 * Reports an adverse drug reaction with pictures. MediaProvider stands in for the media store, and
 * takePhotos fills it with four album photos on disk. The form is opened from the medication
 * helper, and sends with missing fields are refused. A drug, its first use and a reaction are
 * chosen, then three pictures are picked through the bucket and image choosers. The stub server is
 * made to fail one post and then restored. The final send must post one report whose fields and
 * uploaded picture bytes match what was chosen.
 */
package com.lanlerex.ihospital.activity.MedicationaAssistant;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;
import stub.server.HospitalServer;
import stub.server.Json;
import stub.server.MedicationRoutes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adverse reactions: drug, use, reaction and the device's pictures, uploaded, then reported. */
@RunWith(RobolectricTestRunner.class)
public class UntowardEffectTest {

    /**
     * Path of the report route; the test replaces it with a failing handler, and routes.register
     * puts the normal one back.
     */
    private static final String POST = "/new_phase/medication/patient-post-reaction";

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    /** The device's media store: the rows a test inserts, in a database of its own. */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so each provider registration starts with
            // empty tables.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, bucket_display_name TEXT, _data TEXT, date_added INTEGER)");
            db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, image_id TEXT, _data TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The table is the URI's last path segment, so the images URI, ending in "media",
            // reads the media table; selection and order pass straight through, with no grouping.
            return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the new row id to the URI; SQLiteDatabase.insert returns -1 on failure,
            // which would then be appended as is.
            return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Four photos in the camera album, newest last. */
    private static List<File> takePhotos() throws IOException {
        // Registers the provider under the media store's authority, so the app's resolver queries
        // reach these tables.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        List<File> photos = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_" + i + ".jpg");
            // Each file holds distinct bytes, "photo 1" to "photo 4", so the uploads can be
            // matched back to files.
            Files.write(photo.toPath(), ("photo " + i).getBytes());
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            row.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());
            // DATE_ADDED runs 1 to 4, which makes photo 4 the newest.
            row.put(MediaStore.Images.Media.DATE_ADDED, i);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            photos.add(photo);
        }
        return photos;
    }

    private static void click(AdapterView<?> list, int position) {
        // The whole tree is laid out first, because performItemClick needs the row view at that
        // position.
        MedicationHelperTest.layout(list.getRootView());
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** The intent of the next screen the app started, for a screen already open. */
    private static Intent nextIntent(Class<?> type) {
        // Drains the queue of started screens, discarding intents for other screens, until one
        // targets the given class; the open screen then gets it through onNewIntent.
        Intent[] found = new Intent[1];
        TestApp.waitUntil("the intent for " + type.getSimpleName(), () -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void reportWithPicturesIsUploadedAndPostedAndAFailedPostCanBeSentAgain() throws IOException {
        List<File> photos = takePhotos();
        HospitalServer server = TestApp.server();
        MedicationRoutes routes = server.area(MedicationRoutes.class);
        // Reports already recorded by earlier tests are counted, so the checks below compare
        // against this baseline.
        int reported = routes.reactions().size();

        MedicationHelperActivity helper = MedicationHelperTest.openHelper();
        helper.findViewById(R.id.tv_adverse_reaction).performClick();
        UntowardEffectActivity effect = TestApp.next(UntowardEffectActivity.class);
        // Dismisses the opening dialog through its single button before the form is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_one_choose).performClick();

        // Sent before anything is filled in: nothing is posted.
        effect.findViewById(R.id.btn_untoward_send).performClick();
        assertEquals("请补全信息后，再次尝试上传！", ShadowToast.getTextOfLatestToast());
        // The refused send must leave no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The drug, from the patient's medications.
        ListView[] drugs = new ListView[1];
        // The medication popup fills asynchronously; reopen it until all four of the patient's
        // drugs are listed.
        TestApp.waitUntil("the patient's medications", () -> {
            effect.findViewById(R.id.rl_untoward_medName).performClick();
            drugs[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.lv_ppw_untoward_list);
            return drugs[0].getAdapter().getCount() == 4;
        });
        click(drugs[0], 0);
        assertEquals("硝苯地平缓释片", ((TextView) effect.findViewById(R.id.edt_untoward_medName)).getText().toString());
        effect.findViewById(R.id.rv_untoward_firstUse).performClick();
        // Clicking the row checks a first-use option and writes its text; the text is kept to
        // match the posted usingTime.
        String firstUse = ((TextView) effect.findViewById(R.id.tv_untoward_firstUse)).getText().toString();
        // After layout, the next line clicks the second reaction row, which the posted report must
        // carry as 呕吐.
        MedicationHelperTest.layout(effect.getWindow().getDecorView());
        ((ListView) effect.findViewById(R.id.lv_untoward_fanying)).getChildAt(1).performClick();
        // A use unchecked again is no use: nothing is posted.
        effect.findViewById(R.id.rv_untoward_firstUse).performClick();
        effect.findViewById(R.id.btn_untoward_send).performClick();
        assertEquals("请补全信息后，再次尝试上传！", ShadowToast.getTextOfLatestToast());
        effect.findViewById(R.id.rv_untoward_firstUse).performClick();

        // Pictures from the album: three at most.
        effect.findViewById(R.id.rl_untoward_addphoto).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        ImageBucketChooseActivity buckets = TestApp.next(ImageBucketChooseActivity.class);
        ListView bucketList = buckets.findViewById(R.id.lv_untoward_photo_choose);
        // The first bucket is the Camera album built by takePhotos, shown with its count of four.
        click(bucketList, 0);
        assertTrue(TestApp.screenText(buckets).contains("Camera | 4张"));
        ImageChooseActivity choose = TestApp.next(ImageChooseActivity.class);
        GridView grid = choose.findViewById(R.id.gridview);
        // Four taps on the grid; the fourth is refused because at most three pictures may be
        // chosen.
        for (int i = 0; i < 4; i++) {
            click(grid, i);
        }
        assertEquals("最多选择3张图片", ShadowToast.getTextOfLatestToast());
        TextView finish = choose.findViewById(R.id.finish_btn);
        assertEquals("完成(3/3)", finish.getText().toString());
        finish.performClick();
        // The finish button restarts the form screen, which is already open, so that intent is
        // delivered as a new intent by hand.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(effect, nextIntent(UntowardEffectActivity.class));
        assertEquals(3, ((GridView) effect.findViewById(R.id.gv_untoward_photo)).getAdapter().getCount());

        // The server refuses the post: the failure screen, and the form stays to be sent again.
        server.route(POST, request -> Json.fail("500", "系统繁忙"));
        try {
            effect.findViewById(R.id.btn_untoward_send).performClick();
            TestApp.next(UntowardEffectFailureActivity.class).findViewById(R.id.back_layout).performClick();
        } finally {
            routes.register(server);
        }
        // The failed post recorded nothing.
        assertEquals(reported, routes.reactions().size());

        effect.findViewById(R.id.btn_untoward_send).performClick();
        TestApp.next(UntowardEffectSuccessActivity.class);
        assertTrue(effect.isFinishing());
        assertEquals(reported + 1, routes.reactions().size());
        Map<String, Object> report = routes.reactions().get(reported);
        assertEquals("硝苯地平缓释片", report.get("drugName"));
        assertEquals(firstUse, report.get("usingTime"));
        assertEquals("呕吐", report.get("reaction"));
        List<?> images = (List<?>) report.get("images");
        assertEquals(3, images.size());
        List<String> sent = new ArrayList<>();
        for (Object url : images) {
            // The upload key is the part of each image URL after the last slash; routes.upload
            // returns the bytes stored under it.
            String key = url.toString().substring(url.toString().lastIndexOf('/') + 1);
            sent.add(new String(routes.upload(key)));
        }
        // Upload order is not fixed, so both lists are sorted; the expected files are photos 2 to
        // 4, whose contents already sort in that order.
        sent.sort(null);
        List<String> chosen = new ArrayList<>();
        for (File photo : photos.subList(1, 4)) {
            chosen.add(new String(Files.readAllBytes(photo.toPath())));
        }
        assertEquals(chosen, sent);
    }
}
