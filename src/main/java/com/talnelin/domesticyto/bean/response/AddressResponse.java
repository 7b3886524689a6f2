package com.talnelin.domesticyto.bean.response;

/**
 * The codes of a province, city and district named by the user.
 */
public class AddressResponse {
    private InfoBean provienceInfo;
    private InfoBean cityInfo;
    private InfoBean districtInfo;

    public InfoBean getProvienceInfo() {
        return provienceInfo;
    }

    public InfoBean getCityInfo() {
        return cityInfo;
    }

    public InfoBean getDistrictInfo() {
        return districtInfo;
    }

    /**
     * A named area and its code.
     */
    public static class InfoBean {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
