/*
 * Fills each drop-down grid cell's text with its string from the array.
 */
package com.taltalia.eye.file.ui.adapter

import android.content.Context

class DropTypeAdapter(context: Context?, list: Array<String?>) : GirdDropDownBaseAdapter<String?>(context, list.toList()) {
    override fun convert(holder: GirdDropDownBaseAdapter.ViewHolder?, s: String?) {
        holder?.mText?.text = s
    }
}
