/*
 * Shows the signed-in user's favourite doctors in a list. The loading dialog is shown once in
 * onCreate. Each onResume rebuilds the request parameters from the cached user id and starts a
 * LoadFavouritesTask, so the list is fetched again every time the screen comes back into view. The
 * task posts to the collection-list URL off the main thread and parses the reply into
 * MyFavouriteDoctor objects. Back on the main thread it either fills the list with an adapter and
 * a row click handler or clears the list and shows the empty text. Tapping a row opens
 * DocInforActivity with that doctor's office code, doctor code, name and department type.
 */
package com.lanlerex.ihospital.activity.PersonalCenter;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.BaseActivity;
import com.lanlerex.ihospital.adapter.FavouriteDoctorAdapter;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.MyFavouriteDoctor;
import com.lanlerex.ihospital.parser.FavouriteDoctorParser;
import com.lanlerex.ihospital.userinfo.UserInfoCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的收藏界面
 */
public class MyFavouritesActivity extends BaseActivity {

	//数据相关
	private ArrayList<MyFavouriteDoctor> favourites;

	/**
	 * Request body for the list call; a fresh map holding only the uid key replaces it on every
	 * load.
	 */
	private Map<String, String> params;

	//UI相关
	private LinearLayout backLayout;
	private ListView listView;
	/**
	 * Created and shown once in onCreate, then dismissed at the end of each onPostExecute whatever
	 * the outcome.
	 */
	private LoadingDialogHelper loadingDialog;

	private TextView emptyText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle("我的收藏");
		bindViews();
		initLoadingDialog();
		setListeners();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first display and again on every return to this screen, so each resume issues a
		// new request and rebuilds the list.
		loadFavourites();
	}



	/**
	 * buildParams has to run before execute, because execute is handed the params field as it
	 * stands at that moment.
	 */
	private void loadFavourites() {
		buildParams();
		new MyFavouritesActivity.LoadFavouritesTask().execute(params);
	}

	/**
	 * 绑定组件
	 */
	private void bindViews() {
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		listView = (ListView) findViewById(R.id.lv_my_favourites_listview);
		emptyText = (TextView) findViewById(R.id.nothing_content);
	}

	/**
	 * 初始化loading动画
	 */
	private void initLoadingDialog() {
		loadingDialog = new LoadingDialogHelper(this);
		loadingDialog.show(HomeApplications.loadingDialogWidth,HomeApplications.loadingDialogHeight);
	}




	/**
	 * 设置监听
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
	 * 构造参数
	 */
	private void buildParams() {
		params = new HashMap<String, String>();
		params.put("uid", UserInfoCache.getInstance().getUserInfo(this).getUser_id());
	}
	@Override
	public int getLayoutId() {
		return R.layout.activity_my_favourites;
	}
	//从网络加载我的收藏
	class LoadFavouritesTask extends AsyncTask<Map<String, String>, Void, ArrayList<MyFavouriteDoctor>> {
		@Override
		protected ArrayList<MyFavouriteDoctor> doInBackground(Map<String, String>... params) {

			HttpPostClient client = new HttpPostClient();
			// A null reply counts as a failed request; the task then returns null, and
			// onPostExecute handles that the same way as an empty list.
			String jsonData = client.post(MyFavouritesActivity.this, params[0], HomeApplications.charsetName, HomeApplications.collectionListUrl);
			if (jsonData != null) {
				FavouriteDoctorParser favouriteDoctorParser = new FavouriteDoctorParser();
				favourites = favouriteDoctorParser.parseFavouriteDoctors(jsonData);
				Logger.logError("我的收藏JSON＝＝" + jsonData);
				Logger.logError("我的收藏＝＝" + favourites);
				return favourites;
			}
			return null;
		}

		@Override
		protected void onPostExecute(final ArrayList<MyFavouriteDoctor> favouriteList) {
			super.onPostExecute(favouriteList);
			// Both null and an empty list take the else branch, which removes the old adapter so
			// rows from an earlier load do not stay on screen.
			if (favouriteList != null && favouriteList.size() > 0) {
				emptyText.setVisibility(View.GONE);
				FavouriteDoctorAdapter adapter = new FavouriteDoctorAdapter(MyFavouritesActivity.this, favouriteList);
				listView.setAdapter(adapter);

				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					                        long arg3) {
						Intent intent = new Intent(MyFavouritesActivity.this, DocInforActivity.class);
						// Extras are read by position from the same favouriteList the adapter was
						// built from, so the clicked row and the opened doctor match.
						intent.putExtra("dept_sn", favouriteList.get(position).getOfficeCode());
						intent.putExtra("doctorSn", favouriteList.get(position).getDoctorCode());
						intent.putExtra("docName", favouriteList.get(position).getDoctorName());
						intent.putExtra("deptType_id", favouriteList.get(position).getDeptType_id());
						startActivity(intent);
					}
				});
			}else{

				listView.setAdapter(null);
				emptyText.setVisibility(View.VISIBLE);
			}
			// Reached on both branches; later reloads from onResume do not show the dialog again,
			// since show is only called in onCreate.
			loadingDialog.dismiss();
		}
	}
}
