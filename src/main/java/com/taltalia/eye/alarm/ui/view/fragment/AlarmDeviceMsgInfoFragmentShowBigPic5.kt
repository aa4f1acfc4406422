/*
 * Bottom popup whose content is a view built by the caller; onCreateContentView returns that same
 * view every time.
 */
package com.taltalia.eye.alarm.ui.view.fragment

import android.content.Context
import android.view.View
import com.taltalia.eye.publico.dialog.BaseBottomPopupWindow

class AlarmDeviceMsgInfoFragmentShowBigPic5(private val dialogView: View, context: Context) : BaseBottomPopupWindow(context) {
     override fun onCreateContentView(): View = dialogView
}
