/*
 * Sends each click on the smart motion detail screen to the matching action, working on the owner
 * activity's state. The clicked view is matched against the binding's views. The enable row and
 * the vehcenable, pedsEnable and bycyenable icons change fields on owner.areaIntrusionInfoContent
 * in place, then redraw their icons. When that object is null, these clicks do nothing. The other
 * rows call the owner's show methods or open DeviceAlarmGuardPlanVActivity through
 * owner.myActivityLauncher.
 */
package com.taltalia.eye.device.config.ui.ktx.aiConfig.smd

import android.content.Intent
import android.view.View
import com.taltalia.eye.device.config.R
import com.taltalia.eye.device.config.databinding.DeviceActivityAlarmSmartMotionDetailBinding
import com.taltalia.eye.device.config.ui.ktx.alarmSetting.alarmGuardPlan.DeviceAlarmGuardPlanVActivity

/**
 * DeviceAlarmSmartMotionDetectionDetailActivity 页面控件的点击处理。
 */
internal class SmdDetailClickHandler(
    private val viewBinding: DeviceActivityAlarmSmartMotionDetailBinding,
    private val owner: DeviceAlarmSmartMotionDetectionDetailActivity
) : (View) -> Unit {

    /**
     * The when branch matches views by equality against the binding's fields. A view that matches
     * no branch is ignored without any feedback.
     */
    override fun invoke(v: View) {
        when (v) {
            viewBinding.llEnable -> {
                owner.areaIntrusionInfoContent?.apply {
                    // The flag is flipped first, and the icon is then chosen from the new value,
                    // so the drawable always shows the state after the toggle.
                    isEnabled = !isEnabled
                    if (isEnabled) {
                        viewBinding.ivEnableState.setImageResource(R.drawable.alarmmangement_btn_on)
                    } else {
                        viewBinding.ivEnableState.setImageResource(R.drawable.alarmmangement_btn_off)
                    }
                }
            }
            viewBinding.tvRuleNum -> owner.showRuleView()
            viewBinding.tvTargetValidityValue -> owner.showTargetValidityView()
            viewBinding.ivVehcenableState -> {
                owner.areaIntrusionInfoContent?.apply {
                    // Any value other than 1, such as 0 or an unexpected 2, counts as off and is
                    // set to 1. Turning it off happens only when owner.switchEnable("vehcsmd")
                    // returns false. When it returns true, a hint message is shown and the value
                    // stays 1.
                    if (vehcenable != 1) {
                        vehcenable = 1
                    } else {
                        if (owner.switchEnable("vehcsmd")) {
                            owner.showMessage(owner.getString(R.string.K9504_SwitchEnableHit))
                        } else {
                            vehcenable = 0
                        }
                    }
                    // The icon is drawn from the final value, so a refused switch-off redraws the
                    // "on" icon.
                    if (vehcenable == 1) {
                        viewBinding.ivVehcenableState.setImageResource(R.drawable.icon_vehcenable_state_on)
                    } else {
                        viewBinding.ivVehcenableState.setImageResource(R.drawable.icon_vehcenable_state_off)
                    }
                }
            }
            viewBinding.ivPedsenableState -> {
                owner.areaIntrusionInfoContent?.apply {
                    // This follows the same rule as the vehcenable branch, with "pedssmd" as the
                    // key passed to switchEnable.
                    if (pedsEnable != 1) {
                        pedsEnable = 1
                    } else {
                        if (owner.switchEnable("pedssmd")) {
                            owner.showMessage(owner.getString(R.string.K9504_SwitchEnableHit))
                        } else {
                            pedsEnable = 0
                        }
                    }

                    if (pedsEnable == 1) {
                        viewBinding.ivPedsenableState.setImageResource(R.drawable.icon_human_state_on)
                    } else {
                        viewBinding.ivPedsenableState.setImageResource(R.drawable.icon_human_state_off)
                    }
                }
            }
            viewBinding.ivBycyenableState -> {
                owner.areaIntrusionInfoContent?.apply {
                    // This follows the same rule again, with "bycysmd" as the key.
                    if (bycyenable != 1) {
                        bycyenable = 1
                    } else {
                        if (owner.switchEnable("bycysmd")) {
                            owner.showMessage(owner.getString(R.string.K9504_SwitchEnableHit))
                        } else {
                            bycyenable = 0
                        }
                    }
                    if (bycyenable == 1) {
                        viewBinding.ivBycyenableState.setImageResource(R.drawable.icon_bycyenable_state_on)
                    } else {
                        viewBinding.ivBycyenableState.setImageResource(R.drawable.icon_bycyenable_state_off)
                    }
                }
            }
            viewBinding.llAlarmTimeSchedule -> {
                val intent = Intent(owner, DeviceAlarmGuardPlanVActivity::class.java)
                intent.putExtra("intent_device_uid", owner.uId)
                intent.putExtra("push_channel_id", owner.channelId)
                intent.putExtra("intent_alarm_type", owner.alarmType)
                intent.putExtra("device_channel_list", owner.deviceChannelSize)
                // The position type is a fixed 4 for this screen. The other extras are copied from
                // the owner.
                intent.putExtra("intent_position_type", 4)
                // The screen is launched through the owner's launcher, so any result goes to the
                // callback registered there, not to this handler.
                owner.myActivityLauncher.launch(intent)
            }
            viewBinding.llCopyTo -> owner.showPopView()
        }
    }
}
