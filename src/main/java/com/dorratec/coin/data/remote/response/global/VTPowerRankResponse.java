/*
 * Response body for the power points ranking, adding a list of RankInfo entries under vtranking to
 * Status.
 */
package com.dorratec.coin.data.remote.response.global;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.entity.RankInfo;

import java.util.List;

/**
 * 落地算力积分榜
 */

public class VTPowerRankResponse extends Status {

    List<RankInfo> vtranking;

    public List<RankInfo> getVtranking() {
        return vtranking;
    }

    public void setVtranking(List<RankInfo> vtranking) {
        this.vtranking = vtranking;
    }
}
