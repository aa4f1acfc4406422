/*
 * Builds the picker's rows from a string array resource, splitting each entry at its last comma
 * into a name and a dialling code. It sorts the rows by CountryCode's own ordering and shows them
 * in a ListView through an inner adapter that reads the same list. The side bar jump, the row taps
 * and the adapter all index that one list, so a list position and an index into countryCodes name
 * the same country. A tap puts the code in the result intent and closes the screen.
 */
package com.taltalia.eye.account.ui.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.velvelix.mvpart.mvp.IPresenter
import com.taltalia.eye.account.R
import com.taltalia.eye.account.databinding.ActivityCountryCodeSelectBinding
import com.taltalia.eye.account.databinding.ItemCountryCodeBinding
import com.taltalia.eye.account.ui.model.CountryCode
import com.taltalia.eye.publico.base.SimpleIPresenter
import com.taltalia.eye.publico.base.TitlebarBaseActivity

/**
 * The country/region picker of a phone number: the countries sorted by name, with the A-Z side
 * bar to jump. A tap returns the country's dialling code ("+44") as "countryCode" with result
 * code 1.
 */
class CountryCodeSelectActivity : TitlebarBaseActivity<ActivityCountryCodeSelectBinding, IPresenter>() {

    /**
     * Filled in processLogic. The adapter, the click listener and the letter jump read it only
     * when an event happens, so the listeners can be set before it has any entries.
     */
    private val countryCodes = mutableListOf<CountryCode>()

    override fun createPresenter(): IPresenter = SimpleIPresenter

    override fun getViewBinding(): ActivityCountryCodeSelectBinding =
        ActivityCountryCodeSelectBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.account_select_country_code))
    }

    override fun setListener() {
        binding.listview.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_CODE_COUNTRY, Intent().putExtra("countryCode", countryCodes[position].code))
            finish()
        }
        binding.sidebar.setOnTouchingLetterChangedListener { letter ->
            val position = countryCodes.indexOfFirst { it.firstLetter == letter }
            if (position >= 0) {
                binding.listview.setSelection(position)
            }
        }
    }

    override fun processLogic() {
        // Each entry is "name,+code".
        resources.getStringArray(R.array.account_country_code_list).forEach {
            // Splitting at the last comma keeps a name that holds commas whole: "Korea, Republic
            // of,+82" gives the name "Korea, Republic of" and the code "+82". An entry with no
            // comma gives -1, and substring(0, -1) throws.
            val i = it.lastIndexOf(',')
            countryCodes.add(CountryCode(it.substring(0, i), it.substring(i + 1)))
        }
        countryCodes.sort()
        binding.listview.adapter = CountryCodeAdapter()
    }

    private inner class CountryCodeAdapter : BaseAdapter() {
        override fun getCount() = countryCodes.size

        override fun getItem(position: Int) = countryCodes[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Row views are reused. A new row stores its binding in the root's tag, and a recycled
            // convertView hands that binding back, so no view lookups run for a recycled row.
            val itemBinding = if (convertView == null) {
                ItemCountryCodeBinding.inflate(layoutInflater, parent, false).also { it.root.tag = it }
            } else {
                convertView.tag as ItemCountryCodeBinding
            }
            itemBinding.tvTitle.text = countryCodes[position].country
            itemBinding.tvCode.text = countryCodes[position].code
            return itemBinding.root
        }
    }

    companion object {
        /**
         * The result code LoginActivity reads for a picked country.
         */
        const val RESULT_CODE_COUNTRY = 1
    }
}
