package com.taltalia.qvmvvm.core.base.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.gyf.immersionbar.ImmersionBar
import com.taltalia.qvlib.base.QvBaseApp
import org.greenrobot.eventbus.EventBus

/**
 * Base of the Kotlin activities: registers the activity with [QvBaseApp] for its lifetime, the
 * event bus when [useEventBus] is on, the status bar colour and the edge-to-edge insets.
 */
abstract class KtxBaseCommonActivity : AppCompatActivity() {

    lateinit var mContext: Activity

    private var immersionBar: ImmersionBar? = null

    /**
     * Runs before the layout is built; returning false finishes the activity unbuilt.
     */
    open fun onPreStart(): Boolean = true

    open fun useEventBus(): Boolean = false

    open fun useEdgeToEdge(): Boolean = true

    /** Colour resource of the status bar. */
    protected abstract fun getStatusBarColor(): Int

    /** With true (and API 36+) back presses go to [myOnHandleOnBackPressed] first. */
    protected open fun useMyOnHandleOnBackPressed(): Boolean = false

    /** @return true when the back press was handled here */
    protected open fun myOnHandleOnBackPressed(): Boolean = false

    /**
     * Hook for the intents this activity builds for the next screen: subclasses add the extras
     * the next screen needs (device uid, channel, ...).
     */
    open fun initIntent(intent: Intent) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        QvBaseApp.addActivity(this)
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (Build.VERSION.SDK_INT >= 36 && useMyOnHandleOnBackPressed()) {
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (myOnHandleOnBackPressed()) {
                        return
                    }
                    // Disabled before dispatching again, so the press reaches the next handler.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this)
                .statusBarColor(getStatusBarColor())
                .navigationBarColor(android.R.color.black)
            immersionBar?.init()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        QvBaseApp.removeActivity(this)
    }

    /**
     * From API 35, with [useEdgeToEdge], the left, right and bottom system-bar insets become
     * margins of this view (its layout params must be margin params); the top is left alone.
     */
    protected fun View.checkEdgeToEdge() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && useEdgeToEdge()) {
            ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                (v.layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
                    lp.leftMargin = bars.left
                    lp.rightMargin = bars.right
                    lp.bottomMargin = bars.bottom
                    v.layoutParams = lp
                }
                WindowInsetsCompat.CONSUMED
            }
        }
    }
}
