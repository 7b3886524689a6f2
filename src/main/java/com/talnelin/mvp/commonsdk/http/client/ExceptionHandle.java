/*
 * Turns any throwable from a request or local operation into a ResponseThrowable that carries a
 * string code and a user-facing message read from app string resources. handleException walks an
 * instanceof chain, takes the first branch that matches, picks one of the ERROR codes or a code
 * carried by the exception, and logs the original message before returning. BaseObserver routes
 * every error that is not already a ResponseThrowable through it, so subclasses only ever see this
 * type.
 */
package com.talnelin.mvp.commonsdk.http.client;

import android.database.SQLException;

import com.google.gson.JsonParseException;
import com.talnelin.log.YtoLog;
import com.talnelin.mvp.commonsdk.R;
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

/**
 *
 * 异常处理类
 *
 */
public class ExceptionHandle {

    /**
     * HTTP status codes compared against HttpException.code() to choose the message for
     * HTTP_ERROR.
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
     * Numeric codes stored as strings in ResponseThrowable.code to classify the failure.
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
         * api服务器错误
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * SSL证书验证失败
         */
        public static final int SSL_ERROR = 1005;
        /**
         * 连接超时
         */
        public static final int TIMEOUT_ERROR = 1006;
        /**
         * 操作异常
         */
        public static final int OPERATION_ERROR = 1007;
        /**
         * IO异常
         *
         */
        public static final int IO_ERROR = 1008;
    }

    /**
     * Carries a server-supplied code and message; handleException copies both into the
     * ResponseThrowable unchanged.
     */
    public class ServerException extends RuntimeException {
        public int code;
        public String message;
    }

    public static ResponseThrowable handleException(Throwable e) {
        ResponseThrowable ex;
        // Order matters: each throwable gets the first branch it matches, so a subclass placed
        // after its superclass's branch would never be reached.
        if (e instanceof HttpException) {             //HTTP错误
            HttpException httpException = (HttpException) e;
            ex = new ResponseThrowable(e, ERROR.HTTP_ERROR);
            switch (httpException.code()) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                    // The status is prefixed to the resource text, e.g. 404 yields "404" followed
                    // by the please_check_network string, with code "1003".
                    ex.message = httpException.code() + AtomsUtils.getApp().getString(R.string.please_check_network);
                    break;
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                    ex.message = httpException.code() + AtomsUtils.getApp().getString(R.string.connect_timeout);
                    break;
                // Any status not listed, such as 418, still maps to HTTP_ERROR but with the
                // network_error text.
                default:
                    ex.message = httpException.code() + AtomsUtils.getApp().getString(R.string.network_error);
                    break;
            }
            YtoLog.e(e.getMessage());
            return ex;
        } else if (e instanceof ServerException) {    //服务器返回的错误
            ServerException resultException = (ServerException) e;
            // The server's own int code replaces the ERROR codes here.
            ex = new ResponseThrowable(resultException, resultException.code);
            ex.message = resultException.message;
            YtoLog.e(e.getMessage());
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ResponseThrowable(e, ERROR.PARSE_ERROR);
            ex.message = AtomsUtils.getApp().getString(R.string.parsing_error);
            YtoLog.e(e.getMessage());
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ResponseThrowable(e, ERROR.NETWORD_ERROR);
            ex.message = AtomsUtils.getApp().getString(R.string.please_check_network);
            YtoLog.e(e.getMessage());
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponseThrowable(e, ERROR.SSL_ERROR);
            ex.message = AtomsUtils.getApp().getString(R.string.certificate_validation_failed);
            YtoLog.e(e.getMessage());
            return ex;
        } else if (e instanceof ConnectTimeoutException) {
            ex = new ResponseThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.message = AtomsUtils.getApp().getString(R.string.connect_timeout);
            YtoLog.e(e.getMessage());
            return ex;
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponseThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.message = AtomsUtils.getApp().getString(R.string.connect_timeout);
            YtoLog.e(e.getMessage());
            return ex;
        } else if (e instanceof UnknownHostException) {
            ex = new ResponseThrowable(e, ERROR.IO_ERROR);
            ex.message = AtomsUtils.getApp().getString(R.string.io_error);
            YtoLog.e(e.getMessage());
            return ex;
        } else if (e instanceof OperationException) {
            ex = new ResponseThrowable(e, ERROR.OPERATION_ERROR);
            // Messages of the form code&text are split, e.g. "E01&Bad input" gives code "E01" and
            // message "Bad input"; without an ampersand the code stays "1007" and the whole
            // message is shown.
            String[] errorMsg = e.getMessage().split("&");
            if (errorMsg.length > 1){
                ex.code = errorMsg[0];
                ex.message = errorMsg[1];
            } else {
                ex.message = e.getMessage();
            }
            YtoLog.e(e.getMessage());
           return ex;
        } else if (e instanceof PatternSyntaxException
                || e instanceof SQLException
                || e instanceof ClassNotFoundException
                || e instanceof NumberFormatException
                || e instanceof NoClassDefFoundError
                || e instanceof NoSuchMethodException
                || e instanceof NoSuchFieldException
                || e instanceof IndexOutOfBoundsException
                || e instanceof IllegalArgumentException
                || e instanceof InstantiationException) {
            // Everything in this group shares the UNKNOWN code and differs only in the message.
            ex = new ResponseThrowable(e, ERROR.UNKNOWN);
            // NumberFormatException and PatternSyntaxException are subclasses of
            // IllegalArgumentException, so they must be tested before it or they would get the
            // IllegalArgumentException text.
            if (e instanceof PatternSyntaxException) {
                ex.message = AtomsUtils.getApp().getString(R.string.PatternSyntaxException);
            } else if (e instanceof SQLException) {
                ex.message = AtomsUtils.getApp().getString(R.string.SQLException);
            } else if (e instanceof ClassNotFoundException) {
                ex.message = AtomsUtils.getApp().getString(R.string.ClassNotFoundException);
            } else if (e instanceof NumberFormatException) {
                ex.message = AtomsUtils.getApp().getString(R.string.NumberFormatException);
            } else if (e instanceof NoClassDefFoundError) {
                ex.message = AtomsUtils.getApp().getString(R.string.NoClassDefFoundError);
            } else if (e instanceof NoSuchMethodException) {
                ex.message = AtomsUtils.getApp().getString(R.string.NoSuchMethodException);
            } else if (e instanceof NoSuchFieldException) {
                ex.message = AtomsUtils.getApp().getString(R.string.NoSuchFieldException);
            } else if (e instanceof IndexOutOfBoundsException) {
                ex.message = AtomsUtils.getApp().getString(R.string.IndexOutOfBoundsException);
            } else if (e instanceof IllegalArgumentException) {
                ex.message = AtomsUtils.getApp().getString(R.string.IllegalArgumentException);
            } else if (e instanceof InstantiationException) {
                ex.message = AtomsUtils.getApp().getString(R.string.InstantiationException);
            }
            YtoLog.e(e.getMessage());
            return ex;
        } else {
            ex = new ResponseThrowable(e, ERROR.UNKNOWN);
            // Exceptions without a message fall back to the generic network hint
            String[] errorMsg = e.getMessage() == null ? new String[0] : e.getMessage().split("&");
            ex.message = e.getMessage();
            // Only the first two parts are used: "a&b&c" gives code "a" and message "b"; a message
            // with no ampersand keeps code "1000" and gets the generic hint.
            if (errorMsg.length > 1){
                ex.code = errorMsg[0];
                ex.message = errorMsg[1];
            } else {
                ex.message = AtomsUtils.getApp().getString(R.string.please_check_network);
            }
            YtoLog.e(e.getMessage());
            return ex;
        }
    }


    /**
     * Exception handed to BaseObserver subclasses; the wrapped throwable is kept as its cause.
     */
    public static class ResponseThrowable extends Exception {
        public String code;
        public String message;

        public ResponseThrowable(Throwable throwable, int code) {
            super(throwable);
            // The int is stored as text, e.g. 1003 becomes "1003", so ERROR codes and codes parsed
            // from messages share one field.
            this.code = String.valueOf(code);
            // Default text until handleException overwrites it.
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
         * Joins with the same ampersand that handleException splits on for OperationException and
         * unclassified messages, e.g. code "E01" and message "Bad input" give "E01&Bad input".
         */
        public String getCodeAndMessage(){
            return this.code + "&" + this.message;
        }
    }
}
