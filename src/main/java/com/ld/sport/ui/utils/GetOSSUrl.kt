/*
 * Picks the backend base URL by probing candidate lines and switching RetrofitServiceManager to
 * the winner. start() probes the cached or built-in lines while getOSSData() fetches a fresh line
 * list from remote JSON config; the volatile flags spOver and ossOver let whichever of the two
 * finishes last drive the next step. Each round ends in getFasttestLineUrl. It either switches to
 * the line with the smallest non-zero value in ResponseLineInterceptor.urlMap and calls onSuccess,
 * or it falls back: round "1" to the cached OSS lines as "2", round "2" to the built-in lines as
 * "0", and round "0" to onFail(code). The listener should be set before start(), because success
 * is reported only when one is set and the failure path dereferences it.
 */
package com.ld.sport.ui.utils

import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ld.sport.config.Constants
import com.ld.sport.http.RetrofitServiceManager
import com.ld.sport.http.SplashLoader
import com.ld.sport.http.bean.SpareUrlBean
import com.ld.sport.http.core.ResponseLineInterceptor
import io.reactivex.disposables.Disposable

class GetOSSUrl {
    /**
     * Counts probes that finished or were skipped in the current round; a failing probe compares
     * it with the list size to tell that the round is over.
     */
    private var LineCount: Int = 0
    private val splashLoader = SplashLoader()
    /**
     * Passed to onFail; it becomes "10001" once every OSS config request has failed.
     */
    private var code: String = "10002"
    /**
     * Maps each probe URL to its 1-based position in the round's list, which is later stored in
     * Constants.lineIndex.
     */
    private val indexMap = hashMapOf<String, Int>()

    private val objects = arrayListOf<Any>()

    /**
     * Set once a probe round ends with no winner; the OSS callbacks read it to decide whether they
     * must continue the chain.
     */
    @Volatile
    private var spOver = false

    /**
     * Set when the config fetch has either succeeded or failed on every URL.
     */
    @Volatile
    private var ossOver = false

    init {
        objects.add(RetrofitServiceManager.getInstance())
    }

    fun start() {
        val line = SPUtils.getInstance().getString("line")
        if (line.isNullOrEmpty()) {
            val lines = arrayListOf(
                "https://portal-a.example",
                "https://portal-b.example",
                "https://portal-c.example",
                "https://portal-d.example"
            )
            selectFastestLineUrlNew(lines, "1")
        } else {
            val values = Gson().fromJson<ArrayList<String>>(line, object : TypeToken<ArrayList<String>?>() {}.type)

            selectFastestLineUrlNew(values, "1")
        }


        getOSSData()

    }

    fun getOSSData() {
        val lines = arrayListOf(
            "https://line-a.example/line/kcai/kcai-api.json",
            "https://line-b.example/line/kcai/kcai-api.json",
            "https://line-c.example/line/kcai/kcai-api.json"

        )
        // Counts down once per failed request; reaching zero means every config URL failed.
        var failLineCount = lines.size
        var success = false
        val disposables=ArrayList<Disposable?>()
        lines.forEach { line ->
            splashLoader.getSpareUrl(line)
                .subscribe(
                    { baseResponse ->
                    disposables.filterNotNull().forEach {
                        it.dispose()
                    }

                    if(success){
                        return@subscribe
                    }

                        success=true
                        val spar = baseResponse.data as SpareUrlBean

                        val mLines = ArrayList<String>()

                        for (index in spar.lines.indices) {
                            val sparel = spar.lines[index]
                            mLines.add(sparel.url)
                        }

                        var line = Gson().toJson(mLines)

                        // Cached for the next start(); the third argument makes SPUtils commit
                        // synchronously.
                        SPUtils.getInstance().put("line", line, true)

                        ossOver = true
                        // If probing already ended without a winner, the fresh lines are raced
                        // now; otherwise a failed round "1" later reads them from the cache.
                        if (spOver) selectFastestLineUrlNew(mLines, "2")
                    }, { err ->
                    failLineCount--
                    if (failLineCount == 0) {
                        code = "10001"

                        ossOver = true

                        // All config URLs failed after probing had ended, so the chain goes
                        // straight to the built-in lines.
                        if (spOver) enableSpareLine()
                    }
                },
                {},
                {
                    disposables.add(it)
                })
        }
    }


    private var getBaseUrlListener: GetBaseUrlListener? = null
    fun setGetBaseUrlListener(getBaseUrlListener: GetBaseUrlListener) {
        this.getBaseUrlListener = getBaseUrlListener

    }


    interface GetBaseUrlListener {
        fun onSuccess()
        fun onFail(code: String)
    }

    // type "1": first pass, "2": lines from the OSS config, "0": built-in fallback lines
    fun selectFastestLineUrlNew(lines: List<String>, type: String) {
        // Each round starts a fresh count and re-arms getFasttestLineUrl.
        LineCount = 0
        isFirst = true
        if(lines.size==0){
            getFasttestLineUrl(type)
            return
        }
        val disposables=ArrayList<Disposable>()
        for (index in lines.indices) {
            // Lines in Constants.errorIps are not probed, but they still count toward the total.
            if (Constants.errorIps.contains(lines[index])) {
                LineCount++
            } else {
                val line = lines[index]
                // Zeroing the entry keeps a line that has not been measured out of the minimum
                // search.
                ResponseLineInterceptor.urlMap[line + "/notice/queryHotline"] = 0L
                indexMap[line + "/notice/queryHotline"] = index + 1
                splashLoader.testSpareUrl(line + "/notice/queryHotline")
                    .subscribe(
                        {
                            // The first successful probe cancels the rest and triggers selection;
                            // isFirst makes later callers return at once.
                            LineCount++
                            disposables.forEach {
                                it.dispose()
                            }
                            getFasttestLineUrl(type)

                        },
                        {
                            LineCount++
                            if (lines.size == LineCount) {
                                if (lines.size == LineCount) {
                                    spOver = true
                                    // Round "0" has no OSS step to wait for, so it decides at
                                    // once.
                                    if (ossOver || type == "0") getFasttestLineUrl(type)
                                }
                            }

                        },
                        {},
                        {
                            disposables.add(it)
                        }
                    )
            }
        }
        // Stays empty when every line was skipped, since no callback would then ever end the
        // round.
        if(disposables.size==0){
            spOver = true
            getFasttestLineUrl(type)
        }
    }

    private var isFirst = true

    fun getFasttestLineUrl(type: String) {
        if (!isFirst) {
            return
        }
        isFirst = false

        // the line whose recorded response time is earliest wins
        val currentTimeMillis = System.currentTimeMillis()
        // Starting at the current time means that, if min is unchanged, no line has a recorded
        // value.
        var min = currentTimeMillis
        ResponseLineInterceptor.urlMap.values.forEach {
            if ((it != 0L) && (it < min)) {
                min = it
            }
        }

        if (min == currentTimeMillis) {
            when (type) {
                "0" -> {
                    // The built-in lines failed as well, so the code is reported: "10002" by
                    // default, or "10001" if the config fetch failed.
                    getBaseUrlListener!!.onFail(code)
                }

                "1" -> {
                    // Without the OSS result nothing happens here; the callbacks in getOSSData
                    // continue the chain once it finishes.
                    if (ossOver) {
                        val line = SPUtils.getInstance().getString("line")

                        if (!line.isNullOrEmpty()) {
                            val values =
                                Gson().fromJson<ArrayList<String>>(line, object :
                                    TypeToken<ArrayList<String>?>() {}.type)

                            selectFastestLineUrlNew(values, "2")

                        } else {
                            enableSpareLine()
                        }
                    }
                }

                "2" -> {

                        enableSpareLine()

                }

                else -> {
                    enableSpareLine()
                }
            }


        } else {
            // Finds the probe URL that holds the minimum, records its index and strips the probe
            // path to get the base URL.
            for (key in ResponseLineInterceptor.urlMap.keys) {

                if (min == ResponseLineInterceptor.urlMap[key]) {

                    Constants.lineIndex = indexMap[key] ?: -1

                    SwitchBaseUrlUtils.switchBaseUrl(objects, key.replace("/notice/queryHotline", ""))

                    if (getBaseUrlListener != null) {
                        ResponseLineInterceptor.urlMap.clear()
                        getBaseUrlListener!!.onSuccess()
                    }
                    break
                }

            }
        }
    }

    /**
     * Last round: the built-in list probed as type "0", whose failure ends in onFail.
     */
    private fun enableSpareLine() {
        val lines = arrayListOf(
            "https://portal-a.example",
            "https://portal-b.example",
            "https://portal-c.example",
            "https://portal-d.example"
        )

        selectFastestLineUrlNew(lines, "0")
    }
}
