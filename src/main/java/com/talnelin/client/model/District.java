package com.talnelin.client.model;

import java.util.Date;

public class District {
    private String id;           //主键

    private String code;         //编码

    private String name;         //名称

    private String pin_yin;      //拼音

    private String parent_id;    //上级标识

    private String parent_code;  //上级编码

    private Integer district_level;       //级别

    private String full_path_id;   //全路径标识

    private String full_path_name; //全路径名称

    private Integer version_no;           //版本

    private String status;         //状态

    private String create_user_code;   //创建人

    private String create_org_code;    //创建机构

    private Date create_time;         //创建时间

    private Date modify_time;         //修改时间

    private String modify_user_code;  //修改人

    private String modify_org_code;   //修改机构

    private String english_name;      //英文名称

    private String postal_code;       //邮政编码

    private String description;       //描述

	/** 
	 * 获取 主键
	 */
    public String getId() {
        return id;
    }

	/** 
	 * 设置 主键
	 * @param id 要设置的 主键
	 */
    public void setId(String id) {
        this.id = id;
    }

	/** 
	 * 获取 编码
	 */
    public String getCode() {
        return code;
    }

	/** 
	 * 设置 编码
	 * @param code 要设置的 编码
	 */
    public void setCode(String code) {
        this.code = code;
    }

	/** 
	 * 获取 名称
	 */
    public String getName() {
        return name;
    }

	/** 
	 * 设置 名称
	 * @param name 要设置的 名称
	 */
    public void setName(String name) {
        this.name = name;
    }

	/** 
	 * 获取 拼音
	 */
    public String getPin_yin() {
        return pin_yin;
    }

	/** 
	 * 设置 拼音
	 * @param pin_yin 要设置的 拼音
	 */
    public void setPin_yin(String pin_yin) {
        this.pin_yin = pin_yin;
    }

	/** 
	 * 获取 上级标识
	 */
    public String getParent_id() {
        return parent_id;
    }

	/** 
	 * 设置 上级标识
	 * @param parent_id 要设置的 上级标识
	 */
    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

	/** 
	 * 获取 上级编码
	 */
    public String getParent_code() {
        return parent_code;
    }

	/** 
	 * 设置 上级编码
	 * @param parent_code 要设置的 上级编码
	 */
    public void setParent_code(String parent_code) {
        this.parent_code = parent_code;
    }

	/** 
	 * 获取 级别
	 */
    public Integer getDistrict_level() {
        return district_level;
    }

	/** 
	 * 设置 级别
	 * @param district_level 要设置的 级别
	 */
    public void setDistrict_level(Integer district_level) {
        this.district_level = district_level;
    }

	/** 
	 * 获取 全路径标识
	 */
    public String getFull_path_id() {
        return full_path_id;
    }

	/** 
	 * 设置 全路径标识
	 * @param full_path_id 要设置的 全路径标识
	 */
    public void setFull_path_id(String full_path_id) {
        this.full_path_id = full_path_id;
    }

	/** 
	 * 获取 全路径名称
	 */
    public String getFull_path_name() {
        return full_path_name;
    }

	/** 
	 * 设置 全路径名称
	 * @param full_path_name 要设置的 全路径名称
	 */
    public void setFull_path_name(String full_path_name) {
        this.full_path_name = full_path_name;
    }

	/** 
	 * 获取 版本
	 */
    public Integer getVersion_no() {
        return version_no;
    }

	/** 
	 * 设置 版本
	 * @param version_no 要设置的 版本
	 */
    public void setVersion_no(Integer version_no) {
        this.version_no = version_no;
    }

	/** 
	 * 获取 状态
	 */
    public String getStatus() {
        return status;
    }

	/** 
	 * 设置 状态
	 * @param status 要设置的 状态
	 */
    public void setStatus(String status) {
        this.status = status;
    }

	/** 
	 * 获取 创建人
	 */
    public String getCreate_user_code() {
        return create_user_code;
    }

	/** 
	 * 设置 创建人
	 * @param create_user_code 要设置的 创建人
	 */
    public void setCreate_user_code(String create_user_code) {
        this.create_user_code = create_user_code;
    }

	/** 
	 * 获取 创建机构
	 */
    public String getCreate_org_code() {
        return create_org_code;
    }

	/** 
	 * 设置 创建机构
	 * @param create_org_code 要设置的 创建机构
	 */
    public void setCreate_org_code(String create_org_code) {
        this.create_org_code = create_org_code;
    }

	/** 
	 * 获取 创建时间
	 */
    public Date getCreate_time() {
        return create_time;
    }

	/** 
	 * 设置 创建时间
	 * @param create_time 要设置的 创建时间
	 */
    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }

	/** 
	 * 获取 修改时间
	 */
    public Date getModify_time() {
        return modify_time;
    }

	/** 
	 * 设置 修改时间
	 * @param modify_time 要设置的 修改时间
	 */
    public void setModify_time(Date modify_time) {
        this.modify_time = modify_time;
    }

	/** 
	 * 获取 修改人
	 */
    public String getModify_user_code() {
        return modify_user_code;
    }

	/** 
	 * 设置 修改人
	 * @param modify_user_code 要设置的 修改人
	 */
    public void setModify_user_code(String modify_user_code) {
        this.modify_user_code = modify_user_code;
    }

	/** 
	 * 获取 修改机构
	 */
    public String getModify_org_code() {
        return modify_org_code;
    }

	/** 
	 * 设置 修改机构
	 * @param modify_org_code 要设置的 修改机构
	 */
    public void setModify_org_code(String modify_org_code) {
        this.modify_org_code = modify_org_code;
    }

	/** 
	 * 获取 英文名称
	 */
    public String getEnglish_name() {
        return english_name;
    }

	/** 
	 * 设置 英文名称
	 * @param english_name 要设置的 英文名称
	 */
    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

	/** 
	 * 获取 邮政编码
	 */
    public String getPostal_code() {
        return postal_code;
    }

	/** 
	 * 设置 邮政编码
	 * @param postal_code 要设置的 邮政编码
	 */
    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

	/** 
	 * 获取 描述
	 */
    public String getDescription() {
        return description;
    }

	/** 
	 * 设置 描述
	 * @param description 要设置的 描述
	 */
    public void setDescription(String description) {
        this.description = description;
    }

}
