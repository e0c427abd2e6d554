/*
 * Checks that switching the Retrofit base URL also redirects a service created before the switch.
 * The loader is built first. The app's switch then points it at one local mock server and then at
 * another, with a translation request after each switch. The After step restores a fixed base URL
 * and the language, and shuts both servers down.
 */
package com.ld.sport.ui.utils

import com.ld.sport.config.Constant
import com.ld.sport.http.RetrofitServiceManager
import com.ld.sport.http.TicketControllerLoader
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class RetrofitBaseUrlUtilsTest {
    private val manager = RetrofitServiceManager.getInstance()
    /**
     * Two mock servers on loopback, each on a free port.
     */
    private val servers = List(2) { MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) } }

    @After
    fun restore() {
        RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(manager, "https://www.line.example/")
        servers.forEach { it.shutdown() }
        Constant.LANGUAGE = "en_US"
    }

    /** queryLanguageTrans through the loader's service, created before any switch; its translations. */
    private fun translations(): Map<String, String>? {
        // Polls up to 100 times, 50 ms apart, for the call to complete or fail; the result stays
        // null if neither happens.
        var result: Map<String, String>? = null
        var done = false
        TicketControllerLoader.getInstance().queryLanguageTrans()
            .subscribe({ result = it.data }, { done = true }, { done = true })
        for (round in 0 until 100) {
            if (done) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        return result
    }

    @Test
    fun serviceCreatedBeforeTheSwitchReachesTheNewServer() {
        // Both servers get the same answer, so only the request counts show which server was
        // reached.
        servers.forEach { it.enqueue(MockResponse().setBody("""{"code":200,"data":{"login":"Entrar"}}""")) }
        TicketControllerLoader.getInstance()
        Constant.LANGUAGE = "pt_BR"
        // The app's own line switch (GetOSSUrl → SwitchBaseUrlUtils → RetrofitBaseUrlUtils).
        SwitchBaseUrlUtils.switchBaseUrl(listOf(manager), servers[0].url("/").toString())
        translations()
        // The second address has no trailing slash, and the requests below show the switch still
        // takes effect.
        SwitchBaseUrlUtils.switchBaseUrl(listOf(manager), servers[1].url("/").toString().removeSuffix("/"))
        // A malformed address is refused with false and leaves the switched base URL in place.
        assertFalse(RetrofitBaseUrlUtils.replaceRetrofitBaseUrl(manager, "not a url"))

        assertEquals("Entrar", translations()!!["login"])
        // The first server saw only the first call. The second server got the later one, with the
        // translation path and pt_BR in its body.
        assertEquals(1, servers[0].requestCount)
        val request = servers[1].takeRequest()
        assertEquals("/notice/queryLanguageTrans", request.path)
        assertTrue(request.body.readUtf8().contains("\"language\":\"pt_BR\""))
    }
}
