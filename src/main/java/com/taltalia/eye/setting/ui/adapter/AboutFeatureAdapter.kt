package com.taltalia.eye.setting.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.taltalia.eye.databinding.ItemAboutFeaturelistBinding

/**
 * Rows of the about screen: a name, the value shown at its end and an optional end icon (0 for
 * none). The three arrays are read again on every bind, so changing them and notifying redraws.
 */
class AboutFeatureAdapter(
    private val context: Context,
    private val name: Array<String>,
    private val icon: IntArray,
    private val version: Array<String>,
) : BaseAdapter() {

    override fun getCount(): Int = name.size

    override fun getItem(position: Int): Any = name[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding = if (convertView == null) {
            ItemAboutFeaturelistBinding.inflate(LayoutInflater.from(context), parent, false)
        } else {
            ItemAboutFeaturelistBinding.bind(convertView)
        }
        binding.textView1.text = name[position]
        binding.textView2.text = version.getOrNull(position) ?: ""
        val iconRes = icon.getOrElse(position) { 0 }
        if (iconRes == 0) {
            binding.ivIcon.visibility = View.GONE
        } else {
            binding.ivIcon.visibility = View.VISIBLE
            binding.ivIcon.setImageResource(iconRes)
        }
        return binding.root
    }
}
