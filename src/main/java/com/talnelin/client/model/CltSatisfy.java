/*
 * Bean holding one order's rating: an order id, a level and a memo.
 */
package com.talnelin.client.model;

/**
 * 订单评价: memo 不满意原因 (满意时为 9), satifiedLevel 9 满意 / 0 不满意.
 */
public class CltSatisfy {
	private String memo;
	private String orderId;
	/**
	 * Starts at 0 in a new object, which the class comment lists as 不满意.
	 */
	private int satifiedLevel;

	public CltSatisfy() {
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getSatifiedLevel() {
		return satifiedLevel;
	}

	public void setSatifiedLevel(int satifiedLevel) {
		this.satifiedLevel = satifiedLevel;
	}
}
