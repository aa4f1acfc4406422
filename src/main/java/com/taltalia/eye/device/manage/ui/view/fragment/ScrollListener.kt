package com.taltalia.eye.device.manage.ui.view.fragment

import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.device.manage.databinding.DmFragmentDevmanagementBinding

/**
 * Scrolling the device list takes the focus (and the keyboard) away from its search box.
 */
class ScrollListener(private val binding: DmFragmentDevmanagementBinding) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            binding.svDevice.clearFocus()
        }
    }
}
