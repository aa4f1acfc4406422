/*
 * Singleton store for persisted SDK settings, built on QvSpUtil's accessors. Each getter/setter
 * pair reads and writes one preference key, grouped by topic: tokens, addresses, alarm login,
 * push, p2p and login. The local URL, push tokens and no-login credentials go through the
 * encrypted accessors, and the rest use the plain ones. Indexed keys are formed by appending
 * numbers, or an MD5 of the user name, to a prefix.
 */
package com.taltalia.qvweb.publico.utils;

import android.content.SharedPreferences;

import com.taltalia.publico.common.SDKConst;
import com.taltalia.publico.utils.QvEncrypt;
import com.taltalia.qvweb.publico.entity.QvAccountInfo;

public class SpUtil extends QvSpUtil {
    /**
     * These are key strings, not values: renaming one orphans whatever was saved under the old
     * name.
     */
    private static final String TYPE_URL_LOCAL = "tul";//本地默认地址
    private static final String TYPE_URL_GROUP = "tug";//地址分组
    private static final String USER_GROUP_ID = "user_group_id";//用户分组
    /**
     * Used as prefixes before numeric group and address indices. A 'su_' key therefore never
     * begins with 'su_v_', so URL keys and version keys cannot collide.
     */
    private static final String SERVICE_URL = "su_";//服务地址
    private static final String SERVICE_URL_VERSION = "su_v_";//服务地址版本
    private static final String MY_KEY = "mykey_";//myKey
    private static final String IS_RECORD_USE_EX = "getRecordIsUseEx_";
    private static final String LOGIN_PASSWORD_HASH_CHECK = "lphc_";
    private static final String APP_PUSH_TOKEN_FCM = "aptf";
    private static final String APP_PUSH_TOKEN_GT = "aptg";
    /**
     * Also a key: the project ID is stored under this string, not equal to it.
     */
    private static final String FCM_PROJECT_ID = "tdk-vsu-qv";
    private static final String P2P_MQTT_KEEP_ALIVE_SEC = "p2p_mqtt_keep_alive_sec";
    private static final String LAST_CONNECT_REGION_ID = "lcri";
    private static final String NO_LOGIN_PASSWORD = "nlp";
    private static final String NO_LOGIN_USER_NAME = "nlun";

    private static final String AWS_SESSION_ID = "aws_session_id";
    private static final String AWS_REFRESH_TOKEN = "aws_refresh_token";

    private static final String CURRENT_ALARM_LOGIN_ADDRESS = "cala";
    private static final String CURRENT_ALARM_LOGIN_ACCOUNT_ID = "calai";
    private static final String CURRENT_ALARM_LOGIN_CLIENT = "calc";
    private static final String CURRENT_ALARM_LOGIN_ACCOUNT_REGION = "calar";
    private static final String CURRENT_ALARM_LOGIN_ADDRESS_VERSION = "calav";

    private static final String IS_QV_ACCOUNT_LOGIN = "IS_QV_ACCOUNT_LOGIN";


    /**
     * The holder class loads on the first call, so the instance is created lazily and once, under
     * the JVM's class-initialisation lock.
     */
    public static SpUtil getInstance() {
        return SpUtil.SingletonHolder.instance;
    }

    private SpUtil() {
        // 单例构造函数
    }

    private static class SingletonHolder {
        private static final SpUtil instance = new SpUtil();
    }

    @Override
    protected String getSharePreferencesName() {
        return "save";
    }

    /**************************************AWS相关********************************************/

    public String getAccessToken() {
        return getValue(AWS_SESSION_ID);
    }

    public void setAccessToken(String sessionId) {
        setValue(AWS_SESSION_ID, sessionId);
    }

    public String getRefreshToken() {
        return getValue(AWS_REFRESH_TOKEN);
    }

    public void setRefreshToken(String sessionId) {
        setValue(AWS_REFRESH_TOKEN, sessionId);
    }

    /**************************************本地地址相关********************************************/

    public String getLocalUrl(){
        return getEncryptValue(TYPE_URL_LOCAL);
    }

    public void setLocalUrl(String localUrl){
        setEncryptValue(TYPE_URL_LOCAL,localUrl);
    }

    /**************************************本地alarm地址相关********************************************/
    public void setCurrentAlarmLoginInfo(String address, String account, String client, int region, boolean addressVersion) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(CURRENT_ALARM_LOGIN_ADDRESS, address);
        editor.putString(CURRENT_ALARM_LOGIN_ACCOUNT_ID, account);
        editor.putString(CURRENT_ALARM_LOGIN_CLIENT, client);
        editor.putInt(CURRENT_ALARM_LOGIN_ACCOUNT_REGION, region);
        editor.putBoolean(CURRENT_ALARM_LOGIN_ADDRESS_VERSION, addressVersion);
        editor.commit();
    }

    public void clearCurrentAlarmLoginInfo() {
        // Overwrites the keys rather than removing them. The -1 here matches
        // getCurrentAlarmLoginRegion's default, so a cleared region reads the same as one never
        // saved.
        setCurrentAlarmLoginInfo("", "", "", -1, false);
    }

    public String getCurrentAlarmLoginAddress() {
        return getValue(CURRENT_ALARM_LOGIN_ADDRESS);
    }
    public int getCurrentAlarmLoginRegion() {
       return getIntValue(CURRENT_ALARM_LOGIN_ACCOUNT_REGION, -1);
    }

    public String getCurrentAlarmLoginAccountId() {
        return getValue(CURRENT_ALARM_LOGIN_ACCOUNT_ID);
    }

    public boolean getCurrentAlarmAddressWithCA(){
        return getBooleanValue(CURRENT_ALARM_LOGIN_ADDRESS_VERSION);
    }

    public String getCurrentAlarmLoginClient() {
        return getValue(CURRENT_ALARM_LOGIN_CLIENT);
    }

    /**************************************地址分组********************************************/

    public int getAddressGroupId(){
        // Reads the preferences directly with default 0, so group 0 applies until
        // setAddressGroupId stores another.
        SharedPreferences sp = getSP();
        return sp.getInt(TYPE_URL_GROUP,0);
    }

    public void setAddressGroupId(int index){
        setIntValue(TYPE_URL_GROUP,index);
    }

    /**************************************用户分组********************************************/

    public QvAccountInfo getAccountInfo(String userName) {
        // The key is user_group_id_ plus the MD5 of the name. -100 marks absence, and any stored
        // id at or below -100 also yields null, so usable group ids must be above -100.
        String s=USER_GROUP_ID+"_"+ QvEncrypt.getMD5(userName);
        int groupId = getSP().getInt(s, -100);
        if(groupId <=-100)return null;
        return new QvAccountInfo(userName, groupId);
    }

    public void setAccountInfo(QvAccountInfo qvAccountInfo){
        String s=USER_GROUP_ID+"_"+ QvEncrypt.getMD5(qvAccountInfo.getAccount());
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(s,qvAccountInfo.getGroupId());
        // apply writes in the background, unlike the synchronous commit used for the alarm login
        // info.
        editor.apply();
    }
    /**************************************api地址和版本********************************************/
    public String getServiceUrl(int groupIndex,int addressIndex) {
        // groupIndex 1 and addressIndex 2 give key su_1_2; the matching version is under su_v_1_2.
        String s = SERVICE_URL + groupIndex + "_" + addressIndex;
        return getValue(s);
    }

    public void setServiceUrl(int groupIndex, int url_index,String url, int url_version){
        // The URL and its version are written together, and clearServiceUrl removes both, so the
        // pair stays in step.
        setValue(SERVICE_URL + groupIndex + "_" + url_index, url);
        setServiceUrlVersion(groupIndex,url_index,url_version);
    }

    public int getServiceUrlVersion(int groupIndex,int addressIndex){
        return getIntValue(SERVICE_URL_VERSION + groupIndex + "_" + addressIndex);
    }

    public void setServiceUrlVersion(int groupIndex, int url_index, int url_version){
        setIntValue(SERVICE_URL_VERSION + groupIndex + "_" + url_index, url_version);
    }
    public void clearServiceUrl(int groupIndex, int url_index){
        remove(SERVICE_URL + groupIndex + "_" + url_index);
        clearServiceUrlVersion(groupIndex,url_index);
    }

    public void clearServiceUrlVersion(int groupIndex, int url_index){
        remove(SERVICE_URL_VERSION + groupIndex + "_" + url_index);
    }

    /******************************************MyKey相关*******************************************/

    public String getMyKey() {
        // MY_KEY is the whole key here; nothing is appended after its trailing underscore.
        return getValue(MY_KEY);
    }

    public void setMyKey(String myKey) {
        setValue(MY_KEY, myKey);
    }

    /******************************************必要开关相关*******************************************/
    public boolean isRecordUseEx() {
        // Defaults differ per flag: false here, true for the password hash check and true for
        // isQvAccountLogin.
        return getBooleanValue(IS_RECORD_USE_EX,false);
    }

    public void setIsRecordUseEx(boolean isRecordUseEx) {
        setBooleanValue(IS_RECORD_USE_EX, isRecordUseEx);
    }

    public boolean getLoginPasswordHashCheck() {
        return getBooleanValue(LOGIN_PASSWORD_HASH_CHECK,true);
    }

    public void setLoginPasswordHashCheck(boolean isHash) {
        setBooleanValue(LOGIN_PASSWORD_HASH_CHECK, isHash);
    }
    /******************************************推送相关******************************************/
    public String getAppFcmPushToken() {
        return getEncryptValue(APP_PUSH_TOKEN_FCM);
    }

    public void setAppFcmPushToken(String token) {
        setEncryptValue(APP_PUSH_TOKEN_FCM, token);
    }
    public String getAppGTPushToken() {
        return getEncryptValue(APP_PUSH_TOKEN_GT);
    }

    public void setAppGTPushToken(String token) {
        setEncryptValue(APP_PUSH_TOKEN_GT, token);
    }

    public String getFcmProjectId() {
        return getValue(FCM_PROJECT_ID);
    }

    public void setFcmProjectId(String projectId) {
        setValue(FCM_PROJECT_ID, projectId);
    }

    /******************************************p2p相关******************************************/
    public int getLastConnectRegionId() {
        // Returns -1 when no region has been saved.
        return getIntValue(LAST_CONNECT_REGION_ID, -1);
    }

    public void setLastConnectRegionId(int regionId) {
        setIntValue(LAST_CONNECT_REGION_ID, regionId);
    }

    public int getP2pMqttKeepAliveSec() {
        // Falls back to the SDK default until a value is set.
        return getIntValue(P2P_MQTT_KEEP_ALIVE_SEC, SDKConst.DEFAULT_P2P_MQTT_KEEP_ALIVE_SEC);
    }

    public void setP2pMqttKeepAliveSec(int second) {
        setIntValue(P2P_MQTT_KEEP_ALIVE_SEC, second);
    }
    /******************************************登录相关******************************************/
    public String getNoLoginUserName() {
        // Stored through the encrypted accessors, like the local URL and the push tokens.
        return getEncryptValue(NO_LOGIN_USER_NAME);
    }

    public void setNoLoginUserName(String username) {
        setEncryptValue(NO_LOGIN_USER_NAME, username);
    }

    public String getNoLoginPassword() {
        return getEncryptValue(NO_LOGIN_PASSWORD);
    }

    public void setNoLoginPassword(String password) {
        setEncryptValue(NO_LOGIN_PASSWORD, password);
    }

    public boolean isQvAccountLogin() {
        return getBooleanValue(IS_QV_ACCOUNT_LOGIN, true);
    }

    public void setIsQvAccountLogin(boolean flag) {
        setBooleanValue(IS_QV_ACCOUNT_LOGIN, flag);
    }
}
