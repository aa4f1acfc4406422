/*
 * Base adapter for the drop-down lists of a filter menu. Subclasses fill each row's text through
 * convert, and getView marks the one checked row as selected.
 */
package com.taltalia.eye.file.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.taltalia.eye.file.R

/**
 * A drop-down menu list of the album's filter bar; the checked row is highlighted.
 */
abstract class GirdDropDownBaseAdapter<T>(private val context: Context?, list: List<T>) : BaseAdapter() {

    class ViewHolder(view: View) {
        val mText: TextView = view.findViewById(R.id.tv_drop_text)
    }

    /**
     * A private copy, so setData's clear and addAll never change the caller's list.
     */
    private val list = ArrayList(list)
    /**
     * Row 0 starts out checked until setCheckItem moves it.
     */
    private var checkItemPosition = 0

    abstract fun convert(holder: ViewHolder?, s: T?)

    fun setCheckItem(position: Int) {
        checkItemPosition = position
        notifyDataSetChanged()
    }

    fun setData(list: List<T>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): T = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context ?: parent.context).inflate(R.layout.file_item_drop_down, parent, false)
        // A recycled row already carries its holder in its tag; a new row gets one stored there.
        val holder = view.tag as? ViewHolder ?: ViewHolder(view).also { view.tag = it }
        convert(holder, list[position])
        // Reset on every bind, so a recycled row does not keep a stale highlight.
        holder.mText.isSelected = position == checkItemPosition
        return view
    }
}
