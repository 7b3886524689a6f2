/*
 * Maps a request failure to an ExceptionHandle.ResponseThrowable that carries a category code from
 * ERROR and a user-facing message, mostly read from string resources. HTTP errors use the message
 * from the error body's JSON. Status 401 instead sets a re-login text and logs the user out.
 * OperationException messages, and unclassified ones in code&message form, are split into code and
 * message. The instanceof chain is matched top to bottom and the first hit wins.
 */
package com.talnelin.client.activity.http;

import android.database.SQLException;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talnelin.client.activity.R;
import com.talnelin.resourelib.base.BaseResponse;
import com.talnelin.client.activity.utils.YtoAppUtils;
import com.talnelin.log.YtoLog;
import com.talnelin.mvp.commonsdk.http.client.ExceptionHandle;
import com.talnelin.mvp.ex.OperationException;
import com.talnelin.mvp.utils.AtomsUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.regex.PatternSyntaxException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class YtoExceptionHandle {
    /**
     * HTTP status constants. The switch below matches only UNAUTHORIZED, and every other status
     * takes the default branch.
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * Never returns null, because each branch, including the final else, assigns ex before it is
     * logged and returned.
     */
    public static ExceptionHandle.ResponseThrowable handleException(Throwable e) {
        ExceptionHandle.ResponseThrowable ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ex = new ExceptionHandle.ResponseThrowable(e, ERROR.HTTP_ERROR);
            switch (httpException.code()) {
                case UNAUTHORIZED:
                    ex.message = "登录失效，请重新登录";
                    YtoAppUtils.loginOut();
                    break;
                default:
                    try {
                        // Any failure while reading the error body falls back to the generic
                        // network-error text. This covers a missing response, a missing body, an
                        // unreadable body or text that is not JSON. string() reads the body, so it
                        // cannot be read a second time.
                        ex.message = new Gson().fromJson(((HttpException) e).response().errorBody().string(), BaseResponse.class).message;
                    } catch (Exception e2) {
                        ex.message = "网络错误";
                    }
                    break;
            }
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ExceptionHandle.ResponseThrowable(e, ERROR.PARSE_ERROR);
            ex.message = AtomsUtils.getApp().getString(R.string.parse_error);
        } else if (e instanceof ConnectException) {
            ex = new ExceptionHandle.ResponseThrowable(e, ERROR.NETWORD_ERROR);
            ex.message = AtomsUtils.getApp().getString(R.string.network_error);
        } else if (e instanceof SSLHandshakeException) {
            ex = new ExceptionHandle.ResponseThrowable(e, ERROR.SSL_ERROR);
            ex.message = AtomsUtils.getApp().getString(R.string.ssl_error);
        } else if (e instanceof ConnectTimeoutException) {
            ex = new ExceptionHandle.ResponseThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.message = AtomsUtils.getApp().getString(R.string.timeout_error);
        } else if (e instanceof SocketTimeoutException) {
            ex = new ExceptionHandle.ResponseThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.message = AtomsUtils.getApp().getString(R.string.timeout_error);
        } else if (e instanceof UnknownHostException) {
            ex = new ExceptionHandle.ResponseThrowable(e, ERROR.IO_ERROR);
            ex.message = AtomsUtils.getApp().getString(R.string.io_error);
        } else if (e instanceof OperationException) {
            ex = new ExceptionHandle.ResponseThrowable(e, ERROR.OPERATION_ERROR);
            // Only the first two pieces are used, so text after a second & is dropped. For
            // example, "500&Server busy" from assertSuccess gives code "500" and message "Server
            // busy". Without an &, the whole text becomes the message and the code stays "1007".
            String error[] = e.getMessage().split("&");
            if (error.length > 1) {
                ex.code = error[0];
                ex.message = error[1];
            } else {
                ex.message = e.getMessage();
            }
        } else if (e instanceof PatternSyntaxException) {
            ex = new ExceptionHandle.ResponseThrowable(e, ERROR.UNKNOWN);
            ex.message = AtomsUtils.getApp().getString(R.string.pattern_syntax_exception);
        } else if (e instanceof android.database.SQLException) {
            ex = new ExceptionHandle.ResponseThrowable(e, ERROR.UNKNOWN);
            ex.message = AtomsUtils.getApp().getString(R.string.sql_exception);
        } else if (e instanceof ClassNotFoundException) {
            ex = new ExceptionHandle.ResponseThrowable(e, ERROR.UNKNOWN);
            ex.message = AtomsUtils.getApp().getString(R.string.class_not_found_exception);
        } else if (e instanceof NumberFormatException) {
            ex = new ExceptionHandle.ResponseThrowable(e, ERROR.UNKNOWN);
            ex.message = AtomsUtils.getApp().getString(R.string.number_format_exception);
        } else if (e instanceof NoClassDefFoundError) {
            ex = new ExceptionHandle.ResponseThrowable(e, ERROR.UNKNOWN);
            ex.message = AtomsUtils.getApp().getString(R.string.no_class_def_found_error);
        } else if (e instanceof NoSuchMethodException) {
            ex = new ExceptionHandle.ResponseThrowable(e, ERROR.UNKNOWN);
            ex.message = AtomsUtils.getApp().getString(R.string.no_such_method_exception);
        } else if (e instanceof NoSuchFieldException) {
            ex = new ExceptionHandle.ResponseThrowable(e, ERROR.UNKNOWN);
            ex.message = AtomsUtils.getApp().getString(R.string.no_such_field_exception);
        } else if (e instanceof IndexOutOfBoundsException) {
            ex = new ExceptionHandle.ResponseThrowable(e, ERROR.UNKNOWN);
            ex.message = AtomsUtils.getApp().getString(R.string.index_out_of_bounds_exception);
        } else if (e instanceof IllegalArgumentException) {
            ex = new ExceptionHandle.ResponseThrowable(e, ERROR.UNKNOWN);
            ex.message = AtomsUtils.getApp().getString(R.string.illegal_argument_exception);
        } else if (e instanceof InstantiationException) {
            ex = new ExceptionHandle.ResponseThrowable(e, ERROR.UNKNOWN);
            ex.message = AtomsUtils.getApp().getString(R.string.instantiation_exception);
        } else {
            ex = new ExceptionHandle.ResponseThrowable(e, ERROR.UNKNOWN);
            // A null message gives an empty array, so the network-error text is used. A text like
            // "E01&Bad input" yields code "E01" and message "Bad input". Any other text replaces
            // the raw message, assigned just above, with the network-error text.
            String error[] = e.getMessage() != null ? e.getMessage().split("&") : new String[0];
            ex.message = e.getMessage();
            if (error.length > 1) {
                ex.code = error[0];
                ex.message = error[1];
            } else {
                ex.message = AtomsUtils.getApp().getString(R.string.network_error);
            }
        }
        // Logs the original throwable's message, which can be null, after mapping. The returned ex
        // carries the mapped text instead.
        YtoLog.e(e.getMessage());
        return ex;
    }


    /**
     * 约定异常
     */
    public class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;

        /**
         * 连接超时
         */
        public static final int TIMEOUT_ERROR = 1006;
        /**
         * 调用错误
         */
        public static final int OPERATION_ERROR = 1007;
        /**
         * 连接错误
         */
        public static final int IO_ERROR = 1008;

    }

    /**
     * Local response exception. The int constructor stores the category as a decimal string, so
     * 1007 becomes "1007". Both constructors start with the unknown-error resource text until a
     * caller overwrites message. getMessage returns that field rather than the text derived from
     * the cause.
     */
    public static class ResponseThrowable extends Exception {
        public String code;
        public String message;

        public ResponseThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = String.valueOf(code);
            this.message = AtomsUtils.getApp().getString(R.string.unknown_error);
        }

        public ResponseThrowable(Throwable throwable, String code) {
            super(throwable);
            this.code = code;
            this.message = AtomsUtils.getApp().getString(R.string.unknown_error);
        }

        public String getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }

        /**
         * Produces the same code&message form that the OperationException branch splits apart.
         */
        public String getCodeAndMessage() {
            return code + "&" + message;
        }
    }

    /**
     * 服务器异常
     */
    public class ServerException extends RuntimeException {
        /**
         * ServerException is a non-static inner class, so creating one needs an enclosing
         * YtoExceptionHandle instance. Its public fields are read and written directly.
         */
        public int code;
        public String message;
    }
}
