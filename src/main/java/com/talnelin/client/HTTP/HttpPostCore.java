/*
 * Sends an XML payload to the server as a URL-encoded form POST with two fields: the XML itself,
 * and an MD5 digest of the XML with a partner key appended. connect uses the shared client from
 * HttpClientParams and reads the body through BasicResponseHandler. addCustDetails builds its own
 * client with 6-second connect and read timeouts, reads only 2xx bodies, and shuts that client
 * down afterwards. Both methods return an empty string when the request fails, printing the
 * exception instead of throwing it.
 */
package com.talnelin.client.HTTP;

import android.util.Log;

import com.talnelin.client.common.MessageDigestAdapter;
import com.talnelin.mvp.utils.AppUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpPostCore {

	private String TAG="HttpPostCore";

	
	public HttpPostCore() {

	}

	/**
	 * Returns the response body. It returns "" when the request fails with an IOException,
	 * including a response status of 300 or above.
	 */
	public static String connect(String url, String xml) {
		String result="";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("logistics_interface", xml));
		try {
			// If EncryptMD5 throws, the data_digest field is left out and the request is still
			// sent with only logistics_interface.
			nameValuePairs.add(new BasicNameValuePair("data_digest", EncryptMD5(xml, "YOUR_PARTNER_KEY")));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		UrlEncodedFormEntity entity = null;
		try {
			entity = new UrlEncodedFormEntity(nameValuePairs,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();

		}
		HttpPost request = new HttpPost(AppUtils.serverUrl(url));
		request.setEntity(entity);

		// BasicResponseHandler returns the body as a string for statuses below 300. Otherwise it
		// throws HttpResponseException, a subclass of IOException, so the catch below runs and
		// result stays "".
		ResponseHandler responseHandler = new BasicResponseHandler();
		try {
			 HttpClient httpClient=HttpClientParams.getHttpClient();
			 result = (String)httpClient.execute(request, responseHandler);
			 Log.i("---------------------------->>", "连接服务器成功!");
		} catch (IOException e) {
			  Log.i("---------------------------->>", "连接服务器失败!");
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The digest input is the XML with the partner id appended directly, with no separator. For
	 * example, "<a/>" and "k" are hashed as "<a/>k". The output format is decided by
	 * MessageDigestAdapter.
	 */
	public static String EncryptMD5(String xml, String parterid) throws Exception {
		MessageDigestAdapter messageDigest = new MessageDigestAdapter("MD5");
		xml = xml + parterid;
		return messageDigest.encode(xml);
	}

	public static String addCustDetails(String url,String removeString) {
	      //请求httpRequest
	      HttpPost httpRequest =new HttpPost(AppUtils.serverUrl(url));
	      //添加请求参数
	      List<NameValuePair> params=new ArrayList<NameValuePair>();
	      int code = 0;
	      String strRes="";
	        //取得HPPtClient
	      HttpClient httpclient=new DefaultHttpClient();
	        try {
	        	params.add(new BasicNameValuePair("logistics_interface", removeString));
	
				params.add(new BasicNameValuePair("data_digest", EncryptMD5(removeString, "YOUR_PARTNER_KEY")));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
	      try {
	             //设置httpRequest要提交的是什么样的数据
	        httpRequest.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
	        HttpParams httpParameters = httpclient.getParams();
	       // Both timeouts are in milliseconds.
	       int timeoutConnection = 6000;
	
	       HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
	       int timeoutSocket = 6000;
	       HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
	       HttpResponse httpResponse=httpclient.execute(httpRequest);
	       code = httpResponse.getStatusLine().getStatusCode();
	       // Only 2xx responses are read. For a 404, strRes stays "" while code keeps 404 for the
	       // log below.
	       if (code >= 200 && code<300){
	    	   strRes= EntityUtils.toString(httpResponse.getEntity());
	       }

	      } catch (UnsupportedEncodingException e) {
	     e.printStackTrace();
	      } catch (ClientProtocolException e) {
	     e.printStackTrace();
	      } catch (IOException e) {
	     e.printStackTrace();
	      } finally {
	        httpclient.getConnectionManager().shutdown();
	      }

	      // Logs 0 when no response was received at all.
	      Log.e("请求结果", code + "" );
	      return strRes;
		}

}
