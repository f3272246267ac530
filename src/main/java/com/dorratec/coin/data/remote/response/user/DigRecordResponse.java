/*
 * Response body for dig records, adding a list of DigRecord entries to the fields inherited from
 * Status.
 */
package com.dorratec.coin.data.remote.response.user;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.entity.DigRecord;

import java.util.List;

/**
 * 挖掘记录响应
 */
public class DigRecordResponse extends Status {

    List<DigRecord> digRecord;

    public List<DigRecord> getDigRecord() {
        return digRecord;
    }

    public void setDigRecord(List<DigRecord> digRecord) {
        this.digRecord = digRecord;
    }
}
