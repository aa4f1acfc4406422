package com.taltalia.common.service

import android.content.Context
import android.util.LruCache
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.SerializationService
import java.lang.reflect.Type
import java.util.UUID

/**
 * Hands objects through ARouter without serializing them: each object is cached
 * under a random key, and the key is passed in place of the JSON text.
 */
@Route(path = "/root/serialization")
class CacheServiceImpl : SerializationService {

    override fun init(context: Context?) {
    }

    override fun <T> json2Object(input: String?, clazz: Class<T>?): T? {
        return parseObject<T>(input, clazz)
    }

    /**
     * The returned UUID travels in place of JSON text. The instance itself stays in this in-memory
     * cache until it is read or evicted.
     */
    override fun object2Json(instance: Any?): String {
        val key = UUID.randomUUID().toString()
        if (instance != null) cacheInstance.put(key, instance)
        return key
    }

    /**
     * Each key can be read only once because it is removed right after lookup, so parsing the same
     * key again yields null.
     */
    override fun <T> parseObject(input: String?, clazz: Type?): T? {
        val json = cacheInstance.get(input)
        cacheInstance.remove(input)
        return json?.let { it as T }
    }

    private val cacheInstance by lazy { cacheInstanceInitializer() }

    private fun cacheInstanceInitializer(): LruCache<String, Any> {
        // Holds 200 entries. Past that, the least recently used unread object is evicted and its
        // key then parses to null.
        return object : LruCache<String, Any>(200) {}
    }

}
