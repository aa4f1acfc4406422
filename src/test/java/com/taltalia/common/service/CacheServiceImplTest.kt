/*
 * Checks that CacheServiceImpl hands an object over by key: the first parseObject with the key
 * returns that very instance, and a second read with the same key returns null.
 */
package com.taltalia.common.service

import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CacheServiceImplTest {

    @Test
    fun objectHandedThroughRouterIsReadOnceThenGone() {
        val service = CacheServiceImpl()
        val payload = arrayListOf("channel-1", "channel-2")
        val key = service.object2Json(payload)

        assertSame(payload, service.parseObject<ArrayList<String>>(key, ArrayList::class.java))
        assertNull(service.parseObject<ArrayList<String>>(key, ArrayList::class.java))
    }
}
