package com.talnelin.framework.jsbridge.util

import com.talnelin.mvp.utils.AppUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

object OkHttpDownload {

    private val client by lazy { OkHttpClient() }

    /**
     * Saves the body of a GET of url (at the server.url setting's server when set) into dest (its
     * folders are made). Throws when the request fails or answers other than 2xx; nothing is left
     * in dest then.
     */
    @Throws(IOException::class)
    fun downloadFile(url: String, dest: File) {
        val request = Request.Builder().url(AppUtils.serverUrl(url)).get().build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("download $url: HTTP ${response.code()}")
            }
            dest.parentFile?.mkdirs()
            try {
                response.body()!!.byteStream().use { input ->
                    dest.outputStream().use { output -> input.copyTo(output) }
                }
            } catch (e: IOException) {
                dest.delete()
                throw e
            }
        }
    }
}
