/*
 * Joins log arguments into one string and writes it to Logcat at error, info or debug level, with
 * all output switched off while SHOW is false. Long messages are split into numbered chunks, and
 * URLs are stripped unless SHOW_URL is set.
 */
package com.syvorio.bookclublounge.utils.kotlin

import android.util.Log
import java.util.regex.Pattern

object UL {

    val SHOW = false
    val SHOW_URL = false //url 출력

    private const val TYPE_e = 0
    private const val TYPE_i = 1
    private const val TYPE_d = 2

    private const val mTag = "bookclublounge-------"

    private const val REX_URL = "((https?):\\/\\/([^:\\/\\s]+)(:([^\\/]*))?((\\/[^\\s/\\/]+)*)?\\/([^#\\s\\?]*)(\\?([^#\\s]*))?(#(\\w*))?)"
    /**
     * One matcher is shared. It is used only from log, which is called only inside the
     * synchronized printLog, so only one thread uses it at a time.
     */
    private val urlMatcher = Pattern.compile(REX_URL).matcher("")


    @Synchronized
    fun e(vararg messageArray: Any?) {
        printLog(TYPE_e, getString(*messageArray))
    }


    @Synchronized
    fun a(vararg messageArray: Any?) {
        // Notice messages carry a marker prefix and are logged at error level.
        printLog(TYPE_e, "\u25B6 notice \u25B6  " + getString(*messageArray))
    }

    @Synchronized
    fun a(tag: String, vararg messageArray: Any?) {
        printLog(TYPE_e, "\u25B6 notice \u25B6 " + tag + " \u25B6  " + getString(*messageArray))
    }

    @Synchronized
    fun i(vararg messageArray: Any?) {
        printLog(TYPE_i, getString(*messageArray))
    }


    @Synchronized
    fun d(vararg messageArray: Any?) {
        printLog(TYPE_d, getString(*messageArray))
    }


    @Synchronized
    private fun getString(vararg messageArray: Any?): String {
        var msg = ""
        for (i in messageArray.indices) {
            // Each argument, null included, is converted with toString and followed by two spaces.
            msg += messageArray[i].toString() + "  "
        }
        return msg
    }

    // Splits long messages into chunks of 3500 characters, numbered in the tag
    @Synchronized
    private fun printLog(TYPE: Int, msg: String) {

        if (!SHOW) {
            return
        }

        var msg_tmp = msg
        var cnt = 1
        // For an 8000-character message this logs two 3500-character chunks with counts 1 and 2,
        // then the last 1000 characters with count 3.
        while (msg_tmp.length > 3500) {
            val msg_tmp_send = msg_tmp.substring(0, 3500)
            log(TYPE, cnt, msg_tmp_send)
            msg_tmp = msg_tmp.substring(3500)
            cnt++
        }
        log(TYPE, cnt, msg_tmp)
    }

    private fun log(TYPE: Int, cnt: Int, msg: String) {

        var msg1 = msg
        if (!SHOW_URL) {
            urlMatcher.reset(msg1)
            msg1 = urlMatcher.replaceAll("")
        }
        when (TYPE) {
            TYPE_e -> Log.e("$mTag$cnt", msg1)
            TYPE_i -> Log.i("$mTag$cnt", msg1)
            TYPE_d -> Log.d("$mTag$cnt", msg1)
        }
    }
}
