/*
 * Builds the registration and login XML requests and posts them through one shared HttpPostSend.
 * Both methods replace the password with its MD5 encoding before placing it in the XML. The
 * username and QQ value are inserted by plain string concatenation. Each method returns the
 * server's reply as given by HttpPostSend.postSend.
 */
package com.talnelin.client.HTTP;

import com.talnelin.client.common.MessageDigestAdapter;

import java.io.UnsupportedEncodingException;

public class SendRequest {

	private static HttpPostSend httpPostSend = new HttpPostSend();

	/**
	 * Same shape as the login request, plus a fixed userSource of 1.
	 */
	public static String registerXmlAdapter(String username, String password, String qq) throws Exception {
		String newusername = "";
		String newpassword = "";
		try {
			newusername = new String(username.getBytes(), "UTF-8");
			String guanjianPW = new String(password.getBytes(), "UTF-8");
			MessageDigestAdapter message = new MessageDigestAdapter("MD5");
			newpassword = message.encode(guanjianPW);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String queryXml = "<Regist>" + "<userName>" + newusername + "</userName>" + "<passWord>" + newpassword
				+ "</passWord>" + "<userSource>1</userSource>" + "<relationqq>" + qq + "</relationqq>" + "</Regist>";
		String ret = httpPostSend.postSend(queryXml, HttpPostSend.USERREGIST);
		return ret;
	}

	/**
	 * Sends the same fields as registerXmlAdapter inside <Login>, without userSource, to the
	 * userLogin method.
	 */
	public static String LoginxmlAdapter(String username, String password, String qq) throws Exception {
		String newusername = "";
		String newpassword = "";
		try {
			newusername = new String(username.getBytes(), "UTF-8");
			String guanjianPW = new String(password.getBytes(), "UTF-8");
			MessageDigestAdapter message = new MessageDigestAdapter("MD5");
			newpassword = message.encode(guanjianPW);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String queryXml = "<Login>" + "<userName>" + newusername + "</userName>" + "<passWord>" + newpassword + "</passWord>" 
		+ "<relationqq>" + qq + "</relationqq>" + "</Login>";
		String ret = httpPostSend.postSend(queryXml, HttpPostSend.USERLOGIN);
		return ret;
	}

}
