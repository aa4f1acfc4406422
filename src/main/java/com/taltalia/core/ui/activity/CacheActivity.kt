package com.taltalia.core.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.taltalia.core.start.StartActivity

/**
 * Opened by a notification while the app runs (its SDK set up): hands the push on to
 * StartActivity, which opens the screen it leads to, so that the running task is kept.
 */
class CacheActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val start = Intent(this, StartActivity::class.java)
        intent.extras?.let { start.putExtras(it) }
        startActivity(start)
        finish()
    }
}
