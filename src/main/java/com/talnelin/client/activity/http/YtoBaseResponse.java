/*
 * Generic response envelope with a string code, a message, a payload and a few extra string
 * fields. A response counts as a success only when its code equals "200". assertSuccess turns any
 * other code into an OperationException whose message has the form code&message.
 * YtoExceptionHandle splits that form back into code and message.
 */
package com.talnelin.client.activity.http;

import com.talnelin.mvp.ex.OperationException;
import com.talnelin.mvp.utils.StringUtils;

public class YtoBaseResponse<T> {

    public static final String CODE_SUCCESS = "200";
    public static final String CODE_401 = "401";
    private String message;
    private String code;
    private String qrCode;
    private String status;
    private String costTime;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private T data;


    public boolean isSuccess() {
        // The constant is the receiver of equals, so a null code simply counts as a failure.
        return CODE_SUCCESS.equals(code);
    }

    public String getMessage() {
        // The getter stores the fallback text in the field itself. A failed response with an empty
        // message therefore keeps reporting that text. A successful response with no message still
        // returns it empty.
        if (StringUtils.isEmpty(message) && !isSuccess()) {
            message = "服务器未知异常";
        }
        return message;
    }

    public String getCodeAndMessage() {
        return getCode() + "&" + getMessage();
    }

    public YtoBaseResponse<T> setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getCode() {
        return code;
    }

    public YtoBaseResponse<T> setCode(String code) {
        this.code = code;
        return this;
    }

    public String getCostTime() {
        return costTime;
    }

    public void setCostTime(String costTime) {
        this.costTime = costTime;
    }

    public YtoBaseResponse<T> assertSuccess() {
        if (!isSuccess()) {
            // For example, code "500" with no message throws with the text "500&" followed by the
            // fallback message.
            throw new OperationException(getCode() + "&" + getMessage());
        }
        return this;
    }

    public T getData() {
        return data;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setData(T data) {
        this.data = data;
    }
}
