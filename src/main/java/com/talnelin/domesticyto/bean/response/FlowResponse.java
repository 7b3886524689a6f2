/*
 * Holds two int counts, availableFlow and flowCount, as plain fields with accessors; both read 0
 * when unset and nothing relates them.
 */
package com.talnelin.domesticyto.bean.response;

public class FlowResponse {

  private int availableFlow;

  private int flowCount;

  public int getAvailableFlow() {
    return availableFlow;
  }

  public void setAvailableFlow(int availableFlow) {
    this.availableFlow = availableFlow;
  }

  public int getFlowCount() {
    return flowCount;
  }

  public void setFlowCount(int flowCount) {
    this.flowCount = flowCount;
  }
}
