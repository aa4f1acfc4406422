/*
 * Clamps numbers typed into an edit field when range checking is on. A lone 0 is replaced by 1 and
 * any value above 100 is replaced by 100. Each replacement shows a short toast built from the
 * formatted range message.
 */
package com.taltalia.eye.device.config.ui.ktx.videoConfiguration

import android.text.Editable
import android.text.TextWatcher

import com.taltalia.eye.device.config.R
import com.taltalia.eye.publico.util.ToastUtils

class InputRangeWatcher(
    private val rangeShow: Boolean,
    private val activity: DeviceVideoConfigurationActivity
) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // When rangeShow is false, the text stays exactly as typed.
        if (!rangeShow) {
            return
        } else {
            // Only the exact text "0" matches here. "00" falls through to the numeric check and is
            // kept.
            if (editable.toString() == "0") {
                editable?.clear()
                editable?.append("1")
                ToastUtils.showS(
                    String.format(
                        activity.getString(R.string.key_alarm_input_number_between),
                        10,
                        100
                    )
                )
            } else if (editable.toString().isNotEmpty() && editable.toString()
                    .toInt() > 100
            ) {
                // Rewriting the editable runs this watcher again. "100" fails the > 100 test, so
                // the loop ends; for example, 250 becomes 100.
                editable?.clear()
                editable?.append("100")
                ToastUtils.showS(
                    String.format(
                        activity.getString(R.string.key_alarm_input_number_between),
                        10,
                        100
                    )
                )
            }
        }
    }

}
