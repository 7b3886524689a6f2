/*
 * Holds one station's details as strings, with the same fields as NearOrgDetailsResponse, and
 * derives the query and pickup phone numbers from query_Tel by removing "<br />" markers and
 * splitting on the Chinese labels. It has no fax or complaint getters. A null query_Tel makes both
 * derived getters return asterisks, and a missing pickup label does so for the pickup getter only.
 */
package com.talnelin.domesticyto.bean.response;

public class StationByDistrictResponse {

    //"remark": 备注
    //"station_Code": 机构编码
    //"station_OutName": 机构名称
    //"query_Tel": "查询电话:...取件电话:...投诉电话:...传真:..." 查询电话
    //"serve_Area": 服务范围
    //"stop_Area": 停送地址
    //"serve_Date": 服务时间
    //"especial_Serve": 特殊服务


    private String remark;

    private String station_Code;

    private String station_OutName;

    /**
     * Read fresh on each phone getter call, so changing it through setQuery_Tel changes what those
     * getters return.
     */
    private String query_Tel;

    private String serve_Area;

    private String stop_Area;

    private String serve_Date;

    private String especial_Serve;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStation_Code() {
        return station_Code;
    }

    public void setStation_Code(String station_Code) {
        this.station_Code = station_Code;
    }

    public String getStation_OutName() {
        return station_OutName;
    }

    public void setStation_OutName(String station_OutName) {
        this.station_OutName = station_OutName;
    }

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


    public String getPhone() {

        try {
            // split and replaceAll take regular expressions, but these labels and "<br />" contain
            // no special characters, so they match literally.
            return query_Tel.replaceAll("<br />", "").split("取件电话:")[0].replaceAll("查询电话:", "");

        } catch (Exception e) {
            // The stack trace goes to standard error, and the caller only sees the asterisk
            // string.
            e.printStackTrace();
            return "***********";
        }

    }

    /**
     * 取件电话
     */
    public String getTakePhone() {

        try {
            // For "取件电话:456投诉电话:789" this gives "456"; with no complaint label, everything after
            // the pickup label is returned.
            return query_Tel.replaceAll("<br />", "").split("取件电话:")[1].split("投诉电话:")[0];

        } catch (Exception e) {
            e.printStackTrace();
            return "***********";
        }

    }


}
