/*
 * Extends BaseResponse with level data: an int result, the current userLevel, the nextLevelName
 * and the nextLevelExp it needs, each behind a getter and setter.
 * MineFragmentContract.View.getUserExpSuccess receives this type.
 */
package com.talnelin.client.activity.bean;

import com.talnelin.resourelib.base.BaseResponse;

public class UserExpResponse extends BaseResponse {

    /**
     * The int fields stay 0 until set, so a 0 here cannot be told apart from a value that was
     * never filled.
     */
    private int result;
    private String userLevel;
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
