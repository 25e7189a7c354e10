/*
 * Static helpers shared across the app, built around an application Context, a Gson instance and a
 * cache directory path that init stores once. Screen size, image loading, cache files, version
 * lookup and the saved-login methods read those statics, so init must run first. Login runs login,
 * then handleLoginResponse, then loginEaseMob, then onLoginResult. That last step writes the login
 * preferences and user info cache and opens the main screen; isLoggedIn and checkLoginOrRedirect
 * later read the "flag" value it leaves. showLoading and hideLoading share one static dialog, and
 * the remaining methods are separate UI, formatting, masking and analytics wrappers.
 */
package com.lanlerex.ihospital.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bumptech.glide.Glide;
import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.Login.LoginUpDateActivity;
import com.lanlerex.ihospital.activity.hopitalCenter.HospitalNewsDeailActivity;
import com.lanlerex.ihospital.activity.main.NewMainActivity;
import com.lanlerex.ihospital.customView.LoadingDialogHelper;
import com.lanlerex.ihospital.helper.LoginInfoStore;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.LoginBean;
import com.lanlerex.ihospital.userinfo.UserInfoCache;
import com.lanlerex.ihospital.view.CreateVisitingPersonTimePickerView.TimePickerView;
import com.lanlerex.ihospital.view.CreateVisitingPersonTimePickerView.listener.CustomLayoutListener;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.tencent.stat.StatService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observer;

public class AppUtils {

    /**
     * showLoading replaces this on every call, and hideLoading dismisses and clears whichever
     * dialog it holds at that moment.
     */
    private static LoadingDialogHelper loadingDialog = null;
    /**
     * Set by init; screen size, Glide, SharedPreferences and package lookups all use it, so they
     * fail with a null context until init has run.
     */
    private static Context context;
    /**
     * Static so the click listeners created inside the custom layout callback can reach the picker
     * that showBirthdayPicker builds; each call replaces it.
     */
    private static TimePickerView timePickerView;
    /**
     * Created in init; fromJson also creates it if it is still null.
     */
    private static Gson gson = null;

    /**
     * Path of the app's cache directory; it prefixes every path built by saveBytesToCache,
     * cacheFileExists and getCacheFile.
     */
    public static String cacheDir;

    /**
     * Call once with a long-lived context before using any helper that reads context, gson or
     * cacheDir.
     */
    public static void init(Context appContext) {
        context = appContext;
        gson = new Gson();
        cacheDir = context.getCacheDir().toString();
    }


    /**
     * Returns at once; the logout outcome goes to callbacks that do nothing, so callers never
     * learn whether it succeeded.
     */
    public static void logoutChat() {
        EMClient.getInstance().logout(true,new EMCallBack() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {

            }
        }); //注销
    }



    /**
     * An argument of 1 returns the display height and any other value returns the width, both read
     * at call time. A 1080x1920 portrait screen gives 1920 for 1 and 1080 for 2, and rotation
     * swaps them.
     */
    public static int getScreenSize(int dimension) {
        /**
         * @param demension
         * 1 height
         * 2 width
         */
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();

        if (dimension == 1) {
            return height;
        }

        return width;
    }

    /**
     * Builds and configures a province/city/district picker but does not show it; the caller shows
     * the returned picker. On selection the chosen names are written into textView, its colour is
     * set to black, and the region id is stored as its tag.
     */
    public static CityPickerView showCityPicker(final Context hostContext,final TextView textView)
    {

        CityPickerView cityPickerView = new CityPickerView();
        cityPickerView.init(hostContext);

        //设置所有属性
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择地区")//标题
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)//显示类，只显示省份一级，显示省市两级还是显示省市区三级
                .province("直辖市")//默认显示的省份
                .city("北京")//默认显示省份下面的城市
                .district("东城区")//默认显示省市下面的区县数据
                .provinceCyclic(false)//省份滚轮是否可以循环滚动
                .cityCyclic(false)//城市滚轮是否可以循环滚动
                .districtCyclic(false)//区县滚轮是否循环滚动
                .build();
        cityPickerView.setConfig(cityConfig);

        cityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                super.onSelected(province, city, district);

                StringBuilder builder = new StringBuilder();
                // Each non-null level overwrites this, so it ends as the most specific id. With
                // province, city and district all present, it holds the district id.
                String addressId = null;
                if(province != null)
                {
                    builder.append(province.getName());
                    addressId = province.getId();
                }

                if (city != null) {
                    builder.append(city.getName());
                    addressId = city.getId();
                }

                if (district != null) {
                    builder.append(district.getName());
                    addressId = district.getId();
                }

                Logger.logMessage(builder.toString() + "  " + addressId);

                // Names are joined with no separator; trim only removes whitespace at the ends.
                textView.setText(builder.toString().trim());
                textView.setTextColor(hostContext.getResources().getColor(R.color.black));
                // The tag carries the region id, so later code can read the selection from the
                // view itself.
                textView.setTag(addressId);
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });

        return cityPickerView;
    }

    /**
     * Null or empty text clears the view, and any exception while setting also leaves it blank.
     */
    public static void  setTextSafely(TextView textView,String text){
        try {
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);

            } else {
                textView.setText("");
            }
        } catch (Exception e) {
            textView.setText("");
            e.printStackTrace();
        }
    }

    /**
     * A null or empty url leaves the view untouched, so any earlier image stays. Glide gets the
     * application context, so the request is not tied to an activity's lifecycle.
     */
    public static void loadImage(ImageView imageView,String url){
        try {
            if(!TextUtils.isEmpty(url)) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context).load(url).into(imageView);
            }
        }catch(Exception e) {
           e.printStackTrace();
            Logger.logMessage(e.toString());
        }
    }
    /**
     * Same as loadImage, but resId is shown while the image loads.
     */
    public static void loadImageWithPlaceholder(ImageView imageView,String url,int resId){
        try {
            if(!TextUtils.isEmpty(url)) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context).load(url).placeholder(resId).into(imageView);
            }
        }catch(Exception e) {
            e.printStackTrace();
            Logger.logMessage(e.toString());
        }
    }



    /**
     * Logs each entry as key and value; a null map throws.
     */
    public static void logMap(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String mapKey = entry.getKey();
            String mapValue = entry.getValue();
            Logger.logMessage("Key = " + mapKey + ",value=" + mapValue);
        }
    }

    /**
     * Strings longer than 10 characters keep the first 3 and last 4, so "13812345678" becomes
     * "138****5678". Shorter strings come back unchanged, and null throws.
     */
    public static String maskPhone(String phone) {
        Logger.logMessage(phone);
        if (phone.length() > 10) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
        }
        return phone;
    }

    /**
     * Strings longer than 8 keep the first 4 and last 4 with exactly ten stars between, whatever
     * the real middle length. "110101199001011234" becomes "1101**********1234"; strings of 8 or
     * fewer are returned as given.
     */
    public static String maskIdCard(String idCard) {
        if (idCard.length() > 8) {
            return idCard.substring(0, 4) + "**********" + idCard.substring(idCard.length() - 4, idCard.length());
        }
        return idCard;
    }

    /**
     * After all spaces are removed, the text must be exactly 11 digits starting with 1, so "138
     * 1234 5678" matches; null throws.
     */
    public static boolean isPhoneNumber(String phone) {
        String regex = "^1\\d{10}$";   //判断手机用的正则表达式
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phone.replace(" ", ""));
        return matcher.matches();
    }


    /**
     * Compares the first 10 characters with today's date in yyyy-MM-dd form. For today,
     * "2017-04-05 13:59" returns " 13:59" with its leading space, and a bare date returns "".
     * Other days return only the date part, and input shorter than 10 characters throws.
     */
    public static String stripTodayPrefix(String dateString) {
        //2017-04-05
        //2017-04-05 13:59
        String datepart = dateString.substring(0, 10);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String currentDate = formatter.format(curDate);

        if (datepart.equals(currentDate)) {
            return dateString.substring(10, dateString.length());
        } else {
            return datepart;
        }
    }

    /**
     * Gives every picker found inside the container a fifth of the screen's width and height.
     */
    public static void resizeNumberPickers(FrameLayout container) {
        List<NumberPicker> npList = findNumberPickers(container);
        for (NumberPicker picker : npList) {
            applyPickerLayout(picker);
        }
    }

    /**
     * Scans direct children and collects NumberPicker instances, and only LinearLayout children
     * are searched deeper. When a nested search finds any picker, that nested list is returned at
     * once, without pickers gathered at this level and without later siblings. A null group yields
     * an empty list.
     */
    private static List<NumberPicker> findNumberPickers(ViewGroup viewGroup) {
        List<NumberPicker> npList = new ArrayList<NumberPicker>();
        if (viewGroup != null) {
            View child = null;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    npList.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> result = findNumberPickers((ViewGroup) child);
                    if (result.size() > 0) {
                        return result;
                    }
                }
            }
        }
        return npList;
    }

    /**
     * On a 1080x1920 screen this gives width 216 and height 384. The 10 margins are raw pixels,
     * and LinearLayout params suit pickers whose parent is a LinearLayout.
     */
    private static void applyPickerLayout(NumberPicker picker) {

        int height = getScreenSize(1) / 5;
        int width = getScreenSize(2) / 5;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(10, 0, 10, 0);
        picker.setLayoutParams(params);
    }

    //请求权限
    public static void requestPermissions(Context context, String[] permission) {
        // Runs only on API 23 and above and checks only the first permission. If that one is not
        // granted, the whole array is requested with request code 100, which the Activity receives
        // in onRequestPermissionsResult. The context must be an Activity because of the cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionState = context.getPackageManager().checkPermission(permission[0], context.getPackageName());
            boolean granted = (permissionState == PackageManager.PERMISSION_GRANTED);
            if (!granted) {
                android.support.v4.app.ActivityCompat.requestPermissions((Activity) context, permission, 100);
            }
        }
    }

    /**
     * The dialog size comes from HomeApplications; any failure while creating or showing it is
     * printed and ignored.
     */
    public static void showLoading(Context context) {
        try {
            loadingDialog = new LoadingDialogHelper(context);
            loadingDialog.show(HomeApplications.loadingDialogWidth,HomeApplications.loadingDialogHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clearing the reference after dismissing makes repeated calls do nothing.
     */
    public static void hideLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    /**
     * Malformed JSON is logged and yields null, as does null or empty input under Gson. Only
     * JsonSyntaxException is caught, so other exceptions reach the caller.
     */
    public static <T> T fromJson(String jsonStr, Class<T> cls) {
        T result = null;
        try {
            if(gson==null){
               gson = new Gson();
            }
            result = gson.fromJson(jsonStr, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Logger.logMessage(e.toString());
        }

        return result;
    }

    /**
     * Uses the decor view's window token, so the keyboard hides whichever view in the window has
     * focus.
     */
    public static void hideKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Writes the bytes to cacheDir/fileName and replaces any existing file. The File object is
     * made before writing, so it is returned even when writing fails. Closing the buffered stream
     * flushes and closes the file stream, so the later close of fos only repeats it.
     */
    public static File saveBytesToCache(byte[] bytes, String fileName) {
        File file = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            file = new File(cacheDir + File.separator + fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return file;
    }

    public static boolean cacheFileExists(String fileName) {

        // The new File is never null, so the result depends only on exists().
        File file = new File(cacheDir + File.separator + fileName);

        if (file != null && file.exists()) {
            return true;
        }

        return false;
    }

    /**
     * Returns null when no such file is in the cache directory.
     */
    public static File getCacheFile(String fileName) {
        if (cacheFileExists(fileName)) {
            return new File(cacheDir + File.separator + fileName);
        }

        return null;
    }

    /**
     * One confirm button that only dismisses the dialog; the context must be able to host a
     * dialog, such as an Activity.
     */
    public static void showAlert(Context context, String message) {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);

        builder.setMessage(message);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();

    }

    /**
     * Shows a year-month-day picker that starts on the current date and spans 23 February 1950 to
     * now. A confirmed date is written into textView as yyyy-MM-dd.
     */
    public static void showBirthdayPicker(final TextView textView,Context context) {

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // set changes only the date fields; the time of day from getInstance is kept.
        startDate.set(1950, Calendar.FEBRUARY, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.setTimeInMillis(System.currentTimeMillis());

        //时间选择器 ，自定义布局
        timePickerView = new TimePickerView.TimePickerBuilder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                textView.setText(formatDate(date));

            }
        })
                .setDate(selectedDate)
                .setRangeDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomLayoutListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView iv_cancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // submit comes before dismiss so onTimeSelect receives the wheel's
                                // date while the picker is still open.
                                timePickerView.submit();
                                timePickerView.dismiss();
                            }
                        });
                        iv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePickerView.dismiss();
                            }
                        });
                    }
                })
                .setVisibleFields(new boolean[]{true, true, true, false, false, false})
                .setCyclic(false)
                .setHighlightColor(context.getResources().getColor(R.color.current_day_background))
                .build();

        timePickerView.show();

    }

    /**
     * Uses a new formatter on each call, so no SimpleDateFormat instance, which is not
     * thread-safe, is shared.
     */
    private static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * Returns "" if the package lookup fails.
     */
    public static String getVersionName() {

        PackageManager packageManager = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }



    /**
     * With type 1, newsUrl holds a news id and is expanded into a site page. Id "42" becomes
     * hospitalWebsiteUrl + "/page/news!readList.html?newsid=42&hasAttribute=true". Other types use
     * newsUrl as given, and an empty one opens nothing.
     */
    public static void openNews(Context context,String newsUrl,int type,String title){

        //新闻页面的显示模式 内嵌URL 或 外部链接
        if(type==1){
            newsUrl = HomeApplications.hospitalWebsiteUrl + "/page/news!readList.html?newsid="+newsUrl+"&hasAttribute="+"true";
        }

        if(!TextUtils.isEmpty(newsUrl)){
            Intent intent = new Intent(context,HospitalNewsDeailActivity.class);
            intent.putExtra("newsUrl",newsUrl);
            intent.putExtra("type",type);
            intent.putExtra("title",title);
            context.startActivity(intent);
        }
    }



    //登录--------------------------------------------------------

    public static String loginPrefsName = "loginInformation_new";
    public static String registrationPrefsName  = "registration_new";
    public static String loginStatePrefsName = "login_new";

    /**
     * Writes phone, password and a "yes"/"no" flag through LoginInfoStore into the loginPrefsName
     * preferences. getLoginInfo reads the same three keys back, so key names must stay in step.
     */
    public static void saveLoginInfo(boolean flag ,String phone,String password){
        SharedPreferences userInfo =  context.getSharedPreferences(loginPrefsName, Context.MODE_PRIVATE);

        Map<String,String> info = new HashMap<>();
        info.put("phone",phone);
        info.put("password",password);
        info.put("flag",flag?"yes":"no");

        LoginInfoStore userInfoStore = new LoginInfoStore(context,userInfo);
        userInfoStore.saveLoginInfo(info);
    }

    /**
     * Missing values default to "" for phone and password and "no" for flag.
     */
    public static Map<String,String> getLoginInfo(){
        SharedPreferences userInfo =  context.getSharedPreferences(loginPrefsName, Context.MODE_PRIVATE);

        Map<String,String> logininfo = new HashMap<>();
        logininfo.put("phone",userInfo.getString("phone",""));
        logininfo.put("password",userInfo.getString("password",""));
        logininfo.put("flag",userInfo.getString("flag","no"));

        return logininfo;
    }

    /**
     * Posts phone and password to currentApiUrl + "/users/login". A network error hides the
     * loading dialog and shows a toast; a response goes to handleLoginResponse.
     */
    public static void login(final Context context,final String loginName,final String loginPassword){

        Map<String,String> params = new HashMap<>();
        params.put("phone",loginName);
        params.put("password",loginPassword);

        RetrofitManager.getInstance().request(HomeApplications.currentApiUrl+"/users/login", params, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppUtils.hideLoading();
                ToastUtils.show("登录失败  " + e.getMessage());
            }

            @Override
            public void onNext(String s) {
                handleLoginResponse(s);
            }

            // Treats the login as good only when code is "200" and data is present, then logs into
            // chat with the same credentials and passes on the raw JSON. Any other reply reports
            // failure with the server's msg. A null parse result throws here, and the catch only
            // prints it.
            private void handleLoginResponse(String s){
                try {

                    AppUtils.hideLoading();

                    LoginBean loginBean = fromJson(s, LoginBean.class);

                    if ("200".equals(loginBean.getCode()) && loginBean.getData() != null) {

                        loginEaseMob(context,loginName, loginPassword, s);

                    } else {
                        AppUtils.onLoginResult(context,false, loginBean.getMsg(), "", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * Shows a loading dialog while the chat login runs. On success, groups and conversations load
     * before onLoginResult gets the login JSON. On error, onLoginResult receives the chat error
     * text as a failure.
     */
    private static void loginEaseMob(final Context context,final String loginName, final String loginPassword, final String loginInfoJson) {
        showLoading(context);
        EMClient.getInstance().login(loginName, loginPassword, new EMCallBack() {//回调
            @Override
            public void onSuccess() {

                hideLoading();
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                AppUtils.onLoginResult(context,true, loginInfoJson, loginName, loginPassword);
            }

            @Override
            public void onProgress(int progress, String status) {
                Logger.logMessage("登录聊天服务器失败！" + status);
            }

            @Override
            public void onError(int code, final String error) {
                hideLoading();
                AppUtils.onLoginResult(context,false,error, loginName, loginPassword);
            }
        });
    }


    /**
     * On success, msg is the server's login JSON. The credentials are saved with flag "yes", the
     * user info cache gets the JSON with an empty password, a chat user record is stored, and
     * NewMainActivity opens. On failure, the saved login and cache are cleared, chat logs out, and
     * a toast shows msg.
     */
    public static void onLoginResult(Context context,boolean succeed,String msg, final String loginName, final String loginPassword){

        if(succeed){

            saveLoginInfo(true,loginName, loginPassword);

            HashMap<String,Object> params = new HashMap<>();
            params.put("login_name",loginName);
            params.put("login_password","");
            params.put("is_save",true);
            params.put("user_info_json",msg);

            UserInfoCache.getInstance().saveUserInfo(context,params);

            Intent intent = new Intent(context,NewMainActivity.class);
            intent.putExtra("succeed",false);

            // Reads back the user info just saved and passes one of two fixed strings depending on
            // whether sex equals "2".
            if(UserInfoCache.getInstance().getUserInfo(context).getSex().equals("2")) {
                new HuanxinUserDbHelper(context).saveUser(loginName, UserInfoCache.getInstance().getUserInfo(context).getName(),"2130903115");
            }else{
                new HuanxinUserDbHelper(context).saveUser(loginName, UserInfoCache.getInstance().getUserInfo(context).getName(),"2130903116");
            }

            // Only a caller that is not NewMainActivity is finished after the main screen starts,
            // and such a caller must be an Activity for the cast.
            if(context instanceof NewMainActivity){
                context.startActivity(intent);
            }else {
                //去mainactivity
                context.startActivity(intent);
                ((Activity)context).finish();
            }

        }else{

            // Saves flag "no", so isLoggedIn and checkLoginOrRedirect return false afterwards.
            saveLoginInfo(false,"","");

            //logout
            logoutChat();

            HashMap<String,Object> params = new HashMap<>();
            params.put("login_name","");
            params.put("login_password","");
            params.put("is_save",false);
            params.put("user_info_json","");
            UserInfoCache.getInstance().saveUserInfo(context,params);

            ToastUtils.show("登录失败  "+msg);
        }
    }


    /**
     * Text that is empty or only whitespace counts as empty.
     */
    public static boolean isTextEmpty(TextView textView){
        return TextUtils.isEmpty(textView.getText().toString().trim());
    }

    /**
     * True only when the stored flag is exactly "yes"; any exception while reading also gives
     * false.
     */
    public static boolean isLoggedIn(){
        try {
            Map<String,String> loginInfo = getLoginInfo();
            return "yes".equals(loginInfo.get("flag"));
        } catch (Exception e) {
           e.printStackTrace();
        }
        return false;
    }

    //检查登陆情况
    public static boolean checkLoginOrRedirect(Context mContext) {

        // On true the caller may go on. On false a toast shows and LoginUpDateActivity starts, and
        // the caller should stop what it was doing.
        try {
            Map<String, String> loginInfo = getLoginInfo();
            boolean loginFlag = "yes".equals(loginInfo.get("flag"));
            if (loginFlag) {
                return true;
            } else {
                ToastUtils.show("您还未登录，请去登录");
                mContext.startActivity(new Intent(mContext,LoginUpDateActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Codes 1 to 7 and 99 map to names, and any other number returns null. Text that is not an
     * integer throws NumberFormatException.
     */
    public static String getCardTypeName(String code){
        int cardCode = Integer.parseInt(code);
        String card = null;
        switch (cardCode) {
            case 1:
                card = "居民身份证";
                break;
            case 2:
                card = "居民户口本";
                break;
            case 3:
                card = "护照";
                break;
            case 4:
                card = "军官证";
                break;
            case 5:
                card = "驾驶证";
                break;
            case 6:
                card = "港澳居民通行证";
                break;
            case 7:
                card = "台湾居民通行证";
                break;

            case 99:
                card = "其他";
                break;
        }
        return card;
    }
    /**
     * Parses yyyy-MM-dd as midnight in the default time zone and returns epoch milliseconds as a
     * string, or null if parsing fails. parse reads only the leading date, so "2017-04-05 13:59"
     * gives the same value as "2017-04-05".
     */
    public static String dateToTimestamp(String dateStr) {
        String ret = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(dateStr);
            ret = String.valueOf(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Sends the event id with no properties.
     */
    public static void trackCustomEvent(Context context,String eventId){
        StatService.trackCustomKVEvent(context, eventId, null);
    }
    /**
     * Pair with trackPageEnd using the same pageId so the page's visit is recorded.
     */
    public static void trackPageStart(Context context,String pageId){
        StatService.trackBeginPage(context, pageId);
    }
    public static void trackPageEnd(Context context,String pageId){
        StatService.trackEndPage(context, pageId);
    }

    /**
     * Touching outside does not close it. Confirm closes the dialog and then runs action on the UI
     * thread, so context must be an Activity, while cancel only closes it.
     */
    public static void showRepeatDialog(final Context context,final Runnable action){
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.num_repetition_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        ((TextView)dialog.findViewById(R.id.comfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                ((Activity)context).runOnUiThread(action);
            }
        });
        ((TextView)dialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

}
