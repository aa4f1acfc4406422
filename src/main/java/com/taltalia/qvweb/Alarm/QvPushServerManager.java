package com.taltalia.qvweb.Alarm;

import com.taltalia.oauth2.base.QvBaseOAuth2Manager;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi;
import com.taltalia.qvweb.openapitdk.bean.request.PushRegisterTokenReq;
import com.taltalia.qvweb.openapitdk.bean.request.ServerTypeToken;
import com.taltalia.qvweb.userauth.QvLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The push server of the region (service type 9): it learns this client's push token for an
 * account, so the account's alarms are pushed to it.
 */
public class QvPushServerManager extends QvBaseOAuth2Manager {
    public static final int SERVICE_TYPE_PUSH = 9;

    public static QvPushServerManager getInstance() {
        return SingletonHolder.instance;
    }

    private QvPushServerManager() {
    }

    private static class SingletonHolder {
        private static final QvPushServerManager instance = new QvPushServerManager();
    }

    /**
     * Has the push server's address asked for with the other IP-region services.
     */
    public void init() {
        QvLocationManager.getInstance().addQueryServiceType(SERVICE_TYPE_PUSH, true);
    }

    /**
     * Registers the current push token (SDKVariates.CID, of the push service PUSH_TOKEN_TYPE) for
     * accountId ("0" before any login).
     */
    public void registerToken(String accountId, SimpleLoadListener listener) {
        List<ServerTypeToken> tokens = new ArrayList<>(1);
        tokens.add(new ServerTypeToken(SDKVariates.PUSH_TOKEN_TYPE == 1 ? "fcm" : "getui", SDKVariates.CID));
        PushRegisterTokenReq req = new PushRegisterTokenReq(String.valueOf(SDKVariates.APP_ID), SDKVariates.ALARM_CLIENT_ID, tokens);
        send(SERVICE_TYPE_PUSH, true, QvOpenApiTdkApi.class, api -> api.registerPushToken(accountId, req),
                (LoadListener<Object>) result -> listener.onResult(result.getCode()));
    }
}
