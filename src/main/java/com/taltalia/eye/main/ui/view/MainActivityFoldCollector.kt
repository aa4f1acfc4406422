/*
 * Turns each window layout update into a folding posture. A half-open posture sets
 * Constants.isFoldingHalfOpen and posts a MessageFoldingScreen event on EventBus. A fully flat or
 * folded layout clears that flag and may save the current screen sides as the expanded size. The
 * saved sizes are shared through SpUtil.
 */
package com.taltalia.eye.main.ui.view

import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import com.taltalia.eye.publico.common.Constants
import com.taltalia.eye.publico.event.MessageFoldingScreen
import com.taltalia.eye.publico.util.RxJavaUtils
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.util.Utils
import com.taltalia.qvlib.util.LogUtil
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

class MainActivityFoldCollector(
    private val activity: MainActivity
) : FlowCollector<WindowLayoutInfo> {
    override suspend fun emit(value: WindowLayoutInfo) {
        LogUtil.i(activity.TAG, "size:" + value.displayFeatures.size)
        // Only the first FoldingFeature is checked; when there is none, feature is null and is
        // passed to the posture checks as null.
        val feature = value.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull()
        val isTableTopMode: Boolean = Utils.isTableTopPosture(feature)
        // Table-top and book postures are handled the same way: the half-open flag is set and the
        // event is posted through RxJavaUtils.Wait with 100L.
        if (isTableTopMode) {//半折叠
            Constants.isFoldingHalfOpen = true
            RxJavaUtils.Wait(100L) {
                EventBus.getDefault().post(MessageFoldingScreen())
            }
        } else {
            val isBookPostureMode: Boolean = Utils.isBookPosture(feature)
            if (isBookPostureMode) {//半折叠
                Constants.isFoldingHalfOpen = true
                RxJavaUtils.Wait(100L) {
                    EventBus.getDefault().post(MessageFoldingScreen())
                }
            } else {//全屏折叠
                Constants.isFoldingHalfOpen = false
                // The expanded sides are recorded only while expandStraightScreenLong is still 0,
                // so once a nonzero long side is saved this branch stops writing.
                if (SpUtil.getInstance().expandStraightScreenLong == 0) {
                    // The current sides count as expanded only if the long side differs from the
                    // saved folded long side. For example, folded 1800 and current 2200 saves 2200
                    // and the matching short side, while a current 1800 saves nothing.
                    if (SpUtil.getInstance().foldStraightScreenLong != SpUtil.getInstance().screenLongSideLength) {
                        SpUtil.getInstance().expandStraightScreenLong = SpUtil.getInstance().screenLongSideLength
                        SpUtil.getInstance().expandStraightScreenShort = SpUtil.getInstance().screenShortSideLength
                    }
                }
            }
        }
    }

}
