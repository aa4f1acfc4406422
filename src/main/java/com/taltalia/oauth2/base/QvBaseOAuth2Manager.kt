package com.taltalia.oauth2.base

import com.taltalia.oauth2.common.response.QvCommonOpenApiResp
import com.taltalia.publico.common.LoadListener
import com.taltalia.publico.entity.QvResult
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvweb.oauth.QvOAuthManager
import com.taltalia.qvweb.publico.utils.OkHttpUtil
import com.taltalia.qvweb.publico.utils.RetrofitUtil
import com.taltalia.qvweb.userauth.QvLocationManager
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Base of the SDKs that call the cloud's open API services with the account's OAuth 2 token.
 * The address of a service comes from the region service query; the Retrofit service built for
 * it is kept per service type until the address changes. Replies are QvCommonOpenApiResp: code 0
 * is success, any other code is handed to the caller.
 */
abstract class QvBaseOAuth2Manager {
    /** Services that send the account's token, by service type: (address, service). */
    @get:JvmName("apiMapValue")
    val apiMap = HashMap<Int, Pair<String, Any>>()

    /** Services called without a token (signed by the client), by service type. */
    @get:JvmName("noTokenApiMapValue")
    val noTokenApiMap = HashMap<Int, Pair<String, Any>>()

    /** File-transfer services (sending the account's token), by service type. */
    val fileApiMap = HashMap<Int, Pair<String, Any>>()

    /** Both spellings are called: the property and the getter. */
    fun getApiMap(): HashMap<Int, Pair<String, Any>> = apiMap

    fun getNoTokenApiMap(): HashMap<Int, Pair<String, Any>> = noTokenApiMap

    /**
     * The service of serviceType as clazz, once its address (and, unless noToken, the account's
     * token) is known.
     */
    protected fun <A : Any> service(serviceType: Int, noToken: Boolean, clazz: Class<A>): Observable<A> {
        val url = QvLocationManager.getInstance().getCurrentService(serviceType)
        if (noToken) {
            return url.map { address -> cached(noTokenApiMap, serviceType, address, clazz, true) }
        }
        return Observable.zip(url, QvOAuthManager.getInstance().accessToken, BiFunction<String, String, A> { address, token ->
            val api = cached(apiMap, serviceType, address, clazz, false)
            OkHttpUtil.setToken(token)
            api
        })
    }

    private fun <A : Any> cached(map: HashMap<Int, Pair<String, Any>>, serviceType: Int, address: String, clazz: Class<A>, noToken: Boolean): A {
        synchronized(map) {
            val cache = map[serviceType]
            if (cache != null && cache.first == address && clazz.isInstance(cache.second)) {
                return clazz.cast(cache.second)!!
            }
            val retrofit = if (noToken) RetrofitUtil.getNormalRetrofitWithCA(address) else RetrofitUtil.getTokenRetrofit(address)
            val api = retrofit.create(clazz)
            map[serviceType] = Pair(address, api)
            return api
        }
    }

    /**
     * Runs one call and hands its result to listener on the main thread: the data with code 0, or
     * the failure code alone.
     */
    protected fun <A : Any, T> send(serviceType: Int, noToken: Boolean, clazz: Class<A>,
                                    call: (A) -> Observable<QvCommonOpenApiResp<T>>, listener: LoadListener<T>) {
        result(service(serviceType, noToken, clazz).flatMap { call(it) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<QvResult<T>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: QvResult<T>) = listener.onResult(t)
                override fun onError(e: Throwable) = listener.onResult(QvResult<T>(errorCode(e)))
                override fun onComplete() {}
            })
    }

    /**
     * The same as send, for coroutines.
     */
    protected suspend fun <A : Any, T> call(serviceType: Int, noToken: Boolean, clazz: Class<A>,
                                            call: (A) -> Observable<QvCommonOpenApiResp<T>>): QvResult<T> =
        suspendCancellableCoroutine { continuation ->
            result(service(serviceType, noToken, clazz).flatMap { call(it) })
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<QvResult<T>> {
                    override fun onSubscribe(d: Disposable) {
                        continuation.invokeOnCancellation { d.dispose() }
                    }

                    override fun onNext(t: QvResult<T>) = continuation.resume(t)
                    override fun onError(e: Throwable) = continuation.resume(QvResult<T>(errorCode(e)))
                    override fun onComplete() {}
                })
        }

    private fun <T> result(observable: Observable<QvCommonOpenApiResp<T>>): Observable<QvResult<T>> =
        observable.map { resp -> if (resp.code == 0) QvResult(0, resp.data) else QvResult<T>(resp.code) }

    private fun errorCode(e: Throwable): Int {
        LogUtil.e("open api: $e")
        return if (e is retrofit2.HttpException) e.code() else e.message?.toIntOrNull() ?: -1
    }
}
