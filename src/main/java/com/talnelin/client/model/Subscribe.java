/*
 * Bean for one push subscription. Its times and channel list are kept as Strings and not parsed.
 */
package com.talnelin.client.model;

/**
 * 推送订阅: informChannelTypes 订阅的订单状态 (e.g. "1,3,7,11"), status 1 订阅 / 0 未订阅.
 */
public class Subscribe {
	private String loginId;
	private String createTime;
	private String modifyTime;
	private String messageType;
	private String messageContacts;
	private String informChannelTypes;
	private int status;

	public Subscribe() {
	}

	/**
	 * loginId, createTime, modifyTime, messageType and messageContacts have setters only, so code
	 * going through accessors can read just informChannelTypes and status.
	 */
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public void setMessageContacts(String messageContacts) {
		this.messageContacts = messageContacts;
	}

	public String getInformChannelTypes() {
		return informChannelTypes;
	}

	/**
	 * The list stays one comma-separated string; nothing here splits it.
	 */
	public void setInformChannelTypes(String informChannelTypes) {
		this.informChannelTypes = informChannelTypes;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
