/*
 * Queries a remote base-data service for delivery-station information over a signed form POST and
 * turns the JSON reply into objects. Each send method first stores a parameter string in the
 * shared paramet field, then calls setParam, which signs that string through process (sorted
 * pairs, a secret prefix and MD5). The request goes through a fresh HttpClient. An XML error body,
 * a non-200 status or any exception makes the method return null. The timestamp and the md5 helper
 * are per-instance state that every call on one object shares.
 */
package com.talnelin.client.common;

import android.util.Log;

import com.talnelin.client.model.DeliveryRangeDto;
import com.talnelin.mvp.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Range {
	/**
	 * 网点查询 yto.BaseData.StationInfo 城市信息查询
	 * yto.BaseData.ProvinceOfCity 城市区县查询 yto.BaseData.CityOfStation
	 */
	public static final String StationInfomethod = "yto.BaseData.StationInfo";
	public static final String ProvinceOfCitymethod = "yto.BaseData.ProvinceOfCity";
	public static final String CityOfStationmethod = "yto.BaseData.CityOfStation";

	
	private MD5 md5 = new MD5();
	private static final String Posturl = "http://203.0.113.10:8088/BaseDataManagent";
	private static final String format = "json"; // 响应格式
	private String method; // API接口名
	private SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Formatted once when the object is created, so every request from one Range instance sends
	 * and signs the same timestamp.
	 */
	private String times = dateformat1.format(new Date());// 时间戳
	private static final String vision = "1.0";// 版本号
	private static final String user_id = "ytoMobile";// 客户编号
	private static final String app_key = "YOUR_APP_KEY";// 用户appKey
	// 请求参数
	private String paramet = null; // 参数字符串
	private String OrgCode; // 网点编号

	/**
	 * The signature covers only paramet, which holds the fixed fields plus method, so the param
	 * value is sent but not signed. paramet must be assigned before this call: while it is still
	 * null, process fails when it splits it.
	 */
	public List<NameValuePair> setParam(String method, String orgCode) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sign", process(paramet)));
		params.add(new BasicNameValuePair("app_key", app_key));
		params.add(new BasicNameValuePair("format", format));
		params.add(new BasicNameValuePair("method", method));
		params.add(new BasicNameValuePair("timestamp", times));
		params.add(new BasicNameValuePair("user_id", user_id));
		params.add(new BasicNameValuePair("v", vision));
		// The value is passed unchanged; both send methods wrap the code first, so an orgCode of
		// 200000 becomes [{'Code':'200000'}].
		params.add(new BasicNameValuePair("param", orgCode));
		return params;
	}

	/**
	 * 网点参数请求
	 * 
	 * @param method API接口名
	 * @param orgCode 网点编号
	 * @return 网点服务信息，失败时为null
	 */
	public DeliveryRangeDto sendRangInfo(String method, String orgCode) {

		// Rebuilt on every call because method varies, and it must be set before setParam, which
		// reads it through process.
		paramet = "app_key=" + app_key + "&format=" + format + "&method=" + method + "&timestamp=" + times + "&user_id="
				+ user_id + "&v=" + vision;
		HttpPost request = new HttpPost(AppUtils.serverUrl(Posturl));
		List<NameValuePair> params = setParam(method, "[{'Code':'" + orgCode + "'}]");
		DeliveryRangeDto dto;
		// A new client is made per call; the finally block shuts it down even after the return of
		// dto.
		HttpClient client = new DefaultHttpClient();
		try {
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			request.setEntity(entity);
			HttpResponse response = client.execute(request);

			// Any other status skips the parsing and falls through to return null.
			if (response.getStatusLine().getStatusCode() == 200) {
				String result = EntityUtils.toString(response.getEntity());
				// 错误时返回XML格式的应答
				if (result.contains("<Response><success>")) {
					return null;
				}
				// getString throws JSONException when a key is missing; the catch below turns that
				// into a null result, not a partly filled dto.
				JSONObject jsonObject = new JSONObject(result.toString());
				dto = new DeliveryRangeDto();
				dto.setQuery_Tel(jsonObject.getString("Query_Tel"));
				dto.setRemark(jsonObject.getString("Remark"));
				dto.setEspecial_Serve(jsonObject.getString("Especial_Serve"));
				dto.setServe_Date(jsonObject.getString("Serve_Date"));
				dto.setStop_Area(jsonObject.getString("Stop_Area"));
				dto.setServe_Area(jsonObject.getString("Serve_Area"));
				return dto;
			}
		} catch (Exception e) {
			Log.e("e", e.getMessage());
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;

	}

	/**
	 * 查询发件网点信息
	 * @param method API接口名
	 * @param orgCode 网点编号
	 * @return 网点列表，失败时为null
	 */
	public List<Map<String,Object>> sendOrgInfo(String method, String orgCode) {

		paramet = "app_key=" + app_key + "&format=" + format + "&method=" + method + "&timestamp=" + times + "&user_id="
				+ user_id + "&v=" + vision;
		HttpPost request = new HttpPost(AppUtils.serverUrl(Posturl));		
		List<NameValuePair> params = setParam(method, "[{'Code':'" + orgCode + "'}]");
		HttpClient client = new DefaultHttpClient();
		try {
			HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
			request.setEntity(entity);
			HttpResponse response = client.execute(request);
			
			if (response.getStatusLine().getStatusCode() == 200) {				
				String result = EntityUtils.toString(response.getEntity());
				if (result.contains("<Response><success>")) {
					return null;
				}
				List<Map<String,Object>> child=new ArrayList<Map<String,Object>>();
				// The reply must be a top-level JSON array; an empty array gives an empty list,
				// which differs from the null returned on failure.
				JSONArray jsonArray = new JSONArray(result.toString());
				for (int i = 0; i < jsonArray.length(); i++) {
					Map<String,Object> maps=new HashMap<String, Object>();
					// A non-object element makes this cast throw; the exception is caught and the
					// whole call returns null.
					JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
					maps.put("Code", jsonObject2.getString("Station_Code"));
					// The display name is the station's out-name with a fixed suffix appended.
					maps.put("Name", jsonObject2.getString("Station_OutName")+"示例快递");
					child.add(maps);
				}
				return child;
			}
		} catch (Exception e) {
			Log.e("e", e.getMessage());
		} finally {
			client.getConnectionManager().shutdown();
		}
		return null;

	}

	/**
	 * 请求url，参数获取
	 * 
	 * @param DataParam
	 *            参数列表组成的一个字符串
	 * @return MD5参数签名
	 */
	@SuppressWarnings("unused")
	public String process(String DataParam) {

		String Secret_Key = "YOUR_SECRET_KEY"; // 秘钥
		// Splitting on '&' yields name=value pieces; sorting the whole pieces orders them by name,
		// e.g. app_key, format, method, timestamp, user_id, v.
		String[] ArrayParameters = DataParam.split("&"); // 参数数组
		Arrays.sort(ArrayParameters); // 参数排序
		StringBuilder sbParamet = new StringBuilder(); // 字符串：存储排序参数
		sbParamet.append(Secret_Key); // 拼接秘钥
		String Sign = null; // 签名
		String ParName;
		String ParValue;

		// 拼接所有参数
		for (int i = 0; i < ArrayParameters.length; i++) {
			// 参数不符合标准
			if (ArrayParameters[i].split("=").length != 2) {
				// The check only prints a message. A piece with no '=' then throws on index 1
				// below, and for a piece with extra '=' only the text up to the second '=' is
				// used.
				System.out.println("参数格式不正确");
			}
			ParName = ArrayParameters[i].split("=")[0].trim();
			ParValue = ArrayParameters[i].split("=")[1].trim();
			// Name and value are joined with no separator, e.g. format=json adds formatjson after
			// the secret key.
			sbParamet.append(ParName + ParValue); // 拼接参数
		}
		Sign = md5.getMD5ofStr(sbParamet.toString()); // MD5参数签名

		return Sign;
	}

	/** * ***************************** set get方法 ******************************** */
	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getOrgCode() {
		return OrgCode;
	}

	public void setOrgCode(String orgCode) {
		OrgCode = orgCode;
	}

}
