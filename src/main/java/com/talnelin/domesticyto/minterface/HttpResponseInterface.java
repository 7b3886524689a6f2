package com.talnelin.domesticyto.minterface;

/**
 * T is the type of the parsed payload passed to reData.
 */
public interface HttpResponseInterface<T> {

    /**
     *  正常返回data数据
     */
    void reData(T data);

    /**
     *  错误回调
     * @param code 错误码
     * @param message 错误信息
     * @param errorMsg 原始错误内容
     */
    void onFail(int code, String message, String errorMsg);

    /**
     *  完成回调
     */
    void onComplete();
}
