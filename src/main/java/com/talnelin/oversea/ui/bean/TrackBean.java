/*
 * One tracking event with its description, time, location and three weight figures as doubles,
 * mirroring the sample record in the comment below.
 */
package com.talnelin.oversea.ui.bean;

import java.io.Serializable;

public class TrackBean implements Serializable {
//    {\"detail\":\"International airport has been confirmed\",\"time\":\"2018-07-31 00:00:00\",\"location\":\"青岛市城阳区流亭街道青岛流亭国际机场\",\"weight\":1,\"feeweight\":1,\"volumeweight\":0}

    public String detail;
    public String time;
    public String location;
    /**
     * The sample shows whole numbers, but double also accepts fractional weights.
     */
    public double weight;
    public double feeweight;
    public double volumeweight;
}
