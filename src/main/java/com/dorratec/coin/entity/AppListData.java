/*
 * One page of AppDetails in rows, with total as the overall count, so rows.size() may be below
 * total.
 */
package com.dorratec.coin.entity;

import java.util.List;

/**
 * 应用列表的一页
 */
public class AppListData {

    private List<AppDetails> rows;

    private long total;

    public List<AppDetails> getRows() {
        return rows;
    }

    public void setRows(List<AppDetails> rows) {
        this.rows = rows;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
