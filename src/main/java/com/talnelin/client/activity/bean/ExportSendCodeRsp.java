/*
 * Carries one sequenceId string, readable either as the public field or through the getter and
 * setter, which read and write that same field.
 */
package com.talnelin.client.activity.bean;

public class ExportSendCodeRsp {
    /**
     * sequenceId : 822dae6890fb4c57a7c57f89cb721cd9
     */

    public String sequenceId;

    public String getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }
}
