/*
 * Callback for saving the enlarged alarm picture: it always hides the fragment's loading
 * indicator, then reports the outcome. On success it also switches the download icon to its
 * downloaded state.
 */
package com.taltalia.eye.alarm.ui.view.fragment

import android.widget.ImageView
import com.taltalia.eye.alarm.R
import com.taltalia.publico.common.SimpleLoadListener

class AlarmDeviceMsgInfoFragmentShowBigPic31(private val mActivity: AlarmDeviceMsgInfoFragment,private val ivDownload: ImageView) : SimpleLoadListener {

    override fun onResult(result: Int) {
        mActivity.hideLoading()
        // Only result 0 counts as saved; every other code is reported as a save failure.
        if (result == 0) {
            // 保存成功
            mActivity.showMessage(mActivity.getString(R.string.K9154_DownloadNote))
            ivDownload.setImageResource(R.drawable.alarm_downloaded)
            // Replaces the icon's click listener, so after a successful save a tap only dismisses
            // the big-picture dialog, if one is set.
            ivDownload.setOnClickListener {
                mActivity.bigPicDialog?.dismiss()
            }
        } else {
            // 保存失败
            mActivity.showMessage(mActivity.getString(R.string.taltalia_key_savefailed))
        }
    }
}
