/*
 * Dispatches web page bridge calls by API name to key-value storage in the default MMKV instance,
 * the system clipboard, the hosting container and an action handler obtained from the base class.
 * Each branch parses the params JSON, in several cases unwrapping a second JSON string stored
 * under "parm", does its work and, where it reports a result, answers through jsCallBacker.
 * handleApi returns true for every recognized name except getAppToken when no token is stored.
 */
package com.talnelin.framework.jsbridge.core.handler

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import com.tencent.mmkv.MMKV
import com.talnelin.framework.jsbridge.core.bridge.ZJsCallBacker
import org.json.JSONObject

class YtoCommonJsHandler: ZBaseJsApiHandler() {
    /**
     * JSONObject throws JSONException on malformed params, and no branch here catches it, so it
     * reaches the caller.
     */
    override fun handleApi(apiName: String, params: String, jsCallBacker: ZJsCallBacker): Boolean {
        when(apiName){
            "getLocalStorageKV"->{
                val parseObj = JSONObject(params)
                val key = parseObj.optString("key")
                // An empty or missing key sends no callback at all, yet the call is still reported
                // as handled.
                if(key.isNotEmpty()){
                    val respJson = JSONObject()
                    respJson.put("key", key)
                    // A missing entry, or no default MMKV instance, yields an empty string as the
                    // value.
                    val value = MMKV.defaultMMKV()?.getString(key, "")?:""
                    respJson.put("value", value)
                    jsCallBacker.success(respJson)
                }
                return true
            }
            "putLocalStorageKV"->{
                val parseObj = JSONObject(params)
                val key = parseObj.optString("key")
                val value = parseObj.optString("value")
                // No callback is sent, and missing fields are written as empty strings.
                MMKV.defaultMMKV()?.putString(key, value)
                return true
            }
            "getAppToken"->{
                val value = MMKV.defaultMMKV()?.getString("jsbridge_app_token", "")?:""
                // When no token is stored, the method returns false and sends no callback.
                if (value.isEmpty()) {
                    return false
                }
                // The stored token must be JSON object text, or this constructor throws.
                jsCallBacker.success(JSONObject(value))
                return true
            }
            "closeWindow"->{
                getContainerOp()?.closeWindow()
                return true
            }
            "setTitle"->{
                val parseObj = JSONObject(params)
                val title = parseObj.optString("title")
                getContainerOp()?.updateTitle(title)
                return true
            }
            "jumpAppUrl"->{
                val parseObj = JSONObject(params)
                val parm = parseObj.optString("parm")
                // parm is itself JSON text; if it is absent, optString gives an empty string and
                // this parse throws.
                val parmObj = JSONObject(parm)
                val name = parmObj.optString("name")
                val pageType = parmObj.optString("pageType")
                val type = parmObj.optString("type")
                val url = parmObj.optString("url")
                val jumpParams = parmObj.optString("jumpParams")
                // With no context nothing is opened, yet the call still counts as handled.
                getContext()?.let {
                    if(type == "miniProgram"){
                        // Only the mini program branch parses jumpParams; every other type
                        // receives it as the raw string.
                        val miniObj = JSONObject(jumpParams)
                        val appId = miniObj.optString("appId")
                        val userName = miniObj.optString("userName")
                        val path = miniObj.optString("path")
                        getBridgeActionHandler()?.openWxMiniProgram(it, appId, userName, path)
                    }else{
                        getBridgeActionHandler()?.openScreen(
                            it,
                            name,
                            pageType,
                            type,
                            url,
                            jumpParams
                        )
                    }
                }
                return true
            }
            "setStatusBarColor"->{
                val parseObj = JSONObject(params)
                val p = parseObj.optString("parm")
                val pObj = JSONObject(p)
                val color = pObj.optString("color")
                getContainerOp()?.updateStatusBarColor(color)
                return true
            }
            "copyToClipboard"->{
                val parseObj = JSONObject(params)
                val p = parseObj.optString("parm")
                val pObj = JSONObject(p)
                val content = pObj.optString("content")
                // Success is reported only after the clip is set; with no context the page gets
                // fail() instead.
                if (getContext() != null) {
                    val clipboard = getContext()?.getSystemService(
                        Context.CLIPBOARD_SERVICE
                    ) as ClipboardManager
                    val clip = ClipData.newPlainText("bridge", content)
                    clipboard.setPrimaryClip(clip)
                    jsCallBacker.success()
                } else {
                    jsCallBacker.fail()
                }
                return true
            }
            "sendAction"->{
                val parseObj = JSONObject(params)
                val p = parseObj.optString("parm")
                val pObj = JSONObject(p)
                val action = pObj.optString("action")
                val uri = Uri.parse(action)
                if("yto-action" == uri.scheme && "open_screen" == uri.authority){
                    uri.getQueryParameter("activity")?.let {
                        getContext()?.let { cxt ->
                            getBridgeActionHandler()?.openScreen(cxt, it)
                        }
                    }
                }
                return true
            }
        }
        // Unknown API names fall through to false.
        return false
    }

}
