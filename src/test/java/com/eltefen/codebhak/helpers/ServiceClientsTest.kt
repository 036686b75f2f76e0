package com.eltefen.codebhak.helpers

import com.eltefen.codebhak.Support
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * MyMemoryTranslator's and WikipediaSearcher's answers to what a service may send back, served
 * here by a loopback server that gives one fixed body.
 */
@RunWith(RobolectricTestRunner::class)
class ServiceClientsTest {

    private val requests = AtomicInteger()
    private val results = LinkedBlockingQueue<String>()
    private var body = ""
    private lateinit var server: HttpServer
    private val saved = listOf("mymemory.url", "wikipedia.url").associateWith { System.getProperty(it) }

    @Before
    fun setUp() {
        Support.reset()
        MyMemoryTranslator.sharedInstance().retryCount = 0
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            requests.incrementAndGet()
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty("mymemory.url", "http://127.0.0.1:${server.address.port}")
        System.setProperty("wikipedia.url", "http://127.0.0.1:${server.address.port}/%s")
    }

    @After
    fun tearDown() {
        server.stop(0)
        saved.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
    }

    private fun translate(text: String): String {
        MyMemoryTranslator.sharedInstance().translateText(text, arrayListOf("en", "es"), object : TranslationCallback {
            override fun onFinish(translatedText: String) { results.add("finish:$translatedText") }
            override fun onError(error: String) { results.add("error:$error") }
        })
        return results.poll(20, TimeUnit.SECONDS)!!
    }

    private fun search(text: String): String {
        WikipediaSearcher.sharedInstance().search(text, object : WikiResultCallback {
            override fun onFinish(title: String) { results.add("finish:$title") }
            override fun onError() { results.add("error") }
        })
        return results.poll(20, TimeUnit.SECONDS)!!
    }

    @Test
    fun translationRestoresLinesAndRetriesAnErrorStatusOnceThenReportsIt() {
        body = """{"responseStatus":200,"responseData":{"translatedText":"uno ^ dos"}}"""
        assertEquals("finish:uno\ndos", translate("one\ntwo"))
        body = """{"responseStatus":500,"responseData":{"translatedText":""}}"""
        assertEquals("error:Application cannot download resources", translate("house"))
        assertEquals(3, requests.get())
    }

    @Test
    fun aNullTranslationIsAskedForUpToFiveTimes() {
        body = """{"responseStatus":200,"responseData":{"translatedText":"null"}}"""
        assertEquals("error:Application cannot download resources", translate("house"))
        assertEquals(5, requests.get())
    }

    @Test
    fun badJsonAndEmptyTextAreReported() {
        body = "<html>busy</html>"
        assertEquals("error:Application cannot download resources", translate("house"))
        assertEquals("error:", translate(""))
        assertEquals(1, requests.get())
    }

    @Test
    fun wikipediaReportsNoMatchAndBadJson() {
        body = """["zzz",[],[],[]]"""
        assertEquals("error", search("zzz"))
        body = "not json"
        assertEquals("error", search("house"))
        body = """["house",["House"],[""],["https://en.wikipedia.org/wiki/House"]]"""
        assertEquals("finish:https://en.wikipedia.org/wiki/House", search("house"))
    }
}
