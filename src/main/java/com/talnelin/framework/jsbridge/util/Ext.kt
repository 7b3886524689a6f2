package com.talnelin.framework.jsbridge.util

import android.content.res.Resources
import java.io.File
import java.security.MessageDigest

/**
 * dp to px by the system density (no Context needed).
 */
fun Int.dp2px(): Int {
    return (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

/**
 * MD5 of the file's bytes, lower-case hex.
 */
fun File.hash(): String {
    val digest = MessageDigest.getInstance("MD5")
    inputStream().use { input ->
        val buffer = ByteArray(8192)
        var len = input.read(buffer)
        while (len != -1) {
            digest.update(buffer, 0, len)
            len = input.read(buffer)
        }
    }
    return digest.digest().joinToString("") { "%02x".format(it) }
}
