/*
 * Generic envelope holding a status code, a message, a time value and a payload of any type T.
 */
package com.talnelin.oversea.ui.bean;

import java.io.Serializable;

public class BaseEntity<T> implements Serializable{
    public int status;
    public String message;
    public long time;
    public T data;


}
