/*
 * Holds two int point totals, available and overall, such as 70 available out of 90 in the class
 * sample; nothing checks that available stays at or below the total.
 */
package com.talnelin.domesticyto.bean.response;

public class UserIntefralResponse {

  /**
   * availIntegral : 70 可用积分
   * integralCount : 90 总积分
   */

  private int availIntegral;
  private int integralCount;

  public int getAvailIntegral() {
    return availIntegral;
  }

  public void setAvailIntegral(int availIntegral) {
    this.availIntegral = availIntegral;
  }

  public int getIntegralCount() {
    return integralCount;
  }

  public void setIntegralCount(int integralCount) {
    this.integralCount = integralCount;
  }
}
