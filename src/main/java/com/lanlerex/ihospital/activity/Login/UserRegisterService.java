/*
 * Sends registration requests to the server: checking whether a phone is already registered,
 * sending and verifying an SMS code, and registering either a patient with their own card or a
 * patient with a guardian. Each public method fills a parameter map, stores the target phone where
 * relevant, and starts an AsyncTask. The task posts the map with HttpPostClient off the main
 * thread, using the charset and URL from appConfig, then parses the JSON reply on the main thread.
 * Results go back by casting the stored context to the matching listener interface, so the
 * caller's context has to implement it. A successful registration also stores the raw reply
 * through UserInfoCache.
 */
package com.lanlerex.ihospital.activity.Login;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.lanlerex.ihospital.http.HttpPostClient;
import com.lanlerex.ihospital.homeApplication.HomeApplications;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.userinfo.UserInfoCache;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册接口。
 * <p/>
 */
public class UserRegisterService {

    /* 请求参数 */
    private Map<String, String> registerParams;   // 注册信息请求参数
    /**
     * Each call replaces its map. The started task gets the map through execute, so a later call
     * does not change a request already running.
     */
    private Map<String, String> sendCodeParams;    // 发送短信校验码请求参数
    private Map<String, String> verifyCodeParams; // 请求校验短信校验码参数
    private Map<String, String> phoneCheckParams; // 手机号是否被注册请求参数

    /* 监听器 */
    private RegisterResultListener registerListener; // 注册结果监听器
    /**
     * Listener fields are assigned by casting context when a reply arrives, not at construction.
     */
    private SendCodeListener sendCodeListener; // 发送验证码结果监听器
    private VerifyCodeListener verifyCodeListener; // 校验验证码结果监听器
    private PhoneCheckListener phoneCheckListener;// 检验手机号是否被注册监听器

    private Context context;
    private View view;
    /**
     * Written by sendVerifyCode, sendSmsCode and checkPhoneRegistered. VerifyCodeTask reads it
     * only when its reply arrives, so a newer call made before then changes the phone it reports.
     */
    private String codeTarget;// 注册目标，通常是手机号。
    /**
     * Holds charsetName and every request URL the tasks use.
     */
    public HomeApplications appConfig;

    /**
     * 构造函数，带 Context 和 View
     *
     * @param context
     * @param view
     */
    public UserRegisterService(Context context, View view) {
        this.context = context;
        this.view = view;
        // appConfig is taken from context only in this constructor.
        appConfig = new HomeApplications().getInstance(context);

    }

    /**
     * 构造函数，带 Context
     *
     * @param context
     */
    public UserRegisterService(Context context) {
        // This constructor stores only context; view and appConfig are not assigned here, while
        // every task reads its charset and URLs from appConfig.
        this.context = context;

    }



    /**
     * 注册全部字段的新用户。
     */
    public void registerPatientFull(String birthday, String name,
                                    String phone, String pwd, String cardType, String cardNo,
                                    String sex, String age,String patientType,String  address,String addressCode) {
        // Every argument goes into the body as given, empty strings included. The request is sent
        // to registerUrl through SubmitRegisterTask.
        registerParams = new HashMap<String, String>();
        registerParams.put("birthday",birthday);////生日
        registerParams.put("name", name);//姓名
        registerParams.put("phone", phone);
        registerParams.put("password", pwd);
        registerParams.put("cardType", cardType);
        registerParams.put("cardNo", cardNo);
        registerParams.put("sex", sex);
        registerParams.put("age", age);
        registerParams.put("patientType", patientType);
        registerParams.put("residenceName",address);
        registerParams.put("residenceCode",addressCode);
        // Logs every field except the password and the card type.
        Logger.logMessage(birthday+"   "+name+"   "+phone+
                "   "+cardNo+"   "+sex+
                "   "+age+"   "+patientType+"   "+address+
                "   "+addressCode);
        System.out.println("birthday---------"+birthday);
        new SubmitRegisterTask().execute(registerParams);
    }

    /**
     * 注册全部字段的新用户监护人信息
     *
     * @param phone                    手机号码    <br/>
     *                                 password               密码 <br/>
     *                                 name                   注册人姓名 <br/>
     *                                 sex                    注册人性别：1(男) 2（女） 0（保密） <br/>
     *                                 birthday               注册人生日 <br/>
     *                                 guardianName           注册人监护人姓名 <br/>
     *                                 guardianCardNo         注册人监护人证件号 <br/>
     *  <br/>
     */
    public void registerGuardianPatient(String phone, String password,
                                        String name, String sex, String birthday, String guardianName,
                                        String guardianCardNo, String guardianCardType) {
        // Guardian registration posts to registerChildUrl through RegisterUserTask. Sex is passed
        // as the code listed above.
        registerParams = new HashMap<String, String>();
        registerParams.put("phone", phone);
        registerParams.put("password", password);
        registerParams.put("name", name);
        registerParams.put("sex", sex);
        registerParams.put("birthday", birthday);
        registerParams.put("guardianName", guardianName);
        registerParams.put("guardianCardNo", guardianCardNo);
        registerParams.put("guardianCardType", guardianCardType);

        new RegisterUserTask().execute(registerParams);

    }

    /**
     * 校验注册短信校验码。
     *
     * @param code   : 手机检验码
     * @param target : 目标手机号
     */
    public void sendVerifyCode(String code, String target) {
        // The code goes in the request body, while target is appended to validateVerifyCodeUrl.
        codeTarget = target;
        // Only the code goes in the body; the task carries the phone into the URL.
        verifyCodeParams = new HashMap<String, String>();
        verifyCodeParams.put("code", code);  //验证码
        new VerifyCodeTask(target).execute(verifyCodeParams);
    }

    /**
     * 发送注册短信校验码。
     *
     * @param target : 目标手机号
     */
    public void sendSmsCode(String target) {
        codeTarget = target;
        // The body is empty; the task appends the target phone to sendVerifyCodeUrl.
        sendCodeParams = new HashMap<String, String>();
        new SendSmsCodeTask(target).execute(sendCodeParams);
    }

    /**
     * 检验手机号是否已被注册。
     *
     * @param phone : 命名参数 phone
     */
    public void checkPhoneRegistered(String phone) {
        codeTarget = phone;
        phoneCheckParams = new HashMap<String, String>();
        // Unlike the SMS calls, the phone goes in the body and the URL stays fixed.
        phoneCheckParams.put("phone", phone);
        new PhoneRegisteredCheckTask().execute(phoneCheckParams);
    }

    /**
     * 发送短信验证码任务。
     */
    class SendSmsCodeTask extends AsyncTask<Map<String, String>, Object, String> {
        String phone = null;

        public SendSmsCodeTask(String phone) {
            super();
            this.phone = phone;
        }

        @Override
        protected String doInBackground(Map<String, String>... params) {
            return requestSmsCode(params);
        }

        protected String requestSmsCode(Map<String, String>... params) {
            HttpPostClient hpc = new HttpPostClient();
            // The phone is joined to the URL directly, with no separator or encoding added.
            String result = hpc.post(context, params[0], appConfig.charsetName, appConfig.sendVerifyCodeUrl + phone);
            System.out.println("请求验证码返回的数据"+result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            handleSendCodeResult(result);
        }

        /**
         * 对服务器返回的注册验证码状态进行处理。
         *
         * @param result
         */
        protected void handleSendCodeResult(String result) {
            super.onPostExecute(result);
            try {
                // If the context does not implement SendCodeListener, the cast throws
                // ClassCastException, which is caught below, and no callback is made.
                sendCodeListener = (SendCodeListener) context;   // 要求 context 实现 SendCodeListener。
                if (result != null) {//解析返回参数
                    JSONObject json = new JSONObject(result);
                    String msg = json.getString("msg");
                    // getInt accepts code as a number or a numeric string, so 200 and "200" both
                    // count as sent. A missing msg or code throws JSONException, and then no
                    // callback is made.
                    int code = json.getInt("code");
                    if (code == 200) {
                        // 发送成功
                        sendCodeListener.onSendCodeResult(true, msg);
                    } else {
                        // 发送失败。
                        sendCodeListener.onSendCodeResult(false, msg);
                    }
                } else {
                    // A null reply is reported as a network failure with a fixed message.
                    sendCodeListener.onSendCodeResult(false, "服务器故障，请检查网络.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {

            }
        }
    }

    /**
     * 验证验证码的异步任务。
     */
    class VerifyCodeTask extends AsyncTask<Map<String, String>, Object, String> {
        String phone = "";

        public VerifyCodeTask(String phone) {
            super();
            this.phone = phone;
        }

        @Override
        protected String doInBackground(Map<String, String>... params) {
            return requestVerifyCode(params);
        }

        protected String requestVerifyCode(Map<String, String>... params) {
            System.out.println("开始验证");
            HttpPostClient hpc = new HttpPostClient();
            // Same URL pattern as the SMS request: the phone follows validateVerifyCodeUrl
            // directly.
            String result = hpc.post(context, params[0], appConfig.charsetName, appConfig.validateVerifyCodeUrl+phone);
            System.out.println("验证验证码返回数据"+result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            handleVerifyCodeResult(result);
        }

        /**
         * 对服务器返回的注册验证码状态进行处理。
         *
         * @param result
         */
        protected void handleVerifyCodeResult(String result) {
            super.onPostExecute(result);
            try {
                verifyCodeListener = (VerifyCodeListener) context;   // 要求 context 实现 VerifyCodeListener。
                // codeTarget is passed back with every outcome so the listener knows which phone
                // the result is for.
                if (result == null) {
                    verifyCodeListener.onVerifyCodeResult(false, "服务器故障，请检查网络.", codeTarget);
                } else {
                    JSONObject json = new JSONObject(result);
                    String msg = json.getString("msg");
                    int code = json.getInt("code");
                    if (code == 200) {
                        // 消息验证成功。
                        verifyCodeListener.onVerifyCodeResult(true, msg, codeTarget);
                    } else {
                        verifyCodeListener.onVerifyCodeResult(false, msg, codeTarget);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册的异步任务。
     */
    class RegisterUserTask extends AsyncTask<Map<String, String>, Object, String> {

        @Override
        protected String doInBackground(Map<String, String>... params) {
            return requestRegister(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleRegisterResult(result);
        }

        protected String requestRegister(Map<String, String>... params) {
            String responseBody;
            HttpPostClient hpc = new HttpPostClient();
            // Guardian registrations go to registerChildUrl; SubmitRegisterTask uses registerUrl
            // for the own-card form.
            responseBody = hpc.post(context, params[0], appConfig.charsetName, appConfig.registerChildUrl);//发送获取后台数据的请求
            System.out.println("用户注册的 json＝＝＝＝＝＝＝"+responseBody);
            return responseBody;
        }

        protected void handleRegisterResult(String result) {
            super.onPostExecute(result);
            try {
                    registerListener =   (RegisterResultListener) context;
                    if (result == null) {
                        registerListener.onRegisterResult(false, "服务器故障，请检查网络.");
                    } else {
                        //解析注册数据
                        JSONObject json = new JSONObject(result);
                        String msg = json.getString("msg");
                        // code is read without a type and compared with the string 200, so only a
                        // JSON string "200" counts as success. A numeric 200 comes back as an
                        // Integer and takes the failure branch.
                        Object code = json.get("code");
                        if (code.equals("200")){
                            //注册成功。
                            HashMap<String, Object> userInfo = new HashMap<String, Object>();
                            // The whole reply text is cached under user_info_json before the
                            // listener is told of success.
                            userInfo.put("user_info_json", result);
                            //在 Preference 缓存中存储用户信息。
                            UserInfoCache.getInstance().saveUserInfo(context, userInfo);
                            registerListener.onRegisterResult(true, msg);
                        }else{
                            // 注册失败。
                            registerListener.onRegisterResult(false, msg );
                        }
                    }
            } catch (Exception e) {
                // Any exception here, such as a failed listener cast or a JSON error, is printed,
                // and no callback follows.
                e.printStackTrace();
            }
        }

    }

    /**
     * 注册的异步任务。
     */
    class SubmitRegisterTask extends AsyncTask<Map<String, String>, Object, String> {

        @Override
        protected String doInBackground(Map<String, String>... params) {
            return requestSubmit(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleSubmitResult(result);
        }

        protected String requestSubmit(Map<String, String>... params) {
            String responseBody;
            Logger.logMessage("开始请求");
            HttpPostClient hpc = new HttpPostClient();
            // Own-card registration posts to registerUrl.
            responseBody = hpc.post(context, params[0], appConfig.charsetName, appConfig.registerUrl);//发送获取后台数据的请求
            System.out.println("用户注册的 json＝＝＝＝＝＝＝"+responseBody);
            Logger.logMessage("结果:"+responseBody);
            return responseBody;
        }

        protected void handleSubmitResult(String result) {
            super.onPostExecute(result);
            try {
                registerListener =   (RegisterResultListener) context;
                if (result == null) {
                    registerListener.onRegisterResult(false, "服务器故障，请检查网络.");
                } else {
                    Logger.logMessage("结果:"+result);
                    //解析注册数据
                    JSONObject json = new JSONObject(result);
                    String msg = json.getString("msg");
                    Object code = json.get("code");
                    // Same success rule as in RegisterUserTask: code has to be the JSON string
                    // 200.
                    if (code.equals("200")){
                        //注册成功。
                        HashMap<String, Object> userInfo = new HashMap<String, Object>();
                        userInfo.put("user_info_json", result);
                        //在 Preference 缓存中存储用户信息。
                        UserInfoCache.getInstance().saveUserInfo(context, userInfo);
                        registerListener.onRegisterResult(true, msg);
                    }else{
                        // 注册失败。
                        registerListener.onRegisterResult(false, msg );
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /* 定义一些回调接口 */

    /**
     * 发送验证码结果监听器。
     */
    public interface SendCodeListener {
        public void onSendCodeResult(boolean result, String msg);
    }

    /**
     * 校验验证码结果监听器。
     */
    public interface VerifyCodeListener {
        /**
         * target is the value of codeTarget when the reply arrived.
         */
        public void onVerifyCodeResult(boolean result, String msg, String target);
    }

    /**
     * 注册结果监听器。
     */
    public interface RegisterResultListener {
        public void onRegisterResult(boolean result, String msg);
    }

    /**
     * 检验手机号是否被注册监听器。
     */
    public interface PhoneCheckListener {
        /**
         * result tells whether the check itself succeeded; registered is set to true only when
         * result is true.
         */
        public void onPhoneChecked(boolean result, boolean registered, String msg);
    }

    /**
     * 发送是否找到注册手机号的请求。
     */
    class PhoneRegisteredCheckTask extends AsyncTask<Map<String, String>, Object, String> {
        @Override
        protected String doInBackground(Map<String, String>... params) {
            return requestPhoneRegistered(params);
        }

        protected String requestPhoneRegistered(Map<String, String>... params) {
            HttpPostClient hpc = new HttpPostClient();
            // The phone is already in the body, so nothing is added to the URL.
            String result = hpc.post(context, params[0], appConfig.charsetName, appConfig.isRegisteredUrl);
            Logger.logError("验证手机号是否注册过=" + result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            handlePhoneResult(result);
        }

        /**
         * 对服务器返回的是否找到注册手机号 进行处理。
         *
         * @param result
         */
        protected void handlePhoneResult(String result) {
            super.onPostExecute(result);
            try {
                phoneCheckListener = (PhoneCheckListener) context;   // 要求 context 实现 PhoneCheckListener。
                if (result != null) {
                    Logger.logError(" 验证手机号是否注册过:" + result);
                    JSONObject json = new JSONObject(result);
                    String msg = json.getString("msg");
                    // getString turns a numeric code into text, so both 200 and "200" match here.
                    String code = json.getString("code");
                    if (code.equals("200")) {
                        JSONObject data = json.getJSONObject("data");
                        String registeredCode = data.getString("registered");
                        // registered 1 means the phone is taken and 0 means it is free, and both
                        // count as a successful check. Any other value, or a code other than 200,
                        // reports failure with registered false.
                        if (registeredCode.equals("1")) {
                            phoneCheckListener.onPhoneChecked(true, true, msg);

                        } else if (registeredCode.equals("0")) {
                            //没有被注册
                            phoneCheckListener.onPhoneChecked(true, false, msg);
                        } else {
                            phoneCheckListener.onPhoneChecked(false, false, msg);
                        }
                    } else {
                        phoneCheckListener.onPhoneChecked(false, false, msg);
                    }
                } else {
                    // A null reply is reported as a failed check with a network message.
                    phoneCheckListener.onPhoneChecked(false, false, "服务器故障，请检查网络.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
