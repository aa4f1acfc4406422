package com.taltalia.qvmvvm.core.base

import com.taltalia.qvweb.publico.entity.FailInfo

/**
 * View model whose requests to the web layer report through [QvWebCallback].
 */
abstract class KtxViewModel : KtxBaseViewModel() {

    interface QvWebCallback<T> {
        fun onSuccess(data: T?)

        fun onFail(failInfo: FailInfo)
    }
}
