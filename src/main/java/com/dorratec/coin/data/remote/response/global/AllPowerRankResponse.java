/*
 * Response body for the total points ranking, adding a list of RankInfo entries under ranking to
 * Status.
 */
package com.dorratec.coin.data.remote.response.global;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.entity.RankInfo;

import java.util.List;

/**
 * 落地总积分榜
 */

public class AllPowerRankResponse extends Status {

    List<RankInfo> ranking;

    public List<RankInfo> getRanking() {
        return ranking;
    }

    public void setRanking(List<RankInfo> ranking) {
        this.ranking = ranking;
    }
}
