/*
 * Shows one laboratory test report in two stages. onCreate shows the loading dialog and reads the
 * inspect id, reporter name, item name and item code from the intent. It then starts
 * LoadExamineDetailTask, which posts uid and inspect_id to the inspect detail URL and parses the
 * reply, with the item name and code, into an ExamineItemDetail. On success, the result rows go
 * into the list, showDetail fills the header fields, and LoadExamineNameTask is started with uid
 * and the first cached patient's id to fetch the patient name from the bar code URL. The second
 * task runs only after the first succeeds; a failed detail load shows a toast and never asks for
 * the name.
 */
package com.lanlerex.ihospital.activity.PersonalCenter.ReportList;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.adapter.ExamineDetailAdapter;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.ExamineItemDetail;
import com.lanlerex.ihospital.model.OneDimensionalEntity;
import com.lanlerex.ihospital.parser.ExamineItemDetailParser;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *  检验详情
 */
public class ExamineDetailActivity extends BaseActivity {

    //UI相关
    private LinearLayout backLayout;
	private TextView titleText;
	private TextView nameText;
	private TextView sexText;
	private TextView ageText;
	private TextView sampleText;
	private TextView applyDoctorText;
	private TextView applyDeptText;
	private TextView reportDoctorText;
	private TextView verifyPersonText;
	private TextView applyTimeText; //申请时间
	private TextView reportDateText;
	private TextView reportTimeText;
	private TextView reportNoText;

	private LoadingDialogHelper loadingDialog;
	private ListView detailList;

    //数据相关
	private Map<String, String> params;
	/**
	 * Request body for the patient name call; it is allocated in the constructor and filled only
	 * after the detail has loaded.
	 */
	private Map<String, String> pidParams;
	private String inspectId;
	private String reporterName;
	private String itemName;
	/**
	 * The item name and code from the intent are passed to the parser together with the reply.
	 */
	private String itemCode;

	public ExamineDetailActivity() {
		pidParams = new HashMap<>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle("检验详情");
		bindViews();
		readIntentExtras();
		setListeners();
        buildParams();
		new LoadExamineDetailTask().execute(params);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_examine_detail;
	}

	/**
	 * 绑定布局文件中的控件
	 */
	private void bindViews() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
		nameText = (TextView) findViewById(R.id.tv_inspection_report_name);
		sexText = (TextView) findViewById(R.id.tv_inspection_report_sex);
		applyTimeText = (TextView) findViewById(R.id.tv_inspection_report_applytime);
		sampleText = (TextView) findViewById(R.id.tv_inspection_report_sample);
		ageText = (TextView) findViewById(R.id.tv_inspection_report_age);
		reportTimeText = (TextView) findViewById(R.id.tv_inspection_report_reporttime);
		verifyPersonText = (TextView) findViewById(R.id.tv_inspection_report_VerifyPersonName);
		reportDoctorText = (TextView) findViewById(R.id.tv_inspection_report_ReportDoctorName);
		reportDateText = (TextView) findViewById(R.id.tv_inspection_report_ReportDate);
		titleText = (TextView) findViewById(R.id.titlebar_titleContentText);
		applyDeptText = (TextView) findViewById(R.id.tv_inspection_report_sqks);
		applyDoctorText = (TextView) findViewById(R.id.tv_inspection_report_sqys);
		reportNoText = (TextView) findViewById(R.id.tv_inspection_report_bgh);

		detailList = (ListView) findViewById(R.id.lvInsDetails);
        // Removing the divider and clearing the clickable flag makes the list a plain, read-only
        // table of result rows.
        detailList.setDivider(null);
        detailList.setClickable(false);

		loadingDialog = new LoadingDialogHelper(this);
		// Shown from inside bindViews, so the dialog is visible from early in onCreate until the
		// detail task finishes.
		loadingDialog.show(HomeApplications.loadingDialogWidth,HomeApplications.loadingDialogHeight);
	}

    /**
     * 读取启动此界面的Intent数据
     */
    private void readIntentExtras() {
        inspectId = getIntent().getStringExtra("inspect_id");
        reporterName = getIntent().getStringExtra("reporter_name");
        itemName = getIntent().getStringExtra("itemname");
        itemCode = getIntent().getStringExtra("itemcode");
		Logger.logError("inspect_id====" + inspectId);
    }

    /**
     * 设定监听事件
     */
    private void setListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

	/**
	 * 构造请求参数
	 */
	private void buildParams() {
		params = new HashMap<String, String>();
		params.put("uid", UserInfoCache.getInstance().getUserInfo(this).getUser_id());
		params.put("inspect_id", inspectId);
	}

    /**
     * 将页面整个展示
     */
	private void showDetail(ExamineItemDetail item) {
		titleText.setText(item.getItemname());
		// Sex and age come from the cached user info, not from the report; "1" shows 男 and any
		// other value shows 女.
		if (UserInfoCache.getInstance().getUserInfo(this).getSex().equals("1")) {
			sexText.setText("男");
		} else {
			sexText.setText("女");
		}
		sampleText.setText(item.getSampletypename());
		ageText.setText(UserInfoCache.getInstance().getUserInfo(this).getAge());

        reportTimeText.setText(item.getReportdate());
		applyTimeText.setText(item.getRequesttime());
		//审核人显示
		verifyPersonText.setText(getIntent().getStringExtra("labdoctor"));
		Logger.logError(" 检验医师＝＝＝＝＝＝＝" + item.getReportname());
		reportDoctorText.setText(reporterName);
		applyDeptText.setText(getIntent().getStringExtra("appdept"));
		// The report date view is given the item's request time, the same value used for the apply
		// time view.
		reportDateText.setText(item.getRequesttime());
		applyDoctorText.setText(item.getApplydoctorname());
		reportNoText.setText(item.getReportno());
	}

    /**
     * 从网络中加载检验项目详情内容
     */
    class LoadExamineDetailTask extends AsyncTask<Map<String, String>, Void, ExamineItemDetail> {
        @Override
        protected ExamineItemDetail doInBackground(Map<String, String>... params) {
            HttpPostClient client = new HttpPostClient();
            String jsonData = client.post(ExamineDetailActivity.this, params[0], HomeApplications.charsetName, HomeApplications.inspectDetailUrl);
            Logger.logError("检验详情 == " + jsonData);
            // A null reply returns before parsing and leads to the toast in onPostExecute.
            if (jsonData == null) {
                return null;
            }
            ExamineItemDetailParser parser = new ExamineItemDetailParser();
            return parser.parseExamineItemDetail(jsonData, itemName, itemCode);
        }

        @Override
        protected void onPostExecute(ExamineItemDetail item) {
            super.onPostExecute(item);
            if (item != null) {
                // 将信息展示出来
                ExamineDetailAdapter adapter = new ExamineDetailAdapter(ExamineDetailActivity.this, item);
                detailList.setAdapter(adapter);
				showDetail(item);
				//构建一维码请求参数
				String uid = UserInfoCache.getInstance().getUserInfo(ExamineDetailActivity.this).getUser_id();
				// The pid is taken from the first entry of the cached patient list, so that list
				// must not be empty when a detail arrives.
				String pid = UserInfoCache.getInstance().getPatientList(ExamineDetailActivity.this).get(0).get_id();
				pidParams.put("uid", uid);
				pidParams.put("pid", pid);
				// Started only here, after the detail has loaded, so the name request never runs
				// when the detail load fails.
				new LoadExamineNameTask().execute(pidParams);
            } else {
                ToastUtils.show("服务器故障，请检查网络.");
            }
			// Reached on both branches; LoadExamineNameTask calls dismiss again when the name
			// arrives.
			loadingDialog.dismiss();
        }
    }


	/**
	 * 通过一维码接口加载患者姓名
	 */
	class LoadExamineNameTask extends AsyncTask<Map<String, String>, Void, OneDimensionalEntity> {
		@Override
		protected OneDimensionalEntity doInBackground(Map<String, String>... params) {
			HttpPostClient client = new HttpPostClient();
			String jsonData = client.post(ExamineDetailActivity.this, params[0], HomeApplications.charsetName, HomeApplications.patientBarCodeUrl);
			Logger.logError("lllllll:"+params[0]);
			Logger.logError("一维码的请求json:" + jsonData);
			OneDimensionalEntity oneDimensioanal = AppUtils.fromJson(jsonData, OneDimensionalEntity.class);
			// A null entity, a code other than "200", or null data all lead to null.
			if (oneDimensioanal != null && oneDimensioanal.getCode().equals("200")) {
				if (oneDimensioanal.getData() != null) {
					return oneDimensioanal;
				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(OneDimensionalEntity oneDimensional) {
			super.onPostExecute(oneDimensional);
			// On null nothing happens, so the name view keeps whatever the layout shows.
			if (oneDimensional != null) {
				nameText.setText(oneDimensional.getData().getName());
				loadingDialog.dismiss();

			}
		}
	}
}
