/*
 * Response body for the soaring ranking, adding a list of RankInfo entries under soaring to
 * Status.
 */
package com.dorratec.coin.data.remote.response.global;

import com.dorratec.coin.data.remote.response.Status;
import com.dorratec.coin.entity.RankInfo;

import java.util.List;

/**
 * 飙升榜
 */

public class SoaringRankResponse extends Status {

    List<RankInfo> soaring;

    public List<RankInfo> getSoaring() {
        return soaring;
    }

    public void setSoaring(List<RankInfo> soaring) {
        this.soaring = soaring;
    }
}
