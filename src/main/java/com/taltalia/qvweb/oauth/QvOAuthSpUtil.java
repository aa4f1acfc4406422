/*
 * Stores per-account OAuth data in the "qv_oauth" preferences through the QvSpUtil base, one key
 * per item made of a prefix plus the account id. setAccountInfo writes all four items encrypted,
 * the getters read back the two tokens, and clearAccountInfo removes all four keys.
 */
package com.taltalia.qvweb.oauth;

import com.taltalia.qvweb.publico.utils.QvSpUtil;

/**
 * OAuth tokens of each account id, kept encrypted with the credentials they were issued for.
 */
public class QvOAuthSpUtil extends QvSpUtil {
    /**
     * The prefix keeps items and accounts apart: for id "7" the access token sits under
     * "oa_access_7".
     */
    private static final String ACCOUNT = "oa_account_";
    private static final String PASSWORD = "oa_pwd_";
    private static final String ACCESS_TOKEN = "oa_access_";
    private static final String REFRESH_TOKEN = "oa_refresh_";

    public static QvOAuthSpUtil getInstance() {
        return SingletonHolder.instance;
    }

    private QvOAuthSpUtil() {
    }

    private static class SingletonHolder {
        private static final QvOAuthSpUtil instance = new QvOAuthSpUtil();
    }

    @Override
    protected String getSharePreferencesName() {
        return "qv_oauth";
    }

    public void setAccountInfo(String id, String account, String pwd, String accessToken, String refreshToken) {
        setEncryptValue(ACCOUNT + id, account);
        setEncryptValue(PASSWORD + id, pwd);
        setEncryptValue(ACCESS_TOKEN + id, accessToken);
        setEncryptValue(REFRESH_TOKEN + id, refreshToken);
    }

    public String getAuthAccessToken(String id) {
        return getEncryptValue(ACCESS_TOKEN + id);
    }

    public String getAuthRefreshToken(String id) {
        return getEncryptValue(REFRESH_TOKEN + id);
    }

    public void clearAccountInfo(String id) {
        remove(ACCOUNT + id);
        remove(PASSWORD + id);
        remove(ACCESS_TOKEN + id);
        remove(REFRESH_TOKEN + id);
    }
}
