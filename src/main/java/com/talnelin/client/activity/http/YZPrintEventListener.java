/*
 * Logs OkHttp call events under the tag HttpEvent. FACTORY creates one listener per call and gives
 * it a sequential id starting at 1, along with the creation time in milliseconds. Each logged line
 * shows the padded id, the milliseconds elapsed since that time, and an event name. Logging covers
 * call start, call end, call failure, connect start, connect failure, connection acquisition, and
 * response headers whose status is not 200. The remaining callbacks do nothing.
 */
package com.talnelin.client.activity.http;

import com.talnelin.log.YtoLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description: 自定义http网络请求状态监听
 */
public class YZPrintEventListener extends EventListener {
    private static final String TAG = "HttpEvent";
    public static final Factory FACTORY = new Factory() {
        // getAndIncrement keeps ids unique even when calls are created on several threads at once.
        // It hands out 1, 2, 3 and so on for the life of the process.
        final AtomicLong nextCallId = new AtomicLong(1L);

        @Override
        public EventListener create(Call call) {
            long callId = this.nextCallId.getAndIncrement();
            return new YZPrintEventListener(callId, System.currentTimeMillis());
        }
    };
    private final long callId;
    /**
     * Holds System.currentTimeMillis() from FACTORY, so every elapsed value printed is in
     * milliseconds, not nanoseconds.
     */
    private final long callStartNanos;

    public YZPrintEventListener(long callId, long startTime) {
        this.callId = callId;
        this.callStartNanos = startTime;
    }

    private void printEvent(String name) {
        long elapsedNanos = System.currentTimeMillis() - this.callStartNanos;
        // %07d pads the id to seven digits. For example, call 42 logging callStart 135 ms after
        // creation prints "0000042 135 callStart".
        YtoLog.aTag(TAG, String.format(Locale.CHINA, "%07d %d %s", this.callId, elapsedNanos, name));
    }

    @Override
    public void callStart(Call call) {
        this.printEvent("callStart");
    }

    @Override
    public void dnsStart(Call call, String domainName) {

    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {

    }

    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        InetAddress address = inetSocketAddress.getAddress();
        // getAddress returns null when the host was not resolved, so the text UNKNOWN is logged
        // instead of an IP.
        String ip = address != null ? address.getHostAddress() : "UNKNOWN";
        this.printEvent("connectStart.host:" + inetSocketAddress.getHostName() + ",IP:" + ip + ",port:" + inetSocketAddress.getPort());
    }

    @Override
    public void secureConnectStart(Call call) {

    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {

    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {

    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        this.printEvent("connectFailed");
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        // Logs the request URL's path segments as a list, together with the remote address of the
        // acquired connection's socket.
        this.printEvent("connectionAcquired.call.path:" + call.request().url().pathSegments() + ",connect:" + connection.socket().getInetAddress());
    }

    public void connectionReleased(Call call, Connection connection) {
    }

    @Override
    public void requestHeadersStart(Call call) {

    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {

    }

    @Override
    public void requestBodyStart(Call call) {

    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {

    }

    @Override
    public void responseHeadersStart(Call call) {

    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        // Only statuses other than 200 are logged, with the code and the reason phrase joined by
        // &. A 204 or 304 is therefore logged as well.
        if (response.code() != 200) {
            this.printEvent("responseHeadersEnd:" + response.code() + "&" + response.message());
        }
    }

    @Override
    public void responseBodyStart(Call call) {

    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {

    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        this.printEvent("callEnd");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        this.printEvent("callFailed:" + ioe.getMessage());
    }
}
