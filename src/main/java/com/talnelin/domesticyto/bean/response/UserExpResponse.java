/*
 * Holds a user's level text, the experience needed for the next level and that level's name, plus
 * an int result code.
 */
package com.talnelin.domesticyto.bean.response;

public class UserExpResponse {

  /**
   * result : 0
   * userLevel : 无等级
   * nextLevelExp : 50
   * nextLevelName :
   */

  private int result;
  private String userLevel;
  /**
   * An int, such as 50 in the class sample; it is not computed here from any current experience
   * value.
   */
  private int nextLevelExp;
  private String nextLevelName;

  public int getResult() {
    return result;
  }

  public void setResult(int result) {
    this.result = result;
  }

  public String getUserLevel() {
    return userLevel;
  }

  public void setUserLevel(String userLevel) {
    this.userLevel = userLevel;
  }

  public int getNextLevelExp() {
    return nextLevelExp;
  }

  public void setNextLevelExp(int nextLevelExp) {
    this.nextLevelExp = nextLevelExp;
  }

  public String getNextLevelName() {
    return nextLevelName;
  }

  public void setNextLevelName(String nextLevelName) {
    this.nextLevelName = nextLevelName;
  }
}
