/*
 * Holds the id, customer code, user name and url of a logged-in user. Unlike most beans here, it
 * is not Serializable.
 */
package com.talnelin.oversea.ui.bean;

public class UserLoginBean {

    public String id;
    public String cstCode;
    public String userName;
    public String url;
}
