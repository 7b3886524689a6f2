/*
 * Holds one banner as three strings, a file id, an image link and a target; the accessors only
 * store and return them, with no link checks.
 */
package com.talnelin.domesticyto.bean.response;

public class BannerResponse {

  private String fileId;

  private String imageLink;

  private String target;

  public String getFileId() {
    return fileId;
  }

  public void setFileId(String fileId) {
    this.fileId = fileId;
  }

  public String getImageLink() {
    return imageLink;
  }

  public void setImageLink(String imageLink) {
    this.imageLink = imageLink;
  }

  public String getTarget() {
    return target;
  }

  public void setTarget(String target) {
    this.target = target;
  }
}
