/*
 * Wraps each hospital-server endpoint the app calls in a static method that copies its arguments
 * into a fresh RequestParams and hands the relative path, the params and the caller's two
 * listeners to ApiClient.get. No state is kept between calls, and every method returns void, so
 * results reach the caller only through the ResultCallback or ErrorListener it supplies. Where a
 * model class is passed as the last argument, that class is paired with the endpoint; the other
 * methods use the ApiClient.get overload without one. Java parameter names often differ from the
 * wire keys, so the key strings in each put call define what the server receives.
 */
package com.lanlerex.ihospital.api;

import com.loopj.android.http.RequestParams;
import com.lanlerex.ihospital.common.ApiClient;
import com.lanlerex.ihospital.common.ErrorListener;
import com.lanlerex.ihospital.common.ResultCallback;
import com.lanlerex.ihospital.model.CheckInHospitalService;
import com.lanlerex.ihospital.model.ChooseDateBean;
import com.lanlerex.ihospital.model.DrugRemindBean;
import com.lanlerex.ihospital.model.DrugTypeBean;
import com.lanlerex.ihospital.model.GetInHospitalInfoBean;
import com.lanlerex.ihospital.model.GetPhoneCodeBean;
import com.lanlerex.ihospital.model.GroupQuestionResultBean;
import com.lanlerex.ihospital.model.HospitalizationRegisterInformationBean;
import com.lanlerex.ihospital.model.HospitalizationRegisterListBean;
import com.lanlerex.ihospital.model.MZOrderEntity;
import com.lanlerex.ihospital.model.MedicationHelperBean;
import com.lanlerex.ihospital.model.MedicationList;
import com.lanlerex.ihospital.model.MessageDictionaryBean;
import com.lanlerex.ihospital.model.MyHospitalHomeInfoBean;
import com.lanlerex.ihospital.model.MyHospitalListBean;
import com.lanlerex.ihospital.model.OneDayCostBean;
import com.lanlerex.ihospital.model.PaymentBalanceBean;
import com.lanlerex.ihospital.model.PaymentRecordBean;
import com.lanlerex.ihospital.model.PostUE;
import com.lanlerex.ihospital.model.PreHospitalizationDepositRecordBean;
import com.lanlerex.ihospital.model.QinNiuTokenBean;
import com.lanlerex.ihospital.model.QuestionDetailResultBean;
import com.lanlerex.ihospital.model.QuestionOnlineResultBean;
import com.lanlerex.ihospital.model.ResidenceBean;
import com.lanlerex.ihospital.model.SetDrugRemindBean;
import com.lanlerex.ihospital.model.TotalExpense;

public class HospitalApi {
    /**
     * 获取手机验证码
     */
    public static void sendVerifyCode(String phoneNumber, ResultCallback successListener,
        ErrorListener errorListener) {
        // An empty RequestParams is still built because the ApiClient.get overload used here
        // requires one; the only variable input travels in the path.
        RequestParams params = new RequestParams();
        // The phone number is appended unencoded as the last path segment, so "12345" produces
        // "/users/verify-code/send/12345".
        ApiClient.get("/users/verify-code/send/" + phoneNumber, params, successListener, errorListener,
            GetPhoneCodeBean.class);
    }

    /**
     * 获取app版本号
     */
    public static void getAppVersion(ResultCallback successListener, ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        // No model class is passed, so this uses the same overload as the other class-less calls
        // such as getDepartmentList and deleteRegister.
        ApiClient.get("/users/app_version", params, successListener, errorListener);
    }

    /**
     * 获取预约列表
     */

    public static void getReservationList(RequestParams params, ResultCallback successListener,
        ErrorListener errorListener) {
        // The caller builds the whole RequestParams; nothing is added here, so any keys the
        // endpoint needs must already be in params.
        ApiClient.get("/users/reservation/list", params, successListener, errorListener);
    }

    /**
     * 获取问题分组
     */
    public static void getGroupQuestion(ResultCallback successListener, ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        // The request carries no parameters at all; the endpoint is addressed by path alone.
        ApiClient.get("/new_phase/question/group-question", params, successListener, errorListener,
            GroupQuestionResultBean.class);
    }

    /**
     * 通过分组号获取问题详情
     */

    public static void getQuestionDetail(String groupSerialNumber, ResultCallback successListener,
        ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        // The group serial number is sent under the key "rid", not under a name derived from the
        // parameter.
        params.put("rid", groupSerialNumber);
        ApiClient.get("/new_phase/question/question-detail", params, successListener, errorListener,
            QuestionDetailResultBean.class);
    }

    /**
     * 获取客服列表信息
     */
    public static void getCustomerService(ResultCallback successListener, ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        // Both this call and getOnlineDoctor pair their different paths with the same
        // QuestionOnlineResultBean, so a change to that model affects both.
        ApiClient.get("/new_phase/online-service/customer_service", params, successListener, errorListener,
                QuestionOnlineResultBean.class);
    }

    /**
     * 获取在线医生列表信息
     */
    public static void getOnlineDoctor(ResultCallback successListener, ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        ApiClient.get("/new_phase/online-service/doctor", params, successListener, errorListener,
                QuestionOnlineResultBean.class);
    }

    /**
     * 获取住院总费用
     */
    public static void getInHospitalExpense(String inHospitalNo,String times, ResultCallback successListener,
        ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        // The inHospitalNo and times pair is sent under these lowercase keys here and again in
        // getPaymentBalance, getPaymentRecord and getInHospitalInfo, so a caller's formatting of
        // times reaches all four endpoints the same way.
        params.put("inHospitalNo", inHospitalNo);
        params.put("times", times);
        ApiClient.get("/new_phase/hospitalized/expense", params, successListener, errorListener,
            TotalExpense.class);
    }

    /**
     * 验证入院信息接口
     */
    public static void checkInHospital(String uid, String inHospitalNo, String cardNo, String cardType, String mobile,
        String code, ResultCallback successListener, ErrorListener errorListener) {

        RequestParams params = new RequestParams();
        // The user id goes under "user_id" for this endpoint, while the trade and registration
        // calls send it under "uid"; the key must match each endpoint separately.
        params.put("user_id", uid);
        params.put("inHospitalNo", inHospitalNo);
        params.put("cardNo", cardNo);
        params.put("cardType", cardType);
        params.put("mobile", mobile);
        // The code is sent beside mobile and both card fields in one request; nothing here checks
        // that any of the six values is non-empty.
        params.put("code", code);

        ApiClient.get("/new_phase/hospitalized/check", params, successListener, errorListener,
            CheckInHospitalService.class);
    }

    /**
     * 获取住院天数和住院期间
     */
    public static void getChooseDate(String inHospitalNo, ResultCallback successListener,
        ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        // Only the admission number is sent; the endpoint returns its data through ChooseDateBean.
        params.put("inHospitalNo", inHospitalNo);
        ApiClient.get("/new_phase/hospitalized/choose-date", params,successListener, errorListener,
            ChooseDateBean.class);
    }

    /**
     * 获取用户住院信息
     */
    public static void getInHospitalInfo(String inHospitalNo, String times, String status, String uid,
        ResultCallback successListener, ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        params.put("inHospitalNo", inHospitalNo);
        params.put("times", times);
        // status is passed through as a String with no interpretation here, which is also how
        // getPaymentRecord treats its own status argument.
        params.put("status", status);
        params.put("user_id", uid);
        ApiClient.get("/new_phase/hospitalized/info", params, successListener, errorListener,
            GetInHospitalInfoBean.class);
    }

    /**
     * 调起获取支付宝订单信息
     */
    public static void createAlipayTrade(String uid, String paySum, String inHospitalNo, String chineseName,
        ResultCallback successListener, ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        // The amount is sent as a String under "paymentFee" with no conversion, so a caller
        // passing "10.00" sends exactly "10.00".
        params.put("paymentFee", paySum);
        params.put("inHospitalNo", inHospitalNo);
        // chineseName is sent under "patientName", the same key createDepositAlipayTrade uses for
        // its patientName argument.
        params.put("patientName", chineseName);
        // The result is read as MZOrderEntity, the same model the deposit trade uses, although
        // this trade is keyed by inHospitalNo instead of p_bar_code.
        ApiClient.get("/new_phase/create-trade/alipay", params, successListener, errorListener,
            MZOrderEntity.class);
    }

    /**
     * 获取每日费用列表
     */
    public static void getDailyCostList(String patientId,String times, String beginTime, String stopTime,
        ResultCallback successListener, ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        // The patient id goes under "patientID" with a capital ID, unlike the "PatientID" key of
        // the medication endpoints.
        params.put("patientID", patientId);
        params.put("times", times);
        // beginTime and stopTime are renamed on the wire to "startDate" and "endDate"; their
        // format is passed through unchanged.
        params.put("startDate", beginTime);
        params.put("endDate", stopTime);
        ApiClient.get("/new_phase/hospitalized/daily-list", params, successListener, errorListener,
            OneDayCostBean.class);
    }

    /**
     * 获取科室列表
     */
    public static void getDepartmentList(String id, String page, ResultCallback successListener,
        ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        // The id is sent under "_id", and page is a String here, whereas getDoctorsByDept takes
        // page as an int.
        params.put("_id", id);
        params.put("page", page);
        ApiClient.get("/users/department/list", params, successListener, errorListener);
    }

    /**
     * 获取科室列表
     */
    public static void getDeptTypeList(String uid, String deptTypeId, ResultCallback successListener,
        ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        // deptTypeId is sent under "deptType_id" together with the caller's uid under "uid".
        params.put("deptType_id", deptTypeId);
        ApiClient.get("/users/department/dept-list", params, successListener, errorListener);
    }


    /**
     * 获取医生列表
     */
    public static void getDoctorsByDept(String dept, int page, ResultCallback successListener,
        ErrorListener errorListener) {

        RequestParams params = new RequestParams();
        // The department argument is sent under the key "deptSn".
        params.put("deptSn", dept);
        // page is put as an int rather than a String, using RequestParams' numeric put.
        params.put("page", page);
        ApiClient.get("/new_phase/doctor/find-by-dept", params, successListener, errorListener);
    }

    /**
     * 入院首页服务
     */
    public static void getHospitalHomeInfo(String uid, ResultCallback successListener,
        ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        // The home-info and list calls both identify the user only by "user_id".
        params.put("user_id", uid);
        ApiClient.get("/new_phase/hospitalized/home-info", params, successListener, errorListener,
            MyHospitalHomeInfoBean.class);
    }

    /**
     * 获取住院患者列表
     */
    public static void getHospitalizedList(String uid, ResultCallback successListener,
        ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        params.put("user_id", uid);
        ApiClient.get("/new_phase/hospitalized/list", params, successListener, errorListener,
            MyHospitalListBean.class);
    }
    /**
     * 获取押金余额
     */
    public static void getPaymentBalance(String inHospitalNo, String times,
        ResultCallback successListener, ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        // Balance is looked up by the same inHospitalNo and times pair used by
        // getInHospitalExpense.
        params.put("inHospitalNo", inHospitalNo);
        params.put("times", times);
        ApiClient.get("/new_phase/hospitalized/payment_balance", params, successListener, errorListener,
            PaymentBalanceBean.class);
    }
    /**
     * 获取充值记录
     */
    public static void getPaymentRecord(String inHospitalNo,  String times, String status,
        ResultCallback successListener, ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        params.put("inHospitalNo", inHospitalNo);
        params.put("times", times);
        // status is the only key that distinguishes this request from getPaymentBalance's, besides
        // the path.
        params.put("status", status);
        ApiClient.get("/new_phase/hospitalized/payment-record", params, successListener, errorListener,
            PaymentRecordBean.class);
    }

    /**
     * 服药助手药品列表
     */
    public static void getDrugTypeList(String times, String patientID, ResultCallback successListener,
        ErrorListener errorListener){
        RequestParams params = new RequestParams();
        // The medication endpoints use capitalised keys "Times" and "PatientID", so copying params
        // from the hospitalized calls, which use "times", would send a different key.
        params.put("Times", times);
        params.put("PatientID", patientID);
        ApiClient.get("/new_phase/medication/list", params, successListener, errorListener,
                DrugTypeBean.class);
    }

    /**
     * 服药计划
     */
    public static void getMedicationPlan(String uid, ResultCallback successListener,
        ErrorListener errorListener){
        RequestParams params = new RequestParams();
        // The plan is fetched for a user by "user_id" alone, not by patient id.
        params.put("user_id", uid);
        ApiClient.get("/new_phase/medication/plan", params, successListener, errorListener,
                MedicationHelperBean.class);
    }

    /**
     * 获取服药信息
     */
    public static void getMedicationInfo(String drugId, String specification,
        ResultCallback successListener, ErrorListener errorListener){
        RequestParams params = new RequestParams();
        params.put("drugId",drugId);
        params.put("specification",specification);
        // No model class is passed, so this call uses the class-less ApiClient.get overload.
        ApiClient.get("/new_phase/medication/info", params, successListener, errorListener);
    }

    /**
     * 设置服药提醒
     */
    public static void setMedicationRemind(String uid, String drugId,boolean isRemind, String  startTime, String stopTime,String times,
        ResultCallback successListener, ErrorListener errorListener){
        RequestParams params = new RequestParams();
        params.put("user_id",uid);
        params.put("drugId",drugId);
        // isRemind is always sent, as a boolean value, whichever way the branch below goes.
        params.put("isRemind",isRemind);
        // Only when isRemind is true are the schedule keys added; with false the request holds
        // just user_id, drugId and isRemind, so startTime, stopTime and times are ignored and may
        // be left null by the caller.
        if(isRemind){
            params.put("startTime",startTime);
            // stopTime is sent under "endTime", and times under capital "Times" like the other
            // medication keys.
            params.put("endTime",stopTime);
            params.put("Times",times);
        }
        ApiClient.get("/new_phase/medication/set-medication-remind", params, successListener, errorListener,
            DrugRemindBean.class);
    }

    /**
     * 获取是否设置了服药提醒，提醒内容
     */
    public static void getMedicationRemind(String uid, String drugId, ResultCallback successListener,
                                              ErrorListener errorListener){
        RequestParams params = new RequestParams();
        // The same drugId and user_id pair used by setMedicationRemind identifies the reminder
        // read back here.
        params.put("drugId",drugId);
        params.put("user_id", uid);
        ApiClient.get("/new_phase/medication/find-medication-remind", params, successListener, errorListener,
                SetDrugRemindBean.class);
    }

    /**
     * 提交就医后评价
     */
    public static void submitSurvey(String satisfy_option, String patient_id, String mPhone,
        String dept_code, String suggestion,String complain_suggestion, String times, String reservationCode, ResultCallback successListener,
        ErrorListener errorListener){
        RequestParams params = new RequestParams();
        params.put("satisfy_option",satisfy_option);
        params.put("patient_id",patient_id);
        params.put("mPhone",mPhone);
        params.put("dept_code",dept_code);
        params.put("times",times);
        // These six keys are always sent; only the two suggestion keys below are chosen between.
        params.put("reservationCode",reservationCode);
        // Exactly one suggestion key is sent: when suggestion is null or "", complain_suggestion
        // goes instead, so suggestion "" with complain_suggestion "late" sends only
        // complain_suggestion=late, while suggestion "good" sends only suggestion=good and drops
        // the complaint.
        if(suggestion == null || "".equals(suggestion)){
            params.put("complain_suggestion",complain_suggestion);
        }else{
            params.put("suggestion",suggestion);
        }
        ApiClient.get("/new_phase/submit-survey", params, successListener, errorListener);
    }

    /**
     * 我的药物
     */
    public static void getMyMedicationList(String patientId, ResultCallback successListener,
        ErrorListener errorListener){
        RequestParams params = new RequestParams();
        // The list is keyed by "PatientID" in the same capitalisation as getDrugTypeList.
        params.put("PatientID",patientId);
        ApiClient.get("/new_phase/medication/my-list", params, successListener, errorListener,
                MedicationList.class);
    }

    /**
     * 上报不良反应
     */
    public static void postAdverseReaction(String uid, String drugName, String dateTime, String des,
                                               String others, String qnKey1, String qnKey2, String qnKey3,
                                               ResultCallback successListener, ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        params.put("user_id", uid);
        params.put("drugName", drugName);
        // dateTime is sent as "usingTime", des as "reaction" and others as "supplements".
        params.put("usingTime", dateTime);
        params.put("reaction", des);
        params.put("supplements", others);
        // The three image keys are sent every time, with whatever the caller passes for qnKey1 to
        // qnKey3, including values for images that were not chosen.
        params.put("image1", qnKey1);
        params.put("image2", qnKey2);
        params.put("image3", qnKey3);
        ApiClient.get("/new_phase/medication/patient-post-reaction", params, successListener, errorListener,
            PostUE.class);
    }

    /**
     *  获取七牛token
     */
    public static void getQiniuToken(String key, ResultCallback successListener, ErrorListener errorListener){
        // This overload takes no RequestParams, so the key is concatenated into the path's query
        // string unencoded; "abc" gives "/qiniu-token?key=abc".
        ApiClient.get("/qiniu-token?key=" + key, successListener,
            errorListener,QinNiuTokenBean.class);
    }

    /**
     * 获取居住地
     */
    public static void findResidence(String keyword, ResultCallback successListener, ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        // The search keyword is sent unchanged under "keyword".
        params.put("keyword",keyword);
        ApiClient.get("/new_phase/find-residence", params, successListener, errorListener, ResidenceBean.class);
    }

    /**
     * 获取消息通知
     */
    public static void getMessageDictionary(String msgID, ResultCallback successListener, ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        // msgID is sent under "msgId" with a lowercase d.
        params.put("msgId",msgID);
        ApiClient.get("/new_phase/get-message-dictionary", params, successListener, errorListener,
            MessageDictionaryBean.class);
    }

    /**
     * 住院预注册查询
     */
    public static void queryHospitalizationRegister(String cardNo, String cardType, String name, String sex, String birthday,
                                        String uid, String mobileNumber,
                                                    ResultCallback successListener, ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        // This lookup sends seven keys and reads its result into
        // HospitalizationRegisterInformationBean, the same model registerHospitalization uses.
        params.put("mobileNumber",mobileNumber);
        params.put("cardNo",cardNo);
        params.put("cardType",cardType);
        params.put("name",name);
        params.put("sex",sex);
        params.put("birthday",birthday);
        params.put("uid",uid);
        ApiClient.get("/new_phase/hospitalized/query-register", params, successListener, errorListener,
            HospitalizationRegisterInformationBean.class);
    }

    /**
     * 住院预注册列表
     */
    public static void getRegisterList(String uid, String his_status,String mobileNumber,
                                                    ResultCallback successListener, ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        params.put("uid",uid);
        // his_status is passed through as a String; registerHospitalization sends the same key.
        params.put("his_status",his_status);
        params.put("mobileNumber",mobileNumber);
        ApiClient.get("/new_phase/hospitalized/register-list", params, successListener, errorListener,
            HospitalizationRegisterListBean.class);
    }

    /**
     * 住院预注册
     */
    public static void registerHospitalization(String uid, String his_status, String cardNo, String cardType, String name,
                                               String sex, String birthday, String maritalStatus, String nation, String placeOrigin,
                                               String nativeHealth, String medicalPaymentType, String occupation, String nameWorkUnit,
                                               String workTelephone, String registereAddress, String homePhone, String registereZipCode,
                                               String residenceAddress, String residenceAddressTel, String residenceAddressZipCode,
                                               String familyName, String familyTel, String familyAddress, String relationship,
                                               String registereAddress_detail, String residenceAddress_detail, String familyAddress_detail,
                                               String domainId, String empi, String patientID, String p_bar_code, String workAddress,
                                               String workAddress_detail, String workZipCode,String mobileNumber,
                                            ResultCallback successListener, ErrorListener errorListener) {
        // Each of the 36 String arguments is put under a key spelled like its parameter, including
        // the "registere" spellings; because all are Strings, swapping two arguments at a call
        // site compiles and silently sends values under the wrong keys.
        RequestParams params = new RequestParams();
        params.put("uid",uid);
        params.put("his_status",his_status);
        params.put("cardNo",cardNo);
        params.put("cardType",cardType);
        params.put("name",name);
        params.put("sex",sex);
        params.put("birthday",birthday);
        params.put("maritalStatus",maritalStatus);
        params.put("nation",nation);
        params.put("placeOrigin",placeOrigin);
        params.put("nativeHealth",nativeHealth);
        params.put("medicalPaymentType",medicalPaymentType);
        params.put("occupation",occupation);
        params.put("nameWorkUnit",nameWorkUnit);
        params.put("workTelephone",workTelephone);
        params.put("registereAddress",registereAddress);
        params.put("homePhone",homePhone);
        params.put("registereZipCode",registereZipCode);
        params.put("residenceAddress",residenceAddress);
        params.put("residenceAddressTel",residenceAddressTel);
        params.put("residenceAddressZipCode",residenceAddressZipCode);
        params.put("familyName",familyName);
        params.put("familyTel",familyTel);
        params.put("familyAddress",familyAddress);
        params.put("relationship",relationship);
        params.put("registereAddress_detail",registereAddress_detail);
        params.put("residenceAddress_detail",residenceAddress_detail);
        params.put("familyAddress_detail",familyAddress_detail);
        params.put("domainId",domainId);
        params.put("empi",empi);
        params.put("patientID",patientID);
        params.put("p_bar_code",p_bar_code);
        params.put("workAddress",workAddress);
        params.put("workAddress_detail",workAddress_detail);
        params.put("workZipCode",workZipCode);
        params.put("mobileNumber",mobileNumber);
        // This and registerHospitalizationNoResult hit the same path with the same keys; the only
        // difference is the model class passed here.
        ApiClient.get("/new_phase/hospitalized/register", params, successListener, errorListener,
            HospitalizationRegisterInformationBean.class);
    }

    /**
     * 住院预注册
     */
    public static void registerHospitalizationNoResult(String uid, String his_status, String cardNo, String cardType, String name,
                                               String sex, String birthday, String maritalStatus, String nation, String placeOrigin,
                                               String nativeHealth, String medicalPaymentType, String occupation, String nameWorkUnit,
                                               String workTelephone, String registereAddress, String homePhone, String registereZipCode,
                                               String residenceAddress, String residenceAddressTel, String residenceAddressZipCode,
                                               String familyName, String familyTel, String familyAddress, String relationship,
                                               String registereAddress_detail, String residenceAddress_detail, String familyAddress_detail,
                                               String domainId, String empi, String patientID, String p_bar_code, String workAddress,
                                               String workAddress_detail, String workZipCode,String mobileNumber,
                                                       ResultCallback successListener, ErrorListener errorListener) {
        // The key list must be kept identical to registerHospitalization's, since both build the
        // request for the same endpoint.
        RequestParams params = new RequestParams();
        params.put("uid",uid);
        params.put("his_status",his_status);
        params.put("cardNo",cardNo);
        params.put("cardType",cardType);
        params.put("name",name);
        params.put("sex",sex);
        params.put("birthday",birthday);
        params.put("maritalStatus",maritalStatus);
        params.put("nation",nation);
        params.put("placeOrigin",placeOrigin);
        params.put("nativeHealth",nativeHealth);
        params.put("medicalPaymentType",medicalPaymentType);
        params.put("occupation",occupation);
        params.put("nameWorkUnit",nameWorkUnit);
        params.put("workTelephone",workTelephone);
        params.put("registereAddress",registereAddress);
        params.put("homePhone",homePhone);
        params.put("registereZipCode",registereZipCode);
        params.put("residenceAddress",residenceAddress);
        params.put("residenceAddressTel",residenceAddressTel);
        params.put("residenceAddressZipCode",residenceAddressZipCode);
        params.put("familyName",familyName);
        params.put("familyTel",familyTel);
        params.put("familyAddress",familyAddress);
        params.put("relationship",relationship);
        params.put("registereAddress_detail",registereAddress_detail);
        params.put("residenceAddress_detail",residenceAddress_detail);
        params.put("familyAddress_detail",familyAddress_detail);
        params.put("domainId",domainId);
        params.put("empi",empi);
        params.put("patientID",patientID);
        params.put("p_bar_code",p_bar_code);
        params.put("workAddress",workAddress);
        params.put("workAddress_detail",workAddress_detail);
        params.put("workZipCode",workZipCode);
        params.put("mobileNumber",mobileNumber);
        // No model class is passed, so this request goes through the class-less overload.
        ApiClient.get("/new_phase/hospitalized/register", params, successListener, errorListener);
    }

    /**
     * 删除住院预注册
     */
    public static void deleteRegister(String uid,String register_id,
                                                       ResultCallback successListener, ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        params.put("uid",uid);
        // The register is identified by "register_id" together with the owning "uid".
        params.put("register_id",register_id);
        ApiClient.get("/new_phase/hospitalized/delete-register", params, successListener, errorListener);
    }

    /**
     * 获取押金支付状态
     */
    public static void getPaymentStatus(String pBarCode, ResultCallback successListener, ErrorListener errorListener){
        RequestParams params = new RequestParams();
        // Status is looked up by the p_bar_code value alone, with no user id.
        params.put("p_bar_code",pBarCode);
        ApiClient.get("/new_phase/hospitalized/payment-status", params, successListener, errorListener);
    }

    /**
     * 预住院押金充值记录信息
     */
    public static void getDepositRecord(String p_bar_code, ResultCallback successListener, ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        // The deposit record is keyed by "p_bar_code", the same value used by getPaymentStatus and
        // createDepositAlipayTrade.
        params.put("p_bar_code",p_bar_code);
        ApiClient.get("/new_phase/hospitalized/deposit-record", params, successListener, errorListener,
            PreHospitalizationDepositRecordBean.class);
    }

    /**
     * 调起获取支付宝订单信息
     */
    public static void createDepositAlipayTrade(String uid, String paySum, String p_bar_code, String patientName,
                                  ResultCallback successListener, ErrorListener errorListener) {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("paymentFee", paySum);
        // The deposit trade is keyed by p_bar_code where createAlipayTrade uses inHospitalNo; the
        // other three keys and the MZOrderEntity model are the same.
        params.put("p_bar_code", p_bar_code);
        params.put("patientName", patientName);
        ApiClient.get("/new_phase/create-deposit-trade/alipay", params, successListener, errorListener,
            MZOrderEntity.class);
    }

    /**
     * 由id获取规则
     */
    public static void getRuleDetail(String ruleID, ResultCallback successListener, ErrorListener errorListener){
        RequestParams params = new RequestParams();
        // The empty params exist only to satisfy the overload; ruleID is appended to the path, so
        // "7" produces "/users/rule/detail/7".
        ApiClient.get("/users/rule/detail/"+ruleID, params, successListener, errorListener);
    }
}
