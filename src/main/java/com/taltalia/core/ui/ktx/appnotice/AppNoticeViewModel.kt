/*
 * Loads app notices through AppRepository and reports the outcomes to the screen through LiveData.
 * checkGetNoticeList fetches the list at most once per calendar day and publishes id/time pairs.
 * checkGetNoticeDetail records the requested id as noticeId before fetching. getNext and
 * getPrevious then step from that id through a list the caller supplies, and reGetDetail retries
 * whichever request applies. When there is no network, a (true, string resource) pair goes to
 * messageLiveData, while setTimeout raises a separate timeout flag after ten seconds.
 */
package com.taltalia.core.ui.ktx.appnotice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taltalia.common.base.App
import com.taltalia.core.R
import com.taltalia.eye.publico.common.AppVariate
import com.taltalia.eye.publico.ktx.mvvm.BaseViewModel
import com.taltalia.eye.publico.util.NetworkUtils
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvlib.util.LogUtil
import com.taltalia.qvlib.util.QvDateUtil
import com.taltalia.qvlib.util.QvNetUtil
import com.taltalia.qvweb.openapitdk.bean.QvAppNoticeDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AppNoticeViewModel(private val repository: AppRepository) : BaseViewModel() {

    /**
     * The first value is true for the no-network message and false for the no-notice message; the
     * second value is the string resource to show.
     */
    val messageLiveData = MutableLiveData<Pair<Boolean, Int>>()
    /**
     * Each result is paired with the id it was requested for, so the observer can tell which
     * notice the response belongs to.
     */
    val getDetailLiveData = MutableLiveData<Pair<QvResult<QvAppNoticeDetail>, String>>()

    // 是否超时
    var loginTimeOut = false

    // 是否超时刷新
    val loginTimeOutLiveData = MutableLiveData<Boolean>()

    // 是否是解锁后跳转过来的
    var isUnlocking = true
    /**
     * This is set before the network check, so even a request that fails moves the current
     * position. An empty value means no detail was ever requested, and reGetDetail then falls back
     * to the list.
     */
    private var noticeId: String = ""

    val getNoticeListLiveData = MutableLiveData<List<Pair<String, Long>>>()

    private var isQueryNotice: Boolean = false //记录查询通知标志

    private fun getNoticeDetail(id: String) {
        launch {
            val detail = repository.getNoticeDetail(id)
            getDetailLiveData.value = Pair(detail, id)
        }
    }

    fun checkGetNoticeDetail(id: String) {
        noticeId = id
        if (!QvNetUtil.isNetworkConnected(App.instances)) {
            messageLiveData.value = Pair(true, R.string.key_general_network_unavailable)
            LogUtil.i("no network")
            return
        }
        getNoticeDetail(id)
    }

    fun checkGetNoticeList() {
        isQueryNotice = true
        // The formatted date is compared as a string. A second call on the same day returns before
        // any network check or request.
        val today = QvDateUtil.getDateToString(System.currentTimeMillis())
        //通知列表每天只获取一次
        if (today == AppVariate.lastGetNoticeTime) {
            isQueryNotice = false
            return
        }
        if (!QvNetUtil.isNetworkConnected(App.instances)) {
            messageLiveData.value = Pair(true, R.string.key_general_network_unavailable)
            LogUtil.i("no network")
            return
        }
        launch {
            val list = repository.getNoticeList()
            isQueryNotice = false
            // Only a successful, non-empty result records today's date, so a failed or empty
            // response lets a later call on the same day try again.
            if (list.retSuccess() && !list.result.isNullOrEmpty()) {
                AppVariate.lastGetNoticeTime = today
                val temp = mutableListOf<Pair<String, Long>>()
                list.result?.forEach {
                    with(it) {
                        temp.add(Pair(pushNoticeId, pushTime))
                    }
                }
                getNoticeListLiveData.value = temp
            } else {
                messageLiveData.value = Pair(false, R.string.key_no_app_notice)
            }
        }
    }

    fun getNext(list: List<String>) {
        // If the current id is not in the list, or is the last entry, nothing is loaded. For
        // example, with [a, b, c] and noticeId b, c is requested; with noticeId c, nothing
        // happens.
        val index = list.indexOf(noticeId)
        if (index == -1) return
        if (index < list.size - 1) {
            checkGetNoticeDetail(list[index + 1])
        }
    }

    fun getPrevious(list: List<String>) {
        val index = list.indexOf(noticeId)
        if (index == -1) return
        // At the first entry nothing is loaded, the mirror of getNext.
        if (index > 0) {
            checkGetNoticeDetail(list[index - 1])
        }
    }

    // 重新获取,如果有网就重新获取，如果没网就提示没网
    fun reGetDetail() {
        // This path reports through showMessage rather than messageLiveData.
        if (!NetworkUtils.isNetworkAvailable(App.instances)) {
            showMessage(R.string.key_general_network_unavailable)
        } else {
            if (noticeId.isEmpty()) {
                checkGetNoticeList()
            } else {
                checkGetNoticeDetail(noticeId)
            }
        }
    }

    // 10秒后标记为超时
    fun setTimeout() {
        // Runs on Dispatchers.IO, so the LiveData is updated with postValue, because setting the
        // value directly would need the main thread. Each call starts its own 10000 ms timer.
        viewModelScope.launch(Dispatchers.IO) {
            delay(10000)
            LogUtil.i("timeout")
            loginTimeOut = true
            loginTimeOutLiveData.postValue(true)
        }
    }

}
