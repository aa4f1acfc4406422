package com.taltalia.eye.sdk.qv.listener.impl;

import com.taltalia.eye.sdk.qv.util.QvSdkErrorUtil;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvlib.util.QvToastUtil;

/**
 * Splits an SDK result into success and failure: code 0 calls onSuccess (with the data of a
 * QvResult, null for a bare code), any other code calls onFail, which by default shows the
 * error's text. Override what is needed; overriding onSuccess/onFail may call super.
 */
public class QvLoadListenerImpl<T> implements SimpleLoadListener, LoadListener<T> {

    @Override
    public void onResult(int code) {
        if (code == 0) {
            onSuccess(null);
        } else {
            onFail(code);
        }
    }

    @Override
    public void onResult(QvResult<T> result) {
        if (result.retSuccess()) {
            onSuccess(result.getResult());
        } else {
            onFail(result.getCode());
        }
    }

    public void onSuccess(T data) {
    }

    public void onFail(int code) {
        QvToastUtil.showS(QvSdkErrorUtil.getSdkResult(code));
    }
}
