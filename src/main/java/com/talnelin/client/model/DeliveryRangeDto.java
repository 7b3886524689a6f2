/*
 * Holds delivery-range information as plain strings: contact number, served area, suspended area,
 * service hours, special services and a remark. Instances start empty from the default constructor
 * and are filled through setters that store any value, including null, as given with no
 * validation.
 */
package com.talnelin.client.model;

public class DeliveryRangeDto {
	/**
	 * 联系方式
	 */
	private String query_Tel;

	/**
	 * 服务区域
	 */
	private String serve_Area;

	/**
	 * 停运区域
	 */
	private String stop_Area;

	/**
	 * 服务时间
	 */
	private String serve_Date;

	/**
	 * 特别业务
	 */
	private String especial_Serve;

	/**
	 * 备注
	 */
	private String remark;
	
	public String getQuery_Tel() {
		return query_Tel;
	}

	public void setQuery_Tel(String query_Tel) {
		this.query_Tel = query_Tel;
	}

	public String getServe_Area() {
		return serve_Area;
	}

	public void setServe_Area(String serve_Area) {
		this.serve_Area = serve_Area;
	}

	public String getStop_Area() {
		return stop_Area;
	}

	public void setStop_Area(String stop_Area) {
		this.stop_Area = stop_Area;
	}

	public String getServe_Date() {
		return serve_Date;
	}

	public void setServe_Date(String serve_Date) {
		this.serve_Date = serve_Date;
	}

	public String getEspecial_Serve() {
		return especial_Serve;
	}

	public void setEspecial_Serve(String especial_Serve) {
		this.especial_Serve = especial_Serve;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
