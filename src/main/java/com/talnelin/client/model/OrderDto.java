/*
 * Flat bean for one order form. For each side it holds a name, a phone, district names and codes,
 * a street address and an address id; it also holds the current user's id and name. Every field is
 * a String with a plain getter and setter, and each starts null because the only constructor sets
 * nothing.
 */
package com.talnelin.client.model;

/**
 * 下单表单: 寄件人、收件人及当前用户 (codes are DISTRICT ids).
 */
public class OrderDto {
	/**
	 * Sender fields. The third district level uses sendCountyName for its name but sendCountryCode
	 * for its code, and the accessors follow these spellings.
	 */
	private String sendName;
	private String sendPhone;
	private String sendProvinceName;
	private String sendCityName;
	private String sendCountyName;
	private String sendProvinceCode;
	private String sendCityCode;
	private String sendCountryCode;
	private String sendAddress;
	/**
	 * The address id sits beside copies of that address's data; nothing here keeps the two in
	 * step.
	 */
	private String sendAddressId;
	/**
	 * Receiver fields list each district name before its code, and the third level is
	 * receiveCountryName and receiveCountryCode.
	 */
	private String receiveName;
	private String receivePhone;
	private String receiveProvinceName;
	private String receiveProvinceCode;
	private String receiveCityName;
	private String receiveCityCode;
	private String receiveCountryName;
	private String receiveCountryCode;
	private String receiveAddress;
	private String receiveAddressId;
	/**
	 * The only fields tied to neither side.
	 */
	private String userId;
	private String userName;

	public OrderDto() {
	}

	public String getSendName() {
		return sendName;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
	}

	public String getSendPhone() {
		return sendPhone;
	}

	public void setSendPhone(String sendPhone) {
		this.sendPhone = sendPhone;
	}

	public String getSendProvinceName() {
		return sendProvinceName;
	}

	public void setSendProvinceName(String sendProvinceName) {
		this.sendProvinceName = sendProvinceName;
	}

	public String getSendCityName() {
		return sendCityName;
	}

	public void setSendCityName(String sendCityName) {
		this.sendCityName = sendCityName;
	}

	public String getSendCountyName() {
		return sendCountyName;
	}

	public void setSendCountyName(String sendCountyName) {
		this.sendCountyName = sendCountyName;
	}

	public String getSendProvinceCode() {
		return sendProvinceCode;
	}

	public void setSendProvinceCode(String sendProvinceCode) {
		this.sendProvinceCode = sendProvinceCode;
	}

	public String getSendCityCode() {
		return sendCityCode;
	}

	public void setSendCityCode(String sendCityCode) {
		this.sendCityCode = sendCityCode;
	}

	/**
	 * Name-based mapping must use sendCountryCode here, since no sendCountyCode accessor exists.
	 */
	public String getSendCountryCode() {
		return sendCountryCode;
	}

	public void setSendCountryCode(String sendCountryCode) {
		this.sendCountryCode = sendCountryCode;
	}

	public String getSendAddress() {
		return sendAddress;
	}

	public void setSendAddress(String sendAddress) {
		this.sendAddress = sendAddress;
	}

	public String getSendAddressId() {
		return sendAddressId;
	}

	public void setSendAddressId(String sendAddressId) {
		this.sendAddressId = sendAddressId;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}

	public String getReceivePhone() {
		return receivePhone;
	}

	public void setReceivePhone(String receivePhone) {
		this.receivePhone = receivePhone;
	}

	public String getReceiveProvinceName() {
		return receiveProvinceName;
	}

	public void setReceiveProvinceName(String receiveProvinceName) {
		this.receiveProvinceName = receiveProvinceName;
	}

	public String getReceiveProvinceCode() {
		return receiveProvinceCode;
	}

	public void setReceiveProvinceCode(String receiveProvinceCode) {
		this.receiveProvinceCode = receiveProvinceCode;
	}

	public String getReceiveCityName() {
		return receiveCityName;
	}

	public void setReceiveCityName(String receiveCityName) {
		this.receiveCityName = receiveCityName;
	}

	public String getReceiveCityCode() {
		return receiveCityCode;
	}

	public void setReceiveCityCode(String receiveCityCode) {
		this.receiveCityCode = receiveCityCode;
	}

	public String getReceiveCountryName() {
		return receiveCountryName;
	}

	public void setReceiveCountryName(String receiveCountryName) {
		this.receiveCountryName = receiveCountryName;
	}

	/**
	 * On the receiver side both the name and the code of the third level use the Country spelling.
	 */
	public String getReceiveCountryCode() {
		return receiveCountryCode;
	}

	public void setReceiveCountryCode(String receiveCountryCode) {
		this.receiveCountryCode = receiveCountryCode;
	}

	public String getReceiveAddress() {
		return receiveAddress;
	}

	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}

	public String getReceiveAddressId() {
		return receiveAddressId;
	}

	public void setReceiveAddressId(String receiveAddressId) {
		this.receiveAddressId = receiveAddressId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
