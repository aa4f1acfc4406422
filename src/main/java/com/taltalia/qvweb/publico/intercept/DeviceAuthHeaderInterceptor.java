package com.taltalia.qvweb.publico.intercept;

import android.text.TextUtils;

import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.QvEncrypt;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DeviceAuthHeaderInterceptor implements Interceptor {
    private QvDevice device;

    public DeviceAuthHeaderInterceptor(){

    }

    public String digestAuthForUsername(QvDevice device, Map<String, String> headerMap) {
        String username = device.getUsername();
        String password = device.getDeviceConfigPassword(device.currentChannelNo);
        String realm = device.getDataEncodeKey();
        String realmFromDevice = headerMap.get("Digest realm");
        String nonce = headerMap.get("nonce");
        String opaque = headerMap.get("opaque");
        String qop = headerMap.get("qop");
        if (TextUtils.isEmpty(realmFromDevice) || TextUtils.isEmpty(nonce)
                || TextUtils.isEmpty(opaque) || TextUtils.isEmpty(qop)) {
            return "";
        }
        String uri = "/tdkcgi";
        String cnonce = "suiji";
        String nc = "nc00001";


        String method1;
        if (true == device.isHsDevice() || true == device.isShareAccessIdDevice()) {
            method1 = username + ":" + realmFromDevice + ":" + password;
        } else {
            if(username.equals("adminapp")){
                username=QvDeviceSDK.getInstance().sslAes256EncryptForAuthVSU(password,realm);
            }

            method1 = username + ":" + realmFromDevice + ":" + realm;
        }
        String ha1 = QvEncrypt.getMD5(method1);
        String method2 = "POST" + ":" + uri;
        String ha2 = QvEncrypt.getMD5(method2);
        String response = ha1 + ":" + nonce + ":" + nc + ":" + cnonce + ":" + qop + ":" + ha2;
        String responseMD5 = QvEncrypt.getMD5(response);
        String param = "Digest username=\"%s\",realm=\"%s\",nonce=\"%s\",uri=\"%s\",algorithm=%s,response=\"%s\",opaque=\"%s\",qop=%s,nc=%s,cnonce=\"%s\"";
        return String.format(param, username, realmFromDevice, nonce, uri, "MD5", responseMD5, opaque, qop, nc, cnonce);
    }

    boolean isJump = false;
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response originalResponse = chain.proceed(originalRequest);
        if (401 != originalResponse.code()) {
            return originalResponse;
        }
        Headers headers = originalResponse.headers();
        StringBuilder sbHeaderAuthenticate = new StringBuilder();
        for (int i = 0; i < headers.size(); ++i) {
            if ("WWW-Authenticate".equals(headers.name(i))) {
                sbHeaderAuthenticate.append(",").append(headers.value(i));
            }
        }
        if(TextUtils.isEmpty(sbHeaderAuthenticate)){
            return originalResponse;
        }

        String headerAuth = sbHeaderAuthenticate.substring(1);
        String [] headerAuthSplit_0 = headerAuth.split(",");
        Map<String,String> headerMap = new HashMap<>();
        for (int i = 0; i < headerAuthSplit_0.length; ++i) {
            String [] str = headerAuthSplit_0[i].split("=",2);
            if (2 == str.length) {
                String key = str[0].trim().replaceAll("\"","");
                String value = str[1].trim().replaceAll("\"","");
                headerMap.put(key,value);
            }
        }
        if(device == null) return originalResponse;
        String sign = digestAuthForUsername(device, headerMap);
        if(TextUtils.isEmpty(sign))return originalResponse;
        // 带身份验证的请求
        Request.Builder builder = originalRequest.newBuilder();
        builder.addHeader("Authorization", sign);
        Request requestNew = builder.build();
        SDKVariates.authHeaderInterceptorMap.remove(device.getUmid());
        SDKVariates.deviceAuthOkHttpClient.remove(device.getUmid());
        originalResponse.close();
        Response originalResponseNew = chain.proceed(requestNew);
        isJump = requestNew.headers().names().contains("Authorization");
        if(originalResponseNew.code() == 401 && isJump){
            isJump = false;
            return originalResponseNew.newBuilder().code(200).build();
        }
        return originalResponseNew;
    }

    public void updateDevice(QvDevice device) {
        this.device = device;
    }
}
