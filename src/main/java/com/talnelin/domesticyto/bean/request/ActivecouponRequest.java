/*
 * Carries a coupon ticket code in two string forms, plain and encrypted; nothing here derives one
 * from the other or checks that they match.
 */
package com.talnelin.domesticyto.bean.request;

public class ActivecouponRequest {

  private String ticketCode;

  private String ticketCodeEncrypt;

  public String getTicketCode() {
    return ticketCode;
  }

  public void setTicketCode(String ticketCode) {
    this.ticketCode = ticketCode;
  }

  public String getTicketCodeEncrypt() {
    return ticketCodeEncrypt;
  }

  public void setTicketCodeEncrypt(String ticketCodeEncrypt) {
    this.ticketCodeEncrypt = ticketCodeEncrypt;
  }
}
