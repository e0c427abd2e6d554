/*
 * Keeps one OkHttp WebSocket alive as a lazily built singleton. init() drops any old socket and
 * opens a new one; the listener turns text frames into EventBus posts; closing or failure of the
 * current socket schedules connect() again on the main-thread Handler. The webSocket field tells
 * the current socket from stale ones, and connectedOnce separates a first open from a reopening.
 */
package com.ld.sport.http.socket

import android.os.Handler
import android.os.Looper
import com.google.gson.JsonParser
import com.ld.sport.config.Constants
import com.ld.sport.http.eventbus.BalanceChangedTips
import com.ld.sport.http.eventbus.OrdinaryTipsEventMessage
import com.ld.sport.http.eventbus.Reconnect188SocketEventMessage
import com.ld.sport.http.eventbus.RefreshBlanceEventMessage
import com.ld.sport.http.eventbus.ShowNoticeEventMessage
import com.ld.sport.http.eventbus.ShowStationLetterEventMessage
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.greenrobot.eventbus.EventBus

/**
 * The push socket of the chain-game server (Constants.sport_ws_url). Each message is a JSON object
 * {"type": ..., "content": ...} and is posted as its event: "balance" (BalanceChangedTips, and
 * RefreshBlanceEventMessage so that the balances shown are fetched again), "tips"
 * (OrdinaryTipsEventMessage), "letter" (ShowStationLetterEventMessage), "notice"
 * (ShowNoticeEventMessage). A dropped connection is opened again after 5 s, and each reopening
 * posts Reconnect188SocketEventMessage; destroy() closes it for good.
 */
class Sport188WSClientServer private constructor() {
    private val client = OkHttpClient()
    private val handler = Handler(Looper.getMainLooper())
    private var webSocket: WebSocket? = null
    private var connectedOnce = false
    /**
     * A single Runnable instance, so removeCallbacks in destroy() can cancel a pending reconnect
     * by identity.
     */
    private val reconnect = Runnable { connect() }

    fun init() {
        destroy()
        connect()
    }

    private fun connect() {
        val url = Constants.sport_ws_url
        // With no URL nothing is opened and no reconnect is scheduled, so the socket stays down
        // until init() is called again.
        if (url.isNullOrEmpty()) return
        webSocket = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                // connectedOnce is false after init() or destroy(), so only reopenings within one
                // init() cycle post the reconnect event.
                if (connectedOnce) {
                    EventBus.getDefault().post(Reconnect188SocketEventMessage())
                }
                connectedOnce = true
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                post(text)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answers the server's close with the normal code 1000, after which OkHttp reports
                // onClosed.
                webSocket.close(1000, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                // Only the current socket reconnects; a socket replaced by init() or dropped by
                // destroy(), which nulls the field, closes without scheduling anything.
                if (this@Sport188WSClientServer.webSocket === webSocket) {
                    handler.postDelayed(reconnect, 5000)
                }
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                if (this@Sport188WSClientServer.webSocket === webSocket) {
                    handler.postDelayed(reconnect, 5000)
                }
            }
        })
    }

    private fun post(text: String) {
        val message = try {
            JsonParser.parseString(text).asJsonObject
        } catch (e: RuntimeException) {
            return
        }
        // A missing or JSON-null content becomes null, and the balance and tips events then carry
        // that null.
        val content = message.get("content")?.takeIf { !it.isJsonNull }?.asString
        // A missing or unknown type matches no branch and is ignored.
        when (message.get("type")?.asString) {
            "balance" -> {
                EventBus.getDefault().post(BalanceChangedTips(content))
                EventBus.getDefault().post(RefreshBlanceEventMessage())
            }
            "tips" -> EventBus.getDefault().post(OrdinaryTipsEventMessage(content))
            "letter" -> EventBus.getDefault().post(ShowStationLetterEventMessage())
            "notice" -> EventBus.getDefault().post(ShowNoticeEventMessage())
        }
    }

    fun destroy() {
        handler.removeCallbacks(reconnect)
        webSocket?.close(1000, null)
        webSocket = null
        // Reset so that the first open after the next init() counts as a first connection and
        // posts no reconnect event.
        connectedOnce = false
    }

    companion object {
        private val instance by lazy { Sport188WSClientServer() }

        fun getSIntance(): Sport188WSClientServer = instance
    }
}
