/*
 * Plain bean for one address: names and codes for province, city and county, a contact name and
 * phone, a detail line, a status, a flag and the owning user id.
 */
package com.talnelin.client.model;

/**
 * 收件人或寄件人地址 (table address): status 0 寄件人, 1 收件人; flag 1 默认寄件地址.
 */
public class Address {
	private String id;
	private String name;
	private String mobilePhone;
	private String provinceName;
	private String detailAddress;
	/**
	 * A no-arg Address starts with status 0 and flag 0, which the class comment reads as a sender
	 * address that is not the default.
	 */
	private int status;
	private int flag;
	private String cityName;
	private String countyName;
	/**
	 * Each code is stored apart from its name; nothing here checks that the two agree.
	 */
	private String provinceCode;
	private String cityCode;
	private String countyCode;
	private String userId;

	public Address() {
	}

	/**
	 * Arguments are positional and not grouped: provinceName, detailAddress, status and flag come
	 * before cityName and countyName, then the three codes and userId. Swapping two String
	 * arguments still compiles.
	 */
	public Address(String id, String name, String mobilePhone, String provinceName, String detailAddress, int status, int flag, String cityName, String countyName, String provinceCode, String cityCode, String countyCode, String userId) {
		this.id = id;
		this.name = name;
		this.mobilePhone = mobilePhone;
		this.provinceName = provinceName;
		this.detailAddress = detailAddress;
		this.status = status;
		this.flag = flag;
		this.cityName = cityName;
		this.countyName = countyName;
		this.provinceCode = provinceCode;
		this.cityCode = cityCode;
		this.countyCode = countyCode;
		this.userId = userId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCountyName() {
		return countyName;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCountyCode() {
		return countyCode;
	}

	public void setCountyCode(String countyCode) {
		this.countyCode = countyCode;
	}

	/**
	 * userId is the only field that links the address to its owner.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
