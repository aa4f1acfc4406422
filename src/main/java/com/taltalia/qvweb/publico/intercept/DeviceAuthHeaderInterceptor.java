/*
 * Adds HTTP digest authentication to device requests. intercept sends the request as is; on a 401
 * it collects every WWW-Authenticate value into a key/value map and signs it through
 * digestAuthForUsername with the device set by updateDevice. It then resends the request once with
 * the resulting Authorization header. With no device, no challenge header or an incomplete
 * challenge, the 401 response is returned unchanged.
 */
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
    /**
     * Null until updateDevice is called, and while null every 401 passes through untouched.
     */
    private QvDevice device;

    public DeviceAuthHeaderInterceptor(){

    }

    /**
     * The header value is MD5 of HA1:nonce:nc:cnonce:qop:HA2, where HA1 hashes user, challenge
     * realm and a secret, and HA2 hashes POST and the uri. An empty result, which intercept treats
     * as no retry, comes back when realm, nonce, opaque or qop is missing.
     */
    public String digestAuthForUsername(QvDevice device, Map<String, String> headerMap) {
        String username = device.getUsername();
        String password = device.getDeviceConfigPassword(device.currentChannelNo);
        String realm = device.getDataEncodeKey();
        // The key carries the scheme because intercept splits on '=' only, so 'Digest realm="r"'
        // yields key 'Digest realm'.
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


        String a1;
        // For these device kinds the secret is the channel password. For the rest it is the data
        // encode key, and 'adminapp' is first replaced by its encrypted form, which also goes into
        // the header.
        if (true == device.isHsDevice() || true == device.isShareAccessIdDevice()) {
            a1 = username + ":" + realmFromDevice + ":" + password;
        } else {
            if(username.equals("adminapp")){
                username=QvDeviceSDK.getInstance().sslAes256EncryptForAuthVSU(password,realm);
            }

            a1 = username + ":" + realmFromDevice + ":" + realm;
        }
        String ha1 = QvEncrypt.getMD5(a1);
        String a2 = "POST" + ":" + uri;
        String ha2 = QvEncrypt.getMD5(a2);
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

        // Drops the leading comma. Example: 'Digest realm="r", nonce="n", opaque="o", qop="auth"'
        // maps to Digest realm=r, nonce=n, opaque=o, qop=auth.
        String headerAuth = sbHeaderAuthenticate.substring(1);
        String [] authParams = headerAuth.split(",");
        Map<String,String> headerMap = new HashMap<>();
        for (int i = 0; i < authParams.length; ++i) {
            // Limit 2 keeps '=' inside a value; fragments without '=' are skipped.
            String [] pair = authParams[i].split("=",2);
            if (2 == pair.length) {
                String key = pair[0].trim().replaceAll("\"","");
                String value = pair[1].trim().replaceAll("\"","");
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
        SDKVariates.deviceAuthOkHttpClient.remove(device.getUmid() + "_xml-error");
        // The 401 response is closed before the second proceed, and only the retried response
        // reaches the caller.
        originalResponse.close();
        Response authResponse = chain.proceed(requestNew);
        isJump = requestNew.headers().names().contains("Authorization");
        if(authResponse.code() == 401 && isJump){
            isJump = false;
            return authResponse;
        }
        return authResponse;
    }

    public void updateDevice(QvDevice device) {
        this.device = device;
    }
}
