/*
 * Holds app-wide helpers: toasts that use a stored application context, a background JSON POST
 * that delivers one response field back on the main thread, and bulk visibility changes for views.
 */
package com.syvorio.bookclublounge.utils.kotlin

import android.content.Context
import android.view.View
import android.widget.Toast
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

object U {

    /**
     * Must be assigned before any toast call; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appCon: Context

    fun toast(msg: String) {
        Toast.makeText(appCon, msg, Toast.LENGTH_SHORT).show()

    }

    fun toast(msgRes: Int) {
        Toast.makeText(appCon, msgRes, Toast.LENGTH_SHORT).show()

    }

    fun httpCall(postUrl: String, param: String, key: String, delayTime: Long = 0, onPost: (String)-> Unit) {

        CoroutineScope(Dispatchers.Default).launch {
            // Thread.sleep blocks the Default worker thread for delayTime milliseconds; with the
            // default of 0 the request is sent at once.
            Thread.sleep(delayTime)
            var result = ""
            var conn: HttpURLConnection? = null
            try {
                val url = URL(postUrl)
                UL.d("connect : $url, $param")
                // 연결 객체 생성
                conn = url.openConnection() as HttpURLConnection

                conn.connectTimeout = 10000
                conn.readTimeout = 10000
                // Request Method를 Post로 지정
                conn.requestMethod = "POST"
                // Writing a body needs doOutput (URLConnection); Android's connection let it pass unset.
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json")
                // OutputStream으로 파라미터 전달
                val os = conn.outputStream
                os.use {
                    it.write(param.toByteArray(Charsets.UTF_8))
                    it.flush()
                }

                // conn으로부터 부터 결과값을 String으로 받음
                val reader = BufferedReader(InputStreamReader(conn.inputStream, Charsets.UTF_8))

                result = reader.use { it.readText() }
                // Newlines are removed before parsing, and optString yields an empty string if key
                // is absent. For a body {"code":"ok"} and key "code" the result is "ok". If
                // parsing throws, result keeps the raw body text; if the request itself fails, it
                // stays empty.
                result = JSONObject(result.trimIndent().replace("\n","")).optString(key)
            } catch (e: Exception) {
                e.printStackTrace()
                UL.e("httpCall error", e.message?:"")
            } finally {
                conn?.disconnect()
            }
            UL.d("response", result)
            // onPost always runs on the main thread, including after an error.
            CoroutineScope(Dispatchers.Main).launch {
                onPost(result)
            }
        }
    }


    /**
     * Calls the visible extension on each argument in order; with no arguments nothing happens.
     */
    fun visible(vararg views: View) {
        views.forEach {
            it.visible()
        }
    }

    fun invisible(vararg views: View) {
        views.forEach {
            it.invisible()
        }
    }

    fun gone(vararg views: View) {
        views.forEach {
            it.gone()
        }
    }

}
