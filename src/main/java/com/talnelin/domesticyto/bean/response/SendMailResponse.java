/*
 * Wraps a single public boolean result, which defaults to false.
 */
package com.talnelin.domesticyto.bean.response;

public class SendMailResponse {

  public boolean value;

}
