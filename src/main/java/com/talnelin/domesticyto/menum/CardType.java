/*
 * Identity document types. Each one pairs a numeric code from 11 to 20 with its Chinese display
 * name. The setters change the constant itself, so any change is seen by every user of that
 * constant.
 */
package com.talnelin.domesticyto.menum;

public enum CardType {
    IDENTITY_CARD(11, "居民身份证"),
    INTERIM_IDCARD(12, "临时居民身份证"),
    ACCOUNT_BOOK(13, "户口簿"),
    MILITARY_IDCARD(14, "中国人民解放军军人身份证件"),
    POLICE_IDCARD(15, "中国人民武装警察身份证件"),
    PASS_CARD(16, "港澳居民来往内地通行证"),
    TAIWAN_CARD(17, "台湾居民通往大陆通行证"),
    FOREIGN_PASSPORT(18, "外国公民护照"),
    CHINA_PASSPORT(19, "中国公民护照"),
    HKMACAO_CARD(20, "港澳台居民居住证");

    private int code;
    private String name;

    CardType(int i, String name) {
        code = i;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
