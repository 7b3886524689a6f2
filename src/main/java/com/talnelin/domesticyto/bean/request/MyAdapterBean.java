/*
 * Groups an int imgId with name and value strings, all set by its single constructor.
 */
package com.talnelin.domesticyto.bean.request;

public class MyAdapterBean  {

    public int imgId;

    public String name;

    public String value;

    public MyAdapterBean(int imgId,String name,String value){
        this.imgId = imgId;
        this.name = name;
        this.value = value;
    }
}
