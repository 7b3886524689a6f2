/*
 * Backs up and restores a user's addresses against a server, and saves the sender and receiver of
 * an order as local addresses. The constructor writes the context and user id into static fields
 * that backup, restore and the static getRestoreXml read, so an instance must be built first and
 * the last one built wins. backup reads local records, serialises them with dbConvertXml and posts
 * them; restore posts the request from getRestoreXml and passes the reply through xmlConvertDb to
 * addressdao. Each outcome is reported with a Toast.
 */
package com.talnelin.client.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.talnelin.client.HTTP.HttpPostSend;
import com.talnelin.client.daoImpl.AddressDaoImpl;
import com.talnelin.client.model.Address;
import com.talnelin.client.model.OrderDto;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressFactory {
	/**
	 * Shared by every instance and by the static methods; saveDateLocal also assigns addressdao.
	 */
	private static Context context = null;
	private static String userId = "";
	private static AddressDaoImpl addressdao = null;
	public AddressFactory(Context c,String Id){
		context = c;
		userId = Id;
	}
	public void backup(String type){
		addressdao = new AddressDaoImpl(context);
		List<Address> addresslist=null;
		// Type "0" selects findSendAll; any other value, null included, selects findProvinceAll.
		if("0".equals(type)){
			addresslist= addressdao.findSendAll(userId);
		}else{
			addresslist=addressdao.findProvinceAll(userId);                        
		}
		// An empty list skips the request and only shows the no-addresses message.
		if(addresslist.size()>0){
			String xml = dbConvertXml(addresslist,type);
			HttpPostSend send = new HttpPostSend();
			try{
				String value=send.postSend(xml,"backupAddress");
				// The reply must be a JSON object with a RESULT key; SUCCESS also needs COUNT,
				// whose value is shown in the message.
				JSONObject jsonObject=new JSONObject(value.toString());
				String result=jsonObject.getString("RESULT");
				// Only an empty RESULT or SUCCESS gives feedback; any other value ends without a
				// message, and an exception (a missing RESULT key, an empty reply) shows 备份异常.
				if(result.equals("")){
					Toast.makeText(context, "连接服务器异常", Toast.LENGTH_SHORT).show();
				}else if(result.equals("SUCCESS")){  
					Toast.makeText(context, "备份成功,共上传!"+jsonObject.getString("COUNT")+"条地址", Toast.LENGTH_SHORT).show();					
				}
			}catch(Exception e){
				Toast.makeText(context, "备份异常", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}else{
			Toast.makeText(context, "啊哦.当前没有要备份的地址!", Toast.LENGTH_SHORT).show();
		}
	}
	public void restore(String type){
		addressdao = new AddressDaoImpl(context);
		HttpPostSend backup = new HttpPostSend();
		try {
			// Replies are told apart by value: empty, NORESTORE and ERROR each show their own
			// message, and anything else is parsed as the address array.
			String result = backup.postSend(getRestoreXml(type),"restore");
			if(result.equals("")){
				Toast.makeText(context, "连接服务器异常", Toast.LENGTH_SHORT).show();
			}else if(result.equals("NORESTORE")){
				Toast.makeText(context, "服务器上没有地址!", Toast.LENGTH_SHORT).show();
			}else if(result.equals("ERROR")){
				Toast.makeText(context, "恢复失败,请重试!", Toast.LENGTH_SHORT).show();
			}else{
				List<Address> addressList = xmlConvertDb(result);
				// The type must be numeric: parseInt throws NumberFormatException for anything
				// else, which lands in the catch below and shows 恢复异常 before delByUser is called.
				addressdao.delByUser(Integer.parseInt(type),userId,addressList);
				Toast.makeText(context, "恢复成功!共计下载"+addressList.size()+"条数据", Toast.LENGTH_SHORT).show();	
			}
		}catch (Exception e) {
			Toast.makeText(context, "恢复异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	
	 
	/**
	 * Getter values are XML-escaped; a null field is still written as the text "null".
	 */
	public static String dbConvertXml(List<Address> addressList,String type){
		String result = "";
		StringBuffer xml = new StringBuffer();
		xml.append("<addressList type='"+type+"'>");
		for(Address address : addressList){
			xml.append("<address>");
			xml.append("<name>" + escapeXml(address.getName()) + "</name>");
			xml.append("<countyCode>"+escapeXml(address.getCountyCode())+"</countyCode>");
			xml.append("<cityCode>"+escapeXml(address.getCityCode())+"</cityCode>");
			xml.append("<detailAddress>" + escapeXml(address.getDetailAddress()) + "</detailAddress>");
			xml.append("<provinceName>" + escapeXml(address.getProvinceName()) + "</provinceName>");
			xml.append("<provinceCode>" + escapeXml(address.getProvinceCode()) + "</provinceCode>");
			xml.append("<cityName>" + escapeXml(address.getCityName()) + "</cityName>");
			xml.append("<countyName>" + escapeXml(address.getCountyName()) + "</countyName>");
			xml.append("<mobilePhone>" + escapeXml(address.getMobilePhone()) + "</mobilePhone>");
			xml.append("<userId>" + escapeXml(address.getUserId())+ "</userId>");
			xml.append("<flag>" + address.getFlag() + "</flag>");
			xml.append("</address>");
		}
		xml.append("</addressList>");
		try {
			// getBytes() uses the platform default charset and the bytes are read back as UTF-8,
			// so on a UTF-8 default the text comes back unchanged.
			result = new String(xml.toString().getBytes(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * String.valueOf turns null into the text null before htmlEncode escapes markup characters
	 * such as <, >, & and quotes.
	 */
	private static String escapeXml(Object value){
		return TextUtils.htmlEncode(String.valueOf(value));
	}
	/**
	 * Reads the static userId from the last constructor call, so userId 7 and type 1 give
	 * <address><userId>7</userId><type>1</type></address>.
	 */
	public static String getRestoreXml(String type){
		StringBuffer xml = new StringBuffer();
		xml.append("<address>");
		xml.append("<userId>" + userId + "</userId>");
		xml.append("<type>" + type + "</type>");
		xml.append("</address>");
		return xml.toString();
	}
	/**
	 * Despite the name, the reply is parsed as a JSON array with one Address per element, and
	 * server keys such as mobile, user, address and area fill the phone, user id, detail address
	 * and county fields.
	 */
	public List<Address>  xmlConvertDb(String xml){
		List<Address> list = new ArrayList<Address>();
		Address address = null;
		try {
			
			JSONArray jsonArray=new JSONArray(xml.toString());
			if(jsonArray.length()>0){
				for(int i=0; i<jsonArray.length();i++){
					address=new Address();  
					JSONObject jsonObject2 =(JSONObject)jsonArray.opt(i);
					address.setName(jsonObject2.getString("name"));
					address.setMobilePhone(jsonObject2.getString("mobile"));
					address.setUserId(jsonObject2.getString("user"));
					address.setDetailAddress(jsonObject2.getString("address"));
					// status arrives as a string and goes through parseInt, whose
					// NumberFormatException is not caught here and reaches the caller.
					address.setStatus(Integer.parseInt(jsonObject2.getString("status")));
					address.setCityCode(jsonObject2.getString("cityCode"));
					address.setProvinceName(jsonObject2.getString("province"));
					address.setProvinceCode(jsonObject2.getString("provinceCode"));
					address.setCityName(jsonObject2.getString("city"));
					address.setCountyCode(jsonObject2.getString("areaCode"));
					address.setCountyName(jsonObject2.getString("area"));
					// optInt gives 0 when flag is missing, unlike the other keys, whose absence
					// throws JSONException.
					address.setFlag(jsonObject2.optInt("flag"));
					list.add(address);
				}
				return list;
			}
		} catch (JSONException e) {
			// A JSONException ends parsing, and the addresses built before it are still returned;
			// an empty array gives an empty list.
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Turns the sender (status 0) and receiver (status 1) of an order into Address records. With a
	 * null or empty id, a record is queued as new. With an id whose stored record has the same
	 * name, that record is updated in place and keeps its stored flag. A different name queues a
	 * new record, and an id with no stored record is neither updated nor saved.
	 */
	public static void saveDateLocal(OrderDto order,Context context){
		List<Address> addressList = new ArrayList<Address>();
		Address Sendaddress = new Address();
		Sendaddress.setName(order.getSendName());
		Sendaddress.setMobilePhone(order.getSendPhone());
		Sendaddress.setUserId(order.getUserId());
		Sendaddress.setProvinceName(order.getSendProvinceName());
		Sendaddress.setCityName(order.getSendCityName());
		Sendaddress.setCountyName(order.getSendCountyName());
		Sendaddress.setProvinceCode(order.getSendProvinceCode());
		Sendaddress.setCityCode(order.getSendCityCode());
		Sendaddress.setCountyCode(order.getSendCountryCode());
		Sendaddress.setDetailAddress(order.getSendAddress());
		Sendaddress.setFlag(0);
		Sendaddress.setStatus(0);
		if(order.getSendAddressId() !=null && !"".equals(order.getSendAddressId())){
			addressdao = new AddressDaoImpl(context);
			Address simpleSendAdd = addressdao.findById(order.getSendAddressId());
			if(simpleSendAdd != null){
				if(simpleSendAdd.getName().equals(order.getSendName())){
					Sendaddress.setFlag(simpleSendAdd.getFlag());
					Sendaddress.setId(order.getSendAddressId());
					new AddressDaoImpl(context).updAddress(Sendaddress);
				}else{
					addressList.add(Sendaddress);
				}
			}
		}else{
			addressList.add(Sendaddress); 
		}
		
		
		Address Proaddress = new Address();
		Proaddress.setName(order.getReceiveName());
		Proaddress.setMobilePhone(order.getReceivePhone());
		Proaddress.setUserId(order.getUserId());
		Proaddress.setProvinceName(order.getReceiveProvinceName());
		Proaddress.setCityName(order.getReceiveCityName());
		Proaddress.setCountyName(order.getReceiveCountryName());
		Proaddress.setProvinceCode(order.getReceiveProvinceCode());
		Proaddress.setCityCode(order.getReceiveCityCode());
		Proaddress.setCountyCode(order.getReceiveCountryCode());
		Proaddress.setDetailAddress(order.getReceiveAddress());
		Proaddress.setStatus(1);
		Proaddress.setFlag(0);
		if(order.getReceiveAddressId() !=null && !"".equals(order.getReceiveAddressId())){
			addressdao = new AddressDaoImpl(context);
			Address simpleSendAdd = addressdao.findById(order.getReceiveAddressId());
			if(simpleSendAdd != null){
				if(simpleSendAdd.getName().equals(order.getReceiveName())){
					Proaddress.setFlag(simpleSendAdd.getFlag());
					Proaddress.setId(order.getReceiveAddressId());
					new AddressDaoImpl(context).updAddress(Proaddress);
				}else{
					addressList.add(Proaddress);
				}
			}
		}else{
			addressList.add(Proaddress); 
		}
		
		// saveAll runs only when at least one record was queued, so two in-place updates alone
		// make no save call.
		if(addressList.size()>0){
			addressdao = new AddressDaoImpl(context);
			addressdao.saveAll(addressList);
		}
	}
}
