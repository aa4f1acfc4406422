package com.velvelix.mvpart.mvp;

import android.app.Activity;

public interface IView {
    void showLoading();

    /**
     * @param isCanCancel true lets the user cancel the loading dialog with back
     */
    void showLoading(boolean isCanCancel);

    void hideLoading();

    void showMessage(String message);

    void showMessage(int messageResId);

    /**
     * A failed operation: the message followed by the error code.
     */
    default void showError(int errorCode, String message) {
        showMessage(message + "(" + errorCode + ")");
    }

    void showError(int errorCode, int messageResId);

    /**
     * The result code of an operation; a failure (non-zero) is shown as a message. Views that
     * know the SDK's error texts override this.
     */
    default void showResult(int result) {
        if (result != 0) {
            showMessage("error(" + result + ")");
        }
    }

    Activity getActivity();
}
