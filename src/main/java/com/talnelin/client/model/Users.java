/*
 * Holds one locally stored user row: an id, a user id, a name and a password string. Each is set
 * and read through plain accessors with no checks, and a new instance starts with all four null.
 */
package com.talnelin.client.model;

/**
 * 本地用户 (table USERS).
 */
public class Users {
	private String id;
	private String userId;
	private String userName;
	private String passwrod;

	public Users() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getPasswrod() {
		return passwrod;
	}

	public void setPasswrod(String passwrod) {
		this.passwrod = passwrod;
	}
}
