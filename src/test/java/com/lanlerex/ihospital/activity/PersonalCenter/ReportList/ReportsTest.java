/*
 * Robolectric tests for the report screen opened from the home tile: its lab, examination and
 * physical-exam tabs, the report-date filter, two detail screens and the cached physical-exam PDF.
 * openReports logs in and waits until the lab list shows one of its known tests. tab switches tabs
 * and waits for a given text, and filter sets both date pickers and commits the dialog. The filter
 * stays set while tabs are switched, which the filter test relies on. The PDF test checks that the
 * file is fetched once and later read from the cache.
 */
package com.lanlerex.ihospital.activity.PersonalCenter.ReportList;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.joanzapata.pdfview.PDFView;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.TestApp;
import com.lanlerex.ihospital.activity.PDFCheckActivity;
import com.lanlerex.ihospital.activity.main.NewMainActivity;
import com.lanlerex.ihospital.util.AppUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My reports from the home tile 查看报告: the three tabs, the report-date filter, the details and the PDF. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @BeforeClass
    public static void startServer() {
        TestApp.server();
    }

    private static LocalRecordActivity openReports() {
        NewMainActivity main = TestApp.login();
        TestApp.waitUntil("the home tab", () -> main.findViewById(R.id.chakanbaogao) != null);
        main.findViewById(R.id.chakanbaogao).performClick();
        LocalRecordActivity reports = TestApp.next(LocalRecordActivity.class);
        // Either name counts as loaded, because a date filter can hide 血常规 while 空腹血糖 stays.
        TestApp.waitUntil("the lab tests", () -> TestApp.shows(list(reports), "血常规") || TestApp.shows(list(reports), "空腹血糖"));
        return reports;
    }

    private static ListView list(LocalRecordActivity reports) {
        return reports.findViewById(R.id.lv_activity_local_record);
    }

    private static void tab(LocalRecordActivity reports, int tab, String shown) {
        reports.findViewById(tab).performClick();
        TestApp.waitUntil(shown, () -> TestApp.shows(list(reports), shown));
    }

    /**
     * The arrays hold year, month and day with months from 1, and DatePicker counts months from 0,
     * hence the "- 1".
     */
    private static void filter(LocalRecordActivity reports, int[] from, int[] to) {
        reports.findViewById(R.id.img_guahaorecord_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePickerStart)).updateDate(from[0], from[1] - 1, from[2]);
        ((DatePicker) dialog.findViewById(R.id.datePickerEnd)).updateDate(to[0], to[1] - 1, to[2]);
        dialog.findViewById(R.id.tv_dialog_doubleDatePicker_simple_commit).performClick();
    }

    @Test
    public void eachKindInItsTabWithoutTheHisReports() {
        LocalRecordActivity reports = openReports();
        ListView list = list(reports);
        // Child 1 holds one report day with both of its lab tests, each with its department and
        // sample type.
        assertEquals("[2024-05-06 星期一, 血常规, 检验科, 静脉血, 肝功能, 检验科, 血清]",
                TestApp.texts(list.getChildAt(1)).toString());
        assertTrue(TestApp.shows(list, "空腹血糖"));
        assertFalse(TestApp.shows(list, "尿常规"));
        assertFalse(TestApp.shows(list, "2024-04-20"));

        tab(reports, R.id.tv_activity_local_record_check, "胸部正位片");
        assertTrue(TestApp.shows(list, "腹部B超"));
        assertFalse(TestApp.shows(list, "常规心电图"));

        tab(reports, R.id.tv_activity_local_record_health_examination, "TJ20240301001");
        assertTrue(TestApp.shows(list, "TJ20230315002"));
    }

    @Test
    public void theReportDateFilterNarrowsEveryTab() {
        LocalRecordActivity reports = openReports();
        // An end date before the start date is rejected with a toast, and the dialog stays open.
        filter(reports, new int[]{2024, 4, 30}, new int[]{2024, 3, 1});
        assertEquals("结束日期不能早于开始日期！", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        filter(reports, new int[]{2024, 3, 1}, new int[]{2024, 4, 30});
        ListView list = list(reports);
        // From 2024-03-01 to 2024-04-30, the 2024-05-06 blood count drops out while the fasting
        // glucose stays.
        TestApp.waitUntil("the filtered lab tests", () -> !TestApp.shows(list, "血常规") && TestApp.shows(list, "空腹血糖"));
        assertFalse(TestApp.shows(list, "尿常规"));
        // The title shows the range with unpadded months and days.
        assertEquals("2024-3-1~2024-4-30", ((TextView) reports.findViewById(R.id.titlebarTitleContentText)).getText().toString());

        // The filter still applies after switching tabs, so the examination outside the range is
        // hidden.
        tab(reports, R.id.tv_activity_local_record_check, "腹部B超");
        assertFalse(TestApp.shows(list, "胸部正位片"));

        tab(reports, R.id.tv_activity_local_record_health_examination, "TJ20240301001");
        assertFalse(TestApp.shows(list, "TJ20230315002"));
    }

    @Test
    public void aLabTestsDetailWithItsItemsAndThePatientsName() {
        LocalRecordActivity reports = openReports();
        // withText returns the text view itself, so its parent, the row, is what gets clicked.
        View row = TestApp.withText(list(reports), "血常规");
        ((View) row.getParent()).performClick();
        ExamineDetailActivity detail = TestApp.next(ExamineDetailActivity.class);
        TextView name = detail.findViewById(R.id.tv_inspection_report_name);
        // The patient's name arrives by a separate lookup after the detail opens, so it is
        // awaited.
        TestApp.waitUntil("the bar code's name", () -> "张三".equals(name.getText().toString()));
        ListView items = detail.findViewById(R.id.lvInsDetails);
        assertEquals(3, items.getAdapter().getCount());
        assertTrue(TestApp.shows(items, "血红蛋白"));
        assertTrue(TestApp.shows(items, "168 g/L"));
        assertEquals("内科", ((TextView) detail.findViewById(R.id.tv_inspection_report_sqks)).getText().toString());
        assertEquals("L240506001", ((TextView) detail.findViewById(R.id.tv_inspection_report_bgh)).getText().toString());
    }

    @Test
    public void anExaminationsDetail() {
        LocalRecordActivity reports = openReports();
        tab(reports, R.id.tv_activity_local_record_check, "胸部正位片");
        ((View) TestApp.withText(list(reports), "胸部正位片").getParent()).performClick();
        CheckDetailActivity detail = TestApp.next(CheckDetailActivity.class);
        TextView result = detail.findViewById(R.id.tv_reportlist_checkdetail_checkresult);
        TestApp.waitUntil("the report", () -> "胸部未见明显异常。".equals(result.getText().toString()));
        assertEquals("X20240507001", ((TextView) detail.findViewById(R.id.tv_reportlist_checkdetail_number)).getText().toString());
        assertEquals("呼吸内科", ((TextView) detail.findViewById(R.id.tv_reportlist_checkdetail_dept)).getText().toString());
    }

    @Test
    public void thePhysicalExamPdfIsFetchedOnceThenReadFromTheCache() throws Exception {
        LocalRecordActivity reports = openReports();
        tab(reports, R.id.tv_activity_local_record_health_examination, "TJ20240301001");
        View link = ((View) TestApp.withText(list(reports), "TJ20240301001").getParent()).findViewById(R.id.go_health_detail);
        // The cache must start empty, or the first open would not prove a download.
        assertFalse(AppUtils.cacheFileExists("TJ20240301001.pdf"));

        link.performClick();
        PDFCheckActivity first = TestApp.next(PDFCheckActivity.class);
        PDFView pdf = first.findViewById(R.id.pdfview);
        // The downloaded PDF has two pages.
        TestApp.waitUntil("the PDF", () -> pdf.getPageCount() == 2);
        File cached = AppUtils.getCacheFile("TJ20240301001.pdf");
        // ISO-8859-1 maps each byte to one character, so this checks the raw file header.
        assertTrue(new String(Files.readAllBytes(cached.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));

        // The cache file is replaced by a minimal PDF declaring five pages, so a second view
        // showing 5 pages proves the file came from the cache rather than a new download.
        Files.write(cached.toPath(), "%PDF-1.4\n<< /Type /Pages /Kids [] /Count 5 >>\n".getBytes(StandardCharsets.ISO_8859_1));
        link.performClick();
        PDFCheckActivity second = TestApp.next(PDFCheckActivity.class);
        assertEquals(5, ((PDFView) second.findViewById(R.id.pdfview)).getPageCount());
    }
}
