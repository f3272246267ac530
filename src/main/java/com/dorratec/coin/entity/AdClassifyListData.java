/*
 * rows holds only the current page, while total is a separate long count, so rows.size() can be
 * smaller than total; rows is null until set.
 */
package com.dorratec.coin.entity;

import java.util.List;

/**
 * 弹框列表的一页
 */
public class AdClassifyListData {

    private List<AdClassifyListInfo> rows;

    private long total;

    public List<AdClassifyListInfo> getRows() {
        return rows;
    }

    public void setRows(List<AdClassifyListInfo> rows) {
        this.rows = rows;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
