/*
 * Names the method values the server accepts. postSend appends one of them to a fixed servlet
 * address as the method query parameter, then passes the XML to HttpPostCore.connect and returns
 * its result.
 */
package com.talnelin.client.HTTP;

public class HttpPostSend {
	    public static final String BOUND="bound";//绑定
	    public static final String RESTORE="restore";//还原
	    public static final String CANCEL="cancel";//注销账号
	    public static final String SAVESUBSRIBE="saveSubsribe";//保存
		public static final String USERREGIST="userRegist";//用户注册
		public static final String USERLOGIN="userLogin";//用户登陆
		public static final String MODIFYUSERINFO="modifyUserInfo";//用户信息修改
		public static final String ORDERCREATE="orderCreate";//新增订单
		public static final String ORDERQUERY="orderQuery";//订单查询
		public static final String MODIFYPASSWORD="modifyPassword";//用户密码修改
		public static final String STATISFIED="appraise";//用户评价
		public static final String FOUNDPWD="foundpwd";//找回密码
		public static final String VALIDATEQQ="validateqq";//验证QQ
		public static final String BACKUPADDRESS="backupAddress";//备用地址
		public static final String QUERYSUBSRIBE="querySubsribe";//查询
	    public static final String URL="http://api.example/clt/OrderServlet?method=";
	     
	    public String postSend(final String xml, final String method) throws Exception {
	        // Encodes the XML with the platform default charset and decodes it as UTF-8, so the
	        // text comes back unchanged only when the default charset is UTF-8.
	        String newxml= new String(xml.getBytes (),"UTF-8");  
	        // For example, USERLOGIN yields "...OrderServlet?method=userLogin".
	        String url=URL+method;
	        String result= HttpPostCore.connect(url, newxml);
	        return result;
	    }
}
