/*
 * Serves as the process-wide application object: onCreate stores it as the shared instance, sets
 * up the chat client with its message listener, profile lookup and notification texts, opens the
 * local chat-user database, and starts usage statistics with crash reporting. Incoming chat
 * messages flow from the listener into an EventBus event, a saved sender record in chatUserDb and
 * a status-bar notification whose name and launch target come from the providers set up here.
 * Static fields hold every server endpoint, all fixed once when the class loads. Instance fields
 * hold in-memory session values that screens share through getInstance.
 */
package com.lanlerex.ihospital.homeApplication;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lanlerex.ihospital.R;
import com.lanlerex.ihospital.activity.askDoctor.ChatWithDoctorActivity;
import com.lanlerex.ihospital.log.Logger;
import com.lanlerex.ihospital.model.LoginUserInfoBean;
import com.lanlerex.ihospital.util.AppUtils;
import com.lanlerex.ihospital.util.HuanxinUserDbHelper;
import com.lanlerex.ihospital.util.ToastUtils;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatCrashReporter;
import com.tencent.stat.StatService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeApplications extends Application {
    private static HomeApplications instance;

    /**
     * Once the framework has run onCreate, this returns the object stored there; an object created
     * by the null branch has not been through onCreate, so its chat fields and context are null.
     */
    public static HomeApplications getInstance() {
        if (instance == null) {
            instance = new HomeApplications();
        }
        return instance;

    }

    /**
     * Session values that screens share through the accessors below; they live only in this
     * object's memory. userName, password and deptTypeId start as empty strings and the others as
     * null, so an unset value looks different from field to field.
     */
    private String lastReservationId;
    private String userName = "";
    private String password = "";
    private String askDeptName;
    private String askDeptSn;
    private Context appContext;
    private String deptTypeId = "";
    private LoginUserInfoBean.DataBean.PatientBean currentPatient;

    // The system property hospital.server (e.g. http://127.0.0.1:8080) points the three server
    // addresses and the hospital website at one server; unset, they keep their values.
    private static final String server = System.getProperty("hospital.server");
    public static String apiServerUrl = server != null ? server : "http://app-api.hospital.example:9109";
    public static String apiBaseUrl = server != null ? server : "http://app-api.hospital.example:9102";
    /**
     * Copied from apiBaseUrl during class initialisation, and every endpoint below is concatenated
     * once at that moment, so assigning currentApiUrl or apiBaseUrl later does not change them.
     * With hospital.server set to S, registerUrl becomes S + "/users/register".
     */
    public static String currentApiUrl = apiBaseUrl;
    //微信请求地址
    public static String wechatServiceUrl = server != null ? server + "/" : "http://wechat-service.hospital.example:7293/";
    //医院官网地址
    public static String hospitalWebsiteUrl = server != null ? server : "http://www.hospital.example";

    public static String commonUrlAccessUrl = currentApiUrl + "/users/common-url-access";
    public static String registerUrl = currentApiUrl + "/users/register";
    public static String sendVerifyCodeUrl = currentApiUrl + "/users/verify-code/send/";
    public static String validateVerifyCodeUrl = currentApiUrl + "/users/verify-code/validate/";
    public static String inspectListUrl = currentApiUrl + "/users/inspect/list";
    public static String inspectDetailUrl = currentApiUrl + "/users/inspect/detail";
    public static String reportListUrl = currentApiUrl + "/users/report/list";
    public static String reportDetailUrl = currentApiUrl + "/users/report/detail";
    public static String ruleGroupListUrl = currentApiUrl + "/users/rule/group-list";
    public static String ruleDetail4001Url = currentApiUrl + "/users/rule/detail/4001";
    public static String ruleDetail3002Url = currentApiUrl + "/users/rule/detail/3002";
    public static String departmentListUrl = currentApiUrl + "/users/department/list";
    public static String departmentListAltUrl = currentApiUrl + "/users/department/list";
    public static String deptListUrl = currentApiUrl + "/users/department/dept-list";
    public static String doctorListUrl = currentApiUrl + "/users/department/doctor-list";
    public static String scheduleListUrl = currentApiUrl + "/users/department/schedule-list";
    public static String collectUrl = currentApiUrl + "/users/collection/collect";
    public static String isCollectUrl = currentApiUrl + "/users/collection/isCollect";
    public static String collectionListUrl = currentApiUrl + "/users/collection/list";
    public static String reservationCheckUrl = currentApiUrl + "/users/reservation/check";
    public static String reservationRegisterUrl = currentApiUrl + "/users/reservation/register";
    public static String reservationCancelUrl = currentApiUrl + "/users/reservation/cancel";
    public static String isMedicareUserUrl = currentApiUrl + "/users/is-medicareUser";
    /**
     * The only endpoint not built from the server addresses, so hospital.server does not redirect
     * it.
     */
    public static String wechatUnifiedOrderUrl = "https://api.mch.weixin.qq.com/pay/unifiedorder";
    public static String createWechatTradeUrl = currentApiUrl + "/users/create-trade/wechat";
    public static String createAlipayTradeUrl = currentApiUrl + "/users/create-trade/alipay";
    public static String tradeListUrl = currentApiUrl + "/users/trade/trade-list";
    public static String tradeTicketListUrl = currentApiUrl + "/users/trade/trade-ticket-list";
    public static String reservationDetailUrl = currentApiUrl + "/users/reservation/detail";
    public static String commonUrlAccessAltUrl = currentApiUrl + "/users/common-url-access";
    public static String doctorInfoUrl = currentApiUrl + "/users/department/doctor-info";
    public static String findDoctorsByKeyUrl = currentApiUrl + "/users/doctor/findDoctorsByKey";
    public static String reservationStopVisitUrl = currentApiUrl + "/users/reservation/stop-visit";
    public static String patientBarCodeUrl = currentApiUrl + "/users/p-bar-code";
    public static String messageListUrl = currentApiUrl + "/users/message/message-list";
    public static String patientListUrl = currentApiUrl + "/users/patient/list";
    public static String patientDeleteUrl = currentApiUrl + "/users/patient/delete";
    public static String patientAddUrl = currentApiUrl + "/users/patient/add";
    public static String passwordModifyUrl = currentApiUrl + "/users/password/modify";
    public static String phoneModifyUrl = currentApiUrl + "/users/phone/modify";
    public static String isRegisteredUrl = currentApiUrl + "/users/is-registered";
    public static String currentNumberUrl = currentApiUrl + "/users/reservation/current-number";
    public static String hospitalMapDetailUrl = currentApiUrl + "/users/hospital/detail/map";
    public static String patientAddChildUrl = currentApiUrl + "/users/patient/add-child";
    public static String registerChildUrl = currentApiUrl + "/users/register-child";
    /**
     * Built from apiBaseUrl rather than currentApiUrl; both hold the same value at class load, so
     * this equals messageListUrl.
     */
    public static String messageListBaseUrl = apiBaseUrl + "/users/message/message-list";

    public static String charsetName = "utf-8";
    public static int loadingDialogWidth = 120;
    public static int loadingDialogHeight = 120;

    /**
     * Assigned in onCreate and null until then; the listener and providers below reach the chat UI
     * and the user database through these fields.
     */
    public EaseUI easeUI;
    public EaseNotifier.EaseNotificationInfoProvider notificationInfoProvider;
    public HuanxinUserDbHelper chatUserDb;

    public String getLastReservationId() {
        return lastReservationId;
    }

    public void setLastReservationId(String lastReservationId) {
        this.lastReservationId = lastReservationId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAskDeptName() {
        return askDeptName;
    }

    public void setAskDeptName(String askDeptName) {
        this.askDeptName = askDeptName;
    }

    public String getAskDeptSn() {
        return askDeptSn;
    }

    public void setAskDeptSn(String askDeptSn) {
        this.askDeptSn = askDeptSn;
    }

    /**
     * Ignores its context and shares the static instance field with the static getInstance, but
     * needs an existing object to be called on.
     */
    public HomeApplications getInstance(Context context) {
        if (instance == null) {
            instance = new HomeApplications();
        }
        return instance;
    }

    public LoginUserInfoBean.DataBean.PatientBean getCurrentPatient() {
        return currentPatient;
    }

    public void setCurrentPatient(LoginUserInfoBean.DataBean.PatientBean patientBean) {
        this.currentPatient = patientBean;
    }


    public String getDeptTypeId() {
        return deptTypeId;
    }

    public void setDeptTypeId(String deptTypeId) {

        this.deptTypeId = deptTypeId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Replaces any object the null branch of getInstance created earlier, so later callers get
        // the framework-created application.
        instance = this;
        ToastUtils.init(this);
        EMOptions options = new EMOptions();
        // 设置自动登录
        options.setAutoLogin(false);
        //小米
        options.setMipushConfig("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        // The options are filled in before init receives them; EaseUI.init also starts the chat
        // client, whose chat manager registerMessageListener then uses.
        easeUI = EaseUI.getInstance();
        //初始化EaseUI
        easeUI.init(getApplicationContext(), options);
        //注册一个监听消息的listener
        registerMessageListener();
        // The listener and both providers read chatUserDb only when invoked, which is why they can
        // be registered before the database helper is created below.
        setupUserProfileProvider();//设置头像和昵称
        setupNotificationProvider();//设置通知栏
        appContext = this;
        chatUserDb = new HuanxinUserDbHelper(appContext);
        AppUtils.init(appContext);
        // If MtaSDkException is thrown, the remaining statistics and crash-reporter steps are
        // skipped, and startup continues with only a printed stack trace.
        try {
            boolean statInitResult = StatService.startStatService(this, "YOUR_MTA_APP_KEY", "3.3.1");
            // A false result is only logged; the crash-reporter setup below still runs.
            if (statInitResult) {
                Logger.logMessage("腾讯分析初始化成功");
            } else {
                Logger.logMessage("腾讯分析初始化失败");
            }
            // 调用java的未捕获异常处理类.
            StatCrashReporter reporter = StatCrashReporter.getStatCrashReporter(this);
            reporter.setJavaCrashHandlerStatus(true);
            //进行jni的unix信号捕获异常处理.
            StatCrashReporter.getStatCrashReporter(getApplicationContext()).setJniNativeCrashStatus(true);
        } catch (MtaSDkException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole stored list on every call and scans it linearly. With duplicate usernames
     * the last match wins, and null comes back for an unknown name or a null list.
     * getDisplayedText calls this twice per notification.
     */
    private EaseUser findUserByName(String userName) {
        EaseUser easeUser = null;
        List<EaseUser> easeUserList = chatUserDb.getUserList();
        if (easeUserList != null) {
            for (EaseUser user : easeUserList) {
                if (user.getUsername().equals(userName)) {
                    easeUser = user;
                }
            }
        }
        return easeUser;
    }

    private void registerMessageListener() {
        messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Posted first, before any parsing, so subscribers hear of every batch even when
                // saving the sender fails.
                EventBus.getDefault().post("new_message");
                // 保存发消息的医生信息
                try {
                    // Only the first message of a batch is used, both for saving the sender and,
                    // further down, for the notification.
                    EMMessage emMessage = messages.get(0);
                    String nickName = emMessage.getStringAttribute("nick", "");
                    String sex = emMessage.getStringAttribute("sex", "");
                    // Without a default, this lookup throws HyphenateException when the message
                    // has no age attribute. The catch then skips saveUser, so such senders are not
                    // stored and later appear under their raw id.
                    emMessage.getStringAttribute("age");
                    // A sex of "2" selects the female doctor icon; any other value, including the
                    // empty default for a missing attribute, selects the male one. The icon is
                    // stored as its resource id turned into a string.
                    if (sex.equals("2")) {
                        chatUserDb.saveUser(messages.get(0).getFrom(), "医生:" + nickName, String.valueOf(R.mipmap.ic_doctor_female));
                    } else {
                        chatUserDb.saveUser(messages.get(0).getFrom(), "医生:" + nickName, String.valueOf(R.mipmap.ic_doctor_male));
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                if (messages != null) {
                    easeUI.getNotifier().onNewMsg(messages.get(0));
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> message) {
            }

            @Override
            public void onMessageRecalled(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };
        // Stays registered for the life of the process; this class never removes it.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    private EMMessageListener messageListener;

    private void setupUserProfileProvider() {
        // EaseUI resolves avatars and nicknames through this provider. Answers come only from
        // senders the message listener saved earlier, and unknown names yield null.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() { // 用户信息提供者
            @Override
            public EaseUser getUser(String username) {
                return findUserByName(username);
            }
        });
    }

    private void setupNotificationProvider() {
        notificationInfoProvider = new EaseNotifier.EaseNotificationInfoProvider() {
            @Override
            public String getTitle(EMMessage emMessage) {
                return "示例诊所";
            }

            @Override
            public int getSmallIcon(EMMessage emMessage) {
                return R.mipmap.pkuih_icon;
            }

            @Override
            public String getDisplayedText(EMMessage emMessage) {
                // 设置状态栏的消息提示，可以根据message的类型做相应提示
                String ticker = EaseCommonUtils.getMessageDigest(emMessage, getApplicationContext());
                // Text digests have bracketed tokens of two or three characters replaced, so
                // "好的[微笑]" becomes "好的[表情]"; a bracket with four characters inside stays
                // unchanged.
                if (emMessage.getType() == EMMessage.Type.TXT) {
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                }
                // With a saved sender the line reads nick, colon, ticker, for example "医生:N:
                // 好的[表情]"; otherwise the raw sender id takes the nick's place.
                return findUserByName(emMessage.getFrom()) != null ?
                        findUserByName(emMessage.getFrom()).getNick() + ": " + ticker : emMessage.getFrom() + ": " + ticker;
            }

            @Override
            public String getLatestText(EMMessage emMessage, int fromUsersNum, int messageNum) {
                return null;
            }

            @Override
            public Intent getLaunchIntent(EMMessage emMessage) {
                //设置点击通知栏跳转事件
                Intent intent = new Intent(getApplicationContext(), ChatWithDoctorActivity.class);
                // One-to-one chat passes the sender as userId with chatType 1. Any other type
                // passes the recipient id, which is the group's, with chatType 2 for group chat
                // and 3 for any other type, such as a chat room.
                EMMessage.ChatType chatType = emMessage.getChatType();
                if (chatType == EMMessage.ChatType.Chat) { //单聊信息
                    intent.putExtra("userId", emMessage.getFrom());
                    intent.putExtra("chatType", 1);
                } else { //群聊信息
                    //message.getTo()为群聊id
                    intent.putExtra("userId", emMessage.getTo());
                    if (chatType == EMMessage.ChatType.GroupChat) {
                        intent.putExtra("chatType", 2);
                    } else {
                        intent.putExtra("chatType", 3);
                    }

                }
                return intent;
            }
        };

        // Installed on the same notifier that onMessageReceived calls onNewMsg on, so its title,
        // icon, text and launch intent apply to those notifications.
        EaseUI.getInstance().getNotifier().setNotificationInfoProvider(notificationInfoProvider);
    }
}
