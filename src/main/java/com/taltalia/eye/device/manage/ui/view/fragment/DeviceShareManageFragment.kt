/*
 * Shows two FriendAllShareFragment pages in a ViewPager with tabs: newInstance(true) under
 * key_share_to and newInstance(false) under key_share_from. initView builds or reuses the pages
 * and wires up the pager, the tab layout and a page listener. positionOuter tracks the selected
 * page, so selecting a page or showing this fragment again refreshes that page. onResume moves to
 * the first tab once when the arguments carry transfer_manager set to true.
 */
package com.taltalia.eye.device.manage.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.velvelix.mvpart.mvp.IPresenter
import com.taltalia.core.export.service.MainService
import com.taltalia.eye.device.manage.R
import com.taltalia.eye.device.manage.databinding.DmActivityFriendShareMangerBinding
import com.taltalia.eye.publico.base.SimpleIPresenter
import com.taltalia.eye.publico.base.TitlebarBaseFragment
import kotlin.jvm.JvmField

@Route(path = "/deviceManage/deviceShare")
class DeviceShareManageFragment : TitlebarBaseFragment<DmActivityFriendShareMangerBinding, IPresenter>() {

    @Autowired
    @JvmField
    var mainService: MainService? = null

    /**
     * Index of the selected page, written by onPageSelected and onResume and read to choose which
     * page to refresh.
     */
    var positionOuter = 0
    private var adapter: TabFragmentPagerAdapter? = null

    override fun getViewBinding(inflate: LayoutInflater, container: ViewGroup) = DmActivityFriendShareMangerBinding.inflate(inflate, container, false)

    override fun createPresenter() = SimpleIPresenter

    override fun initView(arguments: Bundle?) {
        setTitlebar(
            getString(R.string.key_device_share),
            R.drawable.selector_title_menu
        ) { mainService?.toggleDrawer() }

        // After recreation, the child fragment manager already holds the restored pages, so they
        // are reused rather than created again.
        val fragments = childFragmentManager.fragments
        val fm = ArrayList<Fragment>()
        if (fragments.isEmpty()) {
            fm.add(FriendAllShareFragment.newInstance(true))
            fm.add(FriendAllShareFragment.newInstance(false))
        } else {
            fragments.forEach {
                if (it is FriendAllShareFragment) {
                    fm.add(it)
                }
            }
        }

        adapter = TabFragmentPagerAdapter(childFragmentManager, fm)
        binding?.let {
            it.vpMain.adapter = adapter
            it.vpMain.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // The cast holds because both branches above fill the list only with
                    // FriendAllShareFragment.
                    positionOuter = position
                    ((adapter?.getItem(positionOuter)) as FriendAllShareFragment).refresh()
                }
            })
            it.tlMain.setupWithViewPager(it.vpMain)
        }

        val tab0: TabLayout.Tab? = binding?.tlMain?.getTabAt(0)
        val tab1 = binding?.tlMain?.getTabAt(1)
        // Returning true consumes long presses on both tabs, so they do nothing.
        tab0?.view?.setOnLongClickListener { true }
        tab1?.view?.setOnLongClickListener { true }

    }

    override fun processLogic() { }

    override fun setListener() { }

    /**
     * Showing the fragment again runs onResume, which repeats the transfer_manager check, and then
     * refreshes the current page.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            onPause()
        } else {
            onResume()
            ((adapter!!.getItem(positionOuter)) as FriendAllShareFragment).refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        val bundle = arguments
        if (bundle?.getBoolean("transfer_manager") == true) {
            positionOuter = 0
            binding?.let {
                binding?.tlMain?.getTabAt(0)?.select()
            }
            // Clearing the arguments makes the flag act once, so later resumes do not jump back to
            // the first tab.
            arguments?.clear()
        }
    }

    inner class TabFragmentPagerAdapter(
        fm: FragmentManager,
        private val mFragments: List<Fragment>
    ) : FragmentPagerAdapter(fm) {

        override fun getCount() = mFragments.size

        override fun getItem(position: Int) = mFragments[position]

        /**
         * Only positions 0 and 1 have titles; any other page gets an empty title.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> getString(R.string.key_share_to)
                1 -> getString(R.string.key_share_from)
                else -> ""
            }
        }
    }

}
