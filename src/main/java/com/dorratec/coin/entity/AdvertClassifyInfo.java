/*
 * The id is a boxed Long, so it is null when absent, and unboxing it into a long would then throw.
 */
package com.dorratec.coin.entity;

/**
 * 弹框分类
 */
public class AdvertClassifyInfo {

    private Long repertoryAdCategoryId;

    private String categoryName;

    public Long getRepertoryAdCategoryId() {
        return repertoryAdCategoryId;
    }

    public void setRepertoryAdCategoryId(Long repertoryAdCategoryId) {
        this.repertoryAdCategoryId = repertoryAdCategoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
