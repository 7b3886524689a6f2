/*
 * Looks up the tracking history of one waybill number. getCreateXml wraps the escaped number in a
 * batch-query XML request, EncryptMD5 signs it with a partner key, and send POSTs the XML, digest
 * and type as form fields and returns the raw response body. parserXml calls send, parses the XML
 * reply and turns each step element into a map of time, orgName and detail, rewriting known scan
 * remarks into display text.
 */
package com.talnelin.client.common;

import android.util.Log;

import com.talnelin.mvp.utils.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class WaybillSearchCon{
	
	/**
	 * 查询运单轨迹
	 *
	 * logistics_interface  查询请求的xml，用UTF-8编码传输
	 * data_digest  logistics_interface + 合作伙伴密钥的签名，见 EncryptMD5
	 * type  online 指调用线上正式发布的api
	 */
    public String send(String waybill) {
        // Stays null when building, sending or reading the request fails.
        String waybillSearchResult = null;
        HttpClient client = new DefaultHttpClient();
        try {
            String logistics_interface=getCreateXml(waybill);
            String url = "http://tracking.example/ordws/Vip15Servlet";//线上正式
			ArrayList<NameValuePair> al=new ArrayList<NameValuePair>();
			al.add(new BasicNameValuePair("logistics_interface",logistics_interface));
			// The digest is taken over the raw XML before form encoding, as EncryptMD5 expects.
			al.add(new BasicNameValuePair("data_digest", EncryptMD5(logistics_interface,"YOUR_PARTNER_KEY")));
			al.add(new BasicNameValuePair("type", "online"));//online 线上正式发布的api
			UrlEncodedFormEntity uefe=new UrlEncodedFormEntity(al,"UTF-8");//格式化输出用utf-8
			HttpPost method= new HttpPost(AppUtils.serverUrl(url));
			method.setEntity(uefe);
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			// BasicResponseHandler returns the body for statuses below 300 and throws otherwise;
			// that exception is caught, leaving the result null.
			waybillSearchResult = client.execute(method, responseHandler);
        } catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
        return waybillSearchResult;
    }
	
	/**
	 * data_digest
		对未做 URLEncode 之前的 logistics_interface + 合作伙伴密钥做 MD5，
	再做 Base64 编码后的字符串
	 */
	public static String EncryptMD5(String aCasUrl, String aKey)
			throws Exception {
		// The key is appended after the text. The 16-byte MD5 digest always Base64-encodes to 24
		// characters.
		String lCipher = aCasUrl + aKey;
		return new String(Base64.encodeBase64(DigestUtils.md5(lCipher
				.getBytes("UTF-8"))));
	}
	
	public static String getCreateXml(String seq) {
		// 转义xml特殊字符
		String mailNo = seq == null ? null : seq.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
		String queryXml="<BatchQueryRequest>"
				+ "<logisticProviderID>YTO</logisticProviderID>"
				+ "<clientID>YOUR_CLIENT_ID</clientID>"
				+ "<orders>"
				+ "<order>"
				+ "<mailNo>"+mailNo+"</mailNo>"
				+ "</order>"
				+ "</orders>"
				+ "</BatchQueryRequest>";
		return queryXml;
	}
	
	public ArrayList<HashMap<String, String>> parserXml(String waybilNo) {
		ArrayList<HashMap<String, String>> al = new ArrayList<HashMap<String, String>>();
		try {
			String fileName=send(waybilNo);
			// Null stands for no usable response; a reply with no step elements instead returns an
			// empty list.
			if(fileName ==null || "".equals(fileName)){
				return null;
			}
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			// getBytes uses the platform default charset to turn the reply back into bytes for the
			// parser.
			Document document = db.parse(new ByteArrayInputStream(fileName.getBytes()));
			NodeList steps = document.getElementsByTagName("step");
			// 输出步骤信息
			if (steps.getLength() > 0) {
				for (int i = 0; i < steps.getLength(); i++) {
					Node nodes = steps.item(i);
					HashMap<String,String> map = new HashMap<String, String>();
					NodeList nodelist = nodes.getChildNodes();
					// Reset for each step; the remark text can use the name only if a name element
					// comes before remark in that step.
					String name = null;
					for (int j = 0; j < nodelist.getLength(); j++) {
						Node node = nodelist.item(j);
						// Skips empty elements and the whitespace text nodes between elements,
						// which have no first child.
						if (node.getFirstChild() == null) {
							continue;
						}
						String nodename = node.getNodeName().trim();
						String nodevalue = node.getFirstChild().getNodeValue().trim();
						if("name".equals(nodename)){
							name = nodevalue;
						}
						if("acceptTime".equals(nodename)){
							// Drops the last six characters, so a 25-character value keeps its
							// first 19.
							map.put("time", nodevalue.substring(0, nodevalue.length()-6));
						}
						if("acceptAddress".equals(nodename)){
							map.put("orgName", nodevalue);
						}
						if("remark".equals(nodename)){
							String opName = nodevalue;
							// Only the listed scan remarks are rewritten; any other remark is
							// stored as it is.
							if("装件入车扫描".equals(opName)||"发车扫描".equals(opName)){
								opName = "\u5df2\u53d1\u51fa";
							}else if("派件扫描".equals(opName)){
								opName = "\u6d3e\u4ef6\u5458:"+name+"\u6d3e\u4ef6\u4e2d";
								// Without a preceding name element, the composed text is replaced
								// by fixed text.
								if(name == null){
									opName ="还未派件";
								}
							}else if("签收录入".equals(opName)){
								opName = "\u7b7e\u6536\u4eba:"+name;
								if(name == null){
									opName ="未签收";
								}
							}else if ("下车扫描".equals(opName)||"到车扫描".equals(opName)) {
								opName = "已收入";
							}else if ("留仓件入扫描".equals(opName)) {
								opName = "\u7559\u4ed3\u4ef6\u626b\u63cf";
							}else if("航空提货扫描".equals(opName)){
								opName = "航空提货扫描";
							}else if("拆包扫描".equals(opName)){
								opName = "拆包扫描";
							}
							map.put("detail", opName);
						}
					}
					// Added even when none of the tags matched, so the list has one map per step
					// element.
					al.add(map);
				}
			}
			return al;
		}catch (FileNotFoundException e){
			System.out.println(e.getMessage());
		}catch (ParserConfigurationException e){
			System.out.println(e.getMessage());
		} catch (SAXException e) {
			System.out.println(e.getMessage());
		} catch (IOException e) {
			System.out.println(e.getMessage());
		} catch (OutOfMemoryError e) {

			// An OutOfMemoryError during lookup or parsing is logged, and the method returns null.
			Log.e("error", "未知单号");
		}
		return null;
	}
}
