/*
 * Fetches one page of a user's orders: getCreateXml builds an XML OrderSearch request,
 * HttpPostSend posts it under the name "orderQuery", and the JSON array in the reply becomes a
 * list of maps with one map per order. The result is null when the reply is empty or the array has
 * no elements, so callers must check for null rather than for an empty list.
 */
package com.talnelin.client.method;

import com.talnelin.client.HTTP.HttpPostSend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderListResut {
	public List<Map<String, Object>> getSum1(String usercode, int pageindex,
			int pagesize) throws Exception {

		String xmlstr = "";
		String returnJsonStr = "";
		List<Map<String, Object>> orderList = null;
		Map<String, Object> map = null;
		HttpPostSend hps = new HttpPostSend();
		xmlstr = getCreateXml(usercode, pageindex, pagesize);
		returnJsonStr = hps.postSend(xmlstr, "orderQuery");
		try {
			if (returnJsonStr.equals("")) {
				orderList = null;
			} else {
				JSONArray ja = new JSONArray(returnJsonStr.toString());
				if (ja.length() > 0) {
					orderList = new ArrayList<Map<String, Object>>();
					for (int i = 0; i < ja.length(); i++) {
						map = new HashMap<String, Object>();
						// Each element is cast to JSONObject; an element that is not an object
						// throws ClassCastException, which the JSONException handler below does
						// not catch.
						JSONObject jb = (JSONObject) ja.opt(i);
						// getString throws JSONException when a key is absent, which aborts the
						// whole page: the handler prints and rethrows it, so no partial list is
						// returned.
						String orderCode = jb.getString("orderLogisticsCode");// 订单号
						String waybillcode = jb.getString("wayBillNo");// 单号
						String sender_time = jb.getString("orderCreateTime");// 下单时间
						String recipients_mobile = jb
								.getString("recipientMobile");// 收件人手机
						String recipients_phone = jb
								.getString("recipientPhone");// 收件人电话
						String recipients = jb.getString("recipientName");// 收件人名字
						String recipients_adress = jb
								.getString("recipientAddress");// 收件人详细地址
						String recipients_sheng = jb
								.getString("recipientProvName");
						String recipients_city = jb
								.getString("recipientCityName");
						String recipients_county = jb
								.getString("recipientCountyName");
						String orderstatus = jb.getString("orderStatus");// 订单状态
						String flag = jb.getString("orderFlag");
						map.put("orderLogisticsCode", orderCode);
						map.put("orderCreateTime", sender_time);
						map.put("recipientName", recipients);
						map.put("recipientMobile", recipients_mobile);
						map.put("recipientPhone", recipients_phone);
						map.put("recipientAddress", recipients_adress);
						map.put("recipientProvName", recipients_sheng);
						map.put("recipientCityName", recipients_city);
						map.put("recipientCountyName", recipients_county);
						// The reply key wayBillNo is stored under waybillNo with a lowercase b,
						// while every other key is copied under its own name.
						map.put("waybillNo", waybillcode);
						map.put("orderStatus", orderstatus);
						map.put("orderFlag", flag);
						orderList.add(map);
					}
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			throw e1;
		}
		return orderList;
	}

	/**
	 * Builds the request body by plain concatenation, e.g. usercode "u1", pageindex 2, pagesize 10
	 * gives
	 * <OrderSearch><userId>u1</userId><pageIndex>2</pageIndex><pageSize>10</pageSize><channelSource>1</channelSource></OrderSearch>.
	 */
	private static String getCreateXml(String usercode, int pageindex,
			int pagesize) {
		String xml_orderList = "<OrderSearch>" + "<userId>" + usercode
				+ "</userId>" + "<pageIndex>" + pageindex + "</pageIndex>"
				+ "<pageSize>" + pagesize + "</pageSize>"
				+ "<channelSource>1</channelSource>" + "</OrderSearch>";
		return xml_orderList;
	}

}
