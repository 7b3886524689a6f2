/*
 * Holds the real-name record as four read-only strings. Nothing is validated or masked here, so
 * cerNo is kept exactly as received.
 */
package com.talnelin.domesticyto.bean.response;

/**
 * The user's real-name record (cerType: a CardType name).
 */
public class RealnameResponse {
    private String id;
    private String cerName;
    private String cerNo;
    private String cerType;

    public String getId() {
        return id;
    }

    public String getCerName() {
        return cerName;
    }

    public String getCerNo() {
        return cerNo;
    }

    public String getCerType() {
        return cerType;
    }
}
