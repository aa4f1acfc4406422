/*
 * Records each window layout update into shared Constants flags and into the MainActivity fold
 * fields. It then either measures the open screen or saves the closed screen sides in SpUtil.
 * Constants.foldMap keeps the last two fold statuses. When the folding state changes while preview
 * or playback is shown, and the last two statuses differ, it posts MessageFoldingScreen.
 * Constants.clickAddButton and Constants.clickRotate are one-shot flags that each suppress one
 * step.
 */
package com.taltalia.eye.main.ui.view

import androidx.window.layout.WindowLayoutInfo
import com.taltalia.eye.publico.common.Constants
import com.taltalia.eye.publico.event.MessageFoldingScreen
import com.taltalia.eye.publico.util.RxJavaUtils
import com.taltalia.eye.publico.util.ScreenUtils
import com.taltalia.eye.publico.util.SpUtil
import com.taltalia.eye.publico.util.Utils
import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

class MainActivityWindowLayoutCollector(
    private val activity: MainActivity
) : FlowCollector<WindowLayoutInfo> {
    override suspend fun emit(value: WindowLayoutInfo) {
        // foldNum counts emissions; its parity picks the foldMap slot below.
        Constants.foldNum++
        if (value.displayFeatures.isNotEmpty()) {
            val displayFeature = value.displayFeatures[0]
            // The state is read from the feature's toString text. Any other text leaves
            // foldingScreenState unchanged, while the status still becomes FOLD_OPEN.
            if (displayFeature.toString().contains("state=FLAT")) {
                Constants.foldingScreenState = 1
            } else if (displayFeature.toString().contains("state=HALF_OPENED")) {
                Constants.foldingScreenState = 2
            }
            activity.foldStatus = "FOLD_OPEN"
            Constants.isFoldingScreen = true
        } else {
            Constants.foldingScreenState = 0
            Constants.isFoldingScreen = false
            activity.foldStatus = "FOLD_CLOSE"
        }
        activity.foldBuilder.append(activity.foldStatus).append(",")
        // Keys alternate between 0 and 1 (foldNum 3 goes to key 1, foldNum 4 to key 0), so the map
        // always holds the two most recent statuses.
        Constants.foldMap.put(Constants.foldNum % 2, activity.foldStatus)
        // A set clickAddButton is consumed here and skips this emission's screen measurement.
        if (Constants.clickAddButton) {
            Constants.clickAddButton = false
        } else {
            if (Constants.isFoldingScreen) {
                // Posting to rlMainView runs the measurement after the view's pending layout, and
                // only once the navigation bar hide has finished.
                activity.binding!!.rlMainView.post {
                    activity.hideNavigationBar {
                        Utils.calculateScreenSideOpen(activity.binding!!.rlMainView)
                    }
                }
            } else {
                // When closed, the height is saved as the long side and the width as the short
                // side.
                SpUtil.getInstance().screenLongSideLength = ScreenUtils.getScreenH(activity)
                SpUtil.getInstance().screenShortSideLength = ScreenUtils.getScreenW(activity)
            }
        }
        // Runs only when foldingScreenState changes, e.g. from 1 to 2, and not when the same state
        // repeats.
        if (Constants.isLastFoldingScreenState != Constants.foldingScreenState) {
            Constants.isLastFoldingScreenState = Constants.foldingScreenState
            if ((activity.mCurrentFragmentTag.equals(activity.FRAGMENT_TAG_PREVIEW)
                || activity.mCurrentFragmentTag.equals(activity.FRAGMENT_TAG_PLAYBACK))
                && Constants.foldMap[0] != Constants.foldMap[1]) {//预览和回放界面
                // A set clickRotate is consumed and suppresses one event, which is otherwise
                // posted through RxJavaUtils.Wait with 500L.
                if (Constants.clickRotate) {
                    Constants.clickRotate = false
                } else {
                    RxJavaUtils.Wait(500L) {
                        EventBus.getDefault().post(MessageFoldingScreen())
                    }
                }
            }
        }
    }

}
