package com.taltalia.eye.device.manage.ui.view.fragment

import com.taltalia.eye.publico.listener.CallBackListener
import com.taltalia.eye.publico.util.DialogUtils

/**
 * After a device was collected directly, closes the collect dialog if it is still open.
 */
class FavoriteDismissCallback(
    private val fragment: DeviceManageFragment,
) : CallBackListener<Boolean> {
    override fun onResult(result: Boolean) {
        if (fragment.isAdded) {
            DialogUtils.mDialog?.dismiss()
        }
    }
}
