/*
 * Shows a single-choice list built from a string array in the launching intent and returns the
 * tapped index as the activity result. processLogic reads the title, items and current index from
 * the extras. When the items array is missing, it closes without setting a result. Otherwise it
 * wires an Adapter whose row tap sets RESULT_OK with INTENT_RET_CHOOSE and finishes. The adapter
 * marks the row at the current index with the checked icon.
 */
package com.taltalia.core.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvelix.mvpart.mvp.IPresenter
import com.taltalia.core.R
import com.taltalia.core.databinding.ActivityPublicChooseBinding
import com.taltalia.core.databinding.ItemChooseBinding
import com.taltalia.eye.publico.base.TitlebarBaseActivity
import com.taltalia.qvlib.util.LogUtil

class PublicChooseActivity : TitlebarBaseActivity<ActivityPublicChooseBinding, IPresenter>() {

    /**
     * Extra keys shared with callers: a title string, a String array of items, the int index
     * chosen now, and the int index returned.
     */
    companion object {
        const val INTENT_TITLE = "intent_title"
        const val INTENT_ITEMS = "intent_items"
        const val INTENT_CURRENT_CHOOSE = "intent_current_choose"
        const val INTENT_RET_CHOOSE = "intent_ret_choose"
    }

    override fun getViewBinding(): ActivityPublicChooseBinding {
        return ActivityPublicChooseBinding.inflate(layoutInflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun createPresenter(): IPresenter {
        // This screen needs no presenter logic, so an inline no-op presenter satisfies the base
        // class.
        return object : IPresenter { override fun onDestroy() {} }
    }

    override fun processLogic() {
        super.processLogic()
        val title = intent.getStringExtra(INTENT_TITLE)
        setTitlebar(title ?: "")
        // With no items there is nothing to choose, so the activity closes and the caller gets the
        // default RESULT_CANCELED.
        val itemsSource = intent.getStringArrayExtra(INTENT_ITEMS) ?: run {
            finish()
            return
        }
        // Defaults to 0, so the first row shows as checked; an index outside the array checks no
        // row.
        val currentChoose = intent.getIntExtra(INTENT_CURRENT_CHOOSE, 0)
        LogUtil.i("title: $title")
        LogUtil.i("items: ${itemsSource.contentToString()}")
        LogUtil.i("current: $currentChoose")
        // The tapped row's position is returned, e.g. tapping the third row sends back 2 under
        // INTENT_RET_CHOOSE.
        val adapter = Adapter(itemsSource, currentChoose) {
            val data = Intent()
            data.putExtra(INTENT_RET_CHOOSE, it)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
        binding.rvList.adapter = adapter
        binding.rvList.layoutManager = LinearLayoutManager(mContext)
    }

    class Adapter constructor(private val items: Array<String>, private val current: Int, private val onItemClickListener: (Int) -> Unit)
        : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemChooseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.binding.ovItem.setName(items[position])
            // Only the row whose position equals current gets the pressed checkbox, e.g. current 1
            // with three items checks just the second row.
            holder.binding.ovItem.setEndIcon(if (position == current) R.drawable.btn_checkbox_pre else R.drawable.btn_checkbox_n)
            // Set again on every bind so a recycled holder reports the position it now shows.
            holder.binding.ovItem.setOnClickListener { onItemClickListener(position) }
        }

        override fun getItemCount() = items.size
    }

    /**
     * The holder carries only the binding, so data-class equality compares bindings.
     */
    data class ViewHolder constructor(val binding: ItemChooseBinding) : RecyclerView.ViewHolder(binding.root)
}
