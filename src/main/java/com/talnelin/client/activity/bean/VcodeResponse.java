/*
 * Extends BaseResponse with two strings, randValue and base64Img. Both LoginContract.View and
 * BindPhoneActivityContract.View receive this type in onGetCodeImgSuccess.
 */
package com.talnelin.client.activity.bean;

import com.talnelin.resourelib.base.BaseResponse;

public class VcodeResponse extends BaseResponse {

    /**
     * randValue : UU2AQ
     * base64Img : iVBORw0KGgoAAAANSUhEUgAAAKAAAAAoCAYAAACM/rhtAAAAAXNSR0IArs4c6QAAAetJREFUaEPtmbFt6zAQhr8D7Er2yFZ5EkCK5AFgu0oXm6YXLzIRktIIksXySIn3kn+sjCPx/v93pCReal8IQBA4PQIMQJAHBCAznAARSAIQQAACCEAAAgggAAEIIIAABCCAAAIQgAACCEAAAgggQD3LYhYdj9kfudxGd5xd92EEWkzdjyJ/ryG6TwPm1Vg9hPAVYzyGEC4PmH8A+AkhbGMIy7npdwhBSH8Z9C7BAWAAAAwAgAEAMAAABgBghxCka7uqJEh3u6oHc5Y4PYRwK/rz5iW2BKo2Lk/WNUD+n5dbOyCzV7PWD4DT5U1W/aEZcIgADACAAQAwAAAGAMAAABgAAAMAYAAADACAAQAwAAAGAMAAABgAAAMAYAAAzAtuGYFIp3afSAAAAABJRU5ErkJggg==
     */

    public String randValue;
    /**
     * No decoding or checking happens here; the text is kept exactly as it was set.
     */
    public String base64Img;
}
