/*
 * Both fields are strings. param holds JSON that has to be parsed separately, into JPushParam for
 * the newsId it carries.
 */
package com.dorratec.coin.data.remote.response.global;

/**
 * 推送通知的附加数据：类型（1首页，2论坛详情）与参数JSON
 */
public class JPushResponse {

    private String type;

    private String param;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    /**
     * Static, so a parser can build it without an outer JPushResponse.
     */
    public static class JPushParam {

        private String newsId;

        public String getNewsId() {
            return newsId;
        }

        public void setNewsId(String newsId) {
            this.newsId = newsId;
        }
    }
}
