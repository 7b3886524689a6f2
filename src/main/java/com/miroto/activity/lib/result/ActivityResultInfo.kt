/*
 * Holds the request code, result code and optional data intent of one finished activity.
 */
package com.miroto.activity.lib.result

import android.content.Intent

class ActivityResultInfo(val requestCode: Int, val resultCode: Int, val data: Intent?)
