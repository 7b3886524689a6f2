/*
 * Holds one station's details as strings and derives phone numbers from the combined query_Tel
 * text. Each derived getter first strips every "<br />" marker, then splits on the Chinese labels
 * for the query, pickup, complaint and fax numbers and keeps the piece between two labels. A null
 * query_Tel, or a label absent where the piece after it is read, throws inside the try and yields
 * a fixed run of asterisks instead.
 */
package com.talnelin.domesticyto.bean.response;

public class NearOrgDetailsResponse{

    //"remark": 备注
    //"station_Code": 机构编码
    //"station_OutName": 机构名称
    //"query_Tel": "查询电话:...;取件电话:...;投诉电话:...;传真:..." 查询电话
    //"serve_Area": 服务范围
    //"stop_Area": 停送地址
    //"serve_Date": 服务时间
    //"especial_Serve": 特殊服务

    private String remark;

    private String station_Code;

    private String station_OutName;

    /**
     * Source text for all four phone getters; they read it on each call and never cache or write
     * back a result.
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
            // Takes the piece before the pickup label and removes the query label, so
            // "查询电话:123取件电话:456" gives "123"; without a pickup label the whole text, minus the
            // query label, comes back.
            return query_Tel.replaceAll("<br />", "").split("取件电话:")[0].replaceAll("查询电话:", "");

        } catch (Exception e) {
            e.printStackTrace();
            // Returned for any exception, so callers cannot tell a missing number from a null or
            // malformed query_Tel.
            return "***********";
        }

    }

    /**
     * 取件电话
     */
    public String getTakePhone() {

        // If the pickup label ends the text, split drops the trailing empty piece, index 1 fails,
        // and asterisks are returned.
        try {
            // The text between "取件电话:" and "投诉电话:", as StationByDistrictResponse reads it.
            return query_Tel.replaceAll("<br />", "").split("取件电话:")[1].split("投诉电话:")[0];

        } catch (Exception e) {
            e.printStackTrace();
            return "***********";
        }

    }


    /**
     * "传真:"之后的号码
     */
    public String getFaxPhone() {
        try {
            // Keeps everything after the first fax label; a second fax label would cut the result
            // short at that point.
            return query_Tel.replaceAll("<br />", "").split("传真:")[1];

        } catch (Exception e) {
            e.printStackTrace();
            return "***********";
        }
    }

    public String getComplaintPhone() {
        try {
            // Text after the complaint label up to the fax label; with no fax label it runs to the
            // end of the text.
            return query_Tel.replaceAll("<br />", "").split("投诉电话:")[1].split("传真:")[0];

        } catch (Exception e) {
            e.printStackTrace();
            return "***********";
        }
    }
}
