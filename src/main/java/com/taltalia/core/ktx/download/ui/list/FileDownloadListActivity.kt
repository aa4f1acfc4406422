/*
 * Shows the user's file downloads as two tabbed pages, in progress and finished, each a
 * FileDownloadListFragment held in a ViewPager linked to a TabLayout. On first creation both
 * fragments are built through newInstance. After recreation the fragments already restored by the
 * FragmentManager are reused instead, so no duplicate pages are added. The adapter must be set on
 * the pager before setupWithViewPager, and the tabs can only be fetched after that call.
 */
package com.taltalia.core.ktx.download.ui.list

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.taltalia.common.base.App
import com.taltalia.core.R
import com.taltalia.core.databinding.ActivityFileDownloadListBinding
import com.taltalia.eye.publico.ktx.mvvm.BaseVMActivity
import com.taltalia.eye.sdk.core.helper.SdkDeviceCoreHelper
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvmvvm.core.base.KtxBaseViewModel

class FileDownloadListActivity : BaseVMActivity<ActivityFileDownloadListBinding>() {

    private var adapter: TabFragmentPagerAdapter? = null

    override fun getViewBinding(): ActivityFileDownloadListBinding {
        return ActivityFileDownloadListBinding.inflate(layoutInflater)
    }

    @SuppressLint("CheckResult")
    override fun startObserve(): KtxBaseViewModel {
        // The device list query is subscribed to without keeping the subscription, which is why
        // the CheckResult lint is suppressed. Only the error path does anything, by logging the
        // throwable, and the method returns a new empty base view model.
        val observable = SdkDeviceCoreHelper.getInstance().queryDeviceList(false)
        observable.subscribe({
        }, {
            LogUtil.printStackTrace(it)
        }, {
        })
        return KtxBaseViewModel()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitlebar(getString(R.string.key_down_manage))

        val fragments = supportFragmentManager.fragments
        val mFragments = ArrayList<Fragment>(2)
        // An empty list means a fresh start. Otherwise only the restored download fragments are
        // kept, in the order the FragmentManager lists them.
        if (fragments.isEmpty()) {
            mFragments.add(FileDownloadListFragment.newInstance(FileDownloadListFragment.TYPE_DOWNLOADING))
            mFragments.add(FileDownloadListFragment.newInstance(FileDownloadListFragment.TYPE_DOWNLOADED))
        } else {
            for (fragment in fragments) {
                if (fragment is FileDownloadListFragment) {
                    mFragments.add(fragment)
                }
            }
        }

        adapter = TabFragmentPagerAdapter(supportFragmentManager, mFragments)
        binding.vpMain.adapter = adapter
        binding.vpMain.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // setupWithViewPager creates one tab per adapter page, titled by getPageTitle, so the
        // getTabAt calls below must come after it.
        binding.tlMain.setupWithViewPager(binding.vpMain)

        val currentTabLayout = binding.tlMain
        // getTabAt returns null when there are fewer tabs, hence the safe calls below.
        val tableLayout1 = currentTabLayout.getTabAt(0)
        val tableLayout2 = currentTabLayout.getTabAt(1)

        //防止标题长按触发提示效果
        tableLayout1?.view?.setOnLongClickListener { true }
        tableLayout2?.view?.setOnLongClickListener { true }
    }

    override fun initData() {
    }

    /**
     * Pages come from a fixed fragment list. Titles depend only on the page position, not on the
     * type of the fragment at that position.
     */
    private class TabFragmentPagerAdapter(
        fm: FragmentManager,
        private val mFragments: List<Fragment>
    ) :
        FragmentPagerAdapter(fm) {

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        /**
         * Position 0 is titled downloading, 1 downloaded, and any other position gets an empty
         * title.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> App.context.getString(R.string.key_downloading)
                1 -> App.context.getString(R.string.key_downloaded)
                else -> ""
            }
        }
    }
}
