/*
 * Closes the fragment's favoritePopWindow each time it is called back, whether the result is true
 * or false.
 */
package com.taltalia.eye.device.manage.ui.view.fragment

import com.taltalia.eye.publico.listener.CallBackListener

class FavoritePopWindowDismisser(
    private val fragment: DeviceManageFragment,
) : CallBackListener<Boolean> {
    override fun onResult(result: Boolean) {
        fragment.favoritePopWindow.dismiss()
    }
}
