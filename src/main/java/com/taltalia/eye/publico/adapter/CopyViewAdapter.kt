/*
 * Shows a list of label and flag pairs, each row drawn as text with a trailing icon chosen by the
 * flag. Tapping a row flips the flag inside the list given to the constructor. Because that list
 * is the caller's own object, the caller can read the new states after the taps.
 */
package com.taltalia.eye.publico.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltalia.eye.R
import com.taltalia.eye.databinding.ItemCopyViewBinding

class CopyViewAdapter(private val myData: ArrayList<Pair<String, Boolean>>) :
    RecyclerView.Adapter<CopyViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemCopyViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.binding) {
            llCopyView.setOnClickListener {
                // The Pair is replaced rather than changed, so a new Pair with the flag negated is
                // stored at the same index.
                myData[position] = Pair(myData[position].first, !myData[position].second)
                // A row with true shows device_select_normal. One tap stores false and switches
                // the icon to device_select_focus.
                val id = if (myData[position].second) R.drawable.device_select_normal else R.drawable.device_select_focus
                var drawable = tvItem.resources.getDrawable(id)
                // setCompoundDrawables draws using the drawable's own bounds, so without this the
                // icon is not drawn. The bounds are a 50 by 50 pixel square.
                drawable.bounds = Rect(0,0,50,50)
                tvItem.setCompoundDrawables(null,null, drawable,null)
            }
            tvItem.text = myData[position].first
            val imgId = if (myData[position].second) R.drawable.device_select_normal else R.drawable.device_select_focus
            var drawable = tvItem.resources.getDrawable(imgId)
            drawable.bounds = Rect(0,0,50,50)
            tvItem.setCompoundDrawables(null,null, drawable,null)
        }
    }

    override fun getItemCount() = myData.size

    data class ViewHolder(val binding: ItemCopyViewBinding) : RecyclerView.ViewHolder(binding.root)

}
