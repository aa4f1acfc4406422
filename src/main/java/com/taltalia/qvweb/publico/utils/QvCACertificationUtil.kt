/*
 * Has two entry points: one asks the native layer to update the CA certificate, and the other
 * rebuilds network state after an update succeeds by dropping cached OkHttp clients and Retrofit
 * APIs and restarting the down-channel push.
 */
package com.taltalia.qvweb.publico.utils

import com.taltalia.openapi.impl.QvAuthManager
import com.taltalia.publico.common.SDKConfig
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvplayer.jni.QvJniApi
import com.taltalia.qvweb.userauth.DownChannelManager
import com.taltalia.shadow.mqtt.QvMqttManager

object QvCACertificationUtil {
    /**
     * 证书更新成功后的处理
     */
    fun onCACertificationUpdateSuccess(){
        LogUtil.i("onCACertificationUpdateSuccess")
        // 更新证书成功，需要重新clear okhttpclient/retrofit
        OkHttpUtil.clearClientByCAUpdate()
        RetrofitUtil.clearRetrofitApi()
        // 重启下行推送
        DownChannelManager.getInstance().restart()

        //如果支持设备影子、且已登录，则初始化MQTT客户端
        if(SDKConfig.SUPPORT_DEVICE_SHADOW && QvAuthManager.getInstance().getQvUser() != null){
            // The MQTT client is re-created only when device shadow is enabled and a user is
            // logged in.
            QvMqttManager.initMqttClient()
        }
    }

    /**
     * 更新证书
     */
    fun updateCACertification() {
        LogUtil.trace("updateCACertification")
        QvJniApi.updateCa()
    }
}
