/*
 * Wraps a single boolean value; ExportUserInfoContract.View.sendSuccess receives this type.
 */
package com.talnelin.client.activity.bean;

public class SendMailResponse {
    /**
     * value : true
     */

    public boolean value;
}
