/*
 * Tracks whether the window is in normal-phone or unfolded layout, shared as one process-wide
 * instance. register collects window layout updates while the activity is started, publishes each
 * changed fold state to uiStatus, then refreshes AppVariate and the saved pad-mode flag.
 */
package com.taltalia.eye.publico.util

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.WindowInfoTracker
import com.taltalia.eye.publico.common.AppVariate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WindowManagerConfig private constructor(){

    /**
     * Created on first getInstance call.
     */
    private object SingletonHolder{
        private val instance = WindowManagerConfig()
        fun getInstance():WindowManagerConfig{
            return instance
        }
    }

    companion object{
        fun getInstance():WindowManagerConfig{
            return SingletonHolder.getInstance()
        }
    }

    var uiStatus = MutableLiveData<FoldState>()

    fun isNormalPhoneStatus():Boolean{
        // Counts an unset value, before any layout update arrives, as normal phone.
        return if (uiStatus.value == null) true else uiStatus.value == FoldState.NORMAL_PHONE
    }

    fun isUnFoldStatus():Boolean{
        return !isNormalPhoneStatus()
    }

    fun register(activity: AppCompatActivity) {
        //在指定协程函数中处理
        activity.lifecycleScope.launch(Dispatchers.Main) {
            // Collection stops when the activity drops below STARTED and restarts when it returns.
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                WindowInfoTracker.getOrCreate(activity)
                    .windowLayoutInfo(activity)
                    .collect { windowLayoutInfo ->
                        val latestFoldState = getCurrentFoldState(windowLayoutInfo)
                        // Skips repeated equal states so the refresh below runs only on real
                        // changes.
                        if (uiStatus.value != latestFoldState) {
                            uiStatus.value = latestFoldState
                            AppVariate.init()//折叠展开时重新配置元素
                            // Must follow the assignment above, since isNormalPhoneStatus reads
                            // the new state.
                            SpUtil.getInstance().padMode = IsPadUtils.inNewPad(activity) && isNormalPhoneStatus()
                        }
                    }
            }
        }
    }
}
