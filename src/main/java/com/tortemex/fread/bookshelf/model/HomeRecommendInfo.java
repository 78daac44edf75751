/*
 * Plain getter/setter holder for the shelf header reply. Both parts start null and stay null if
 * the reply lacks them.
 */
package com.tortemex.fread.bookshelf.model;

import java.util.List;

/**
 * Shelf header data from /api/bookshelf/recommend: the banner books and a text link.
 */
public class HomeRecommendInfo {
    private List<RecommandBook> bookInfoList;
    private RecommendInfo recommendInfo;

    public List<RecommandBook> getBookInfoList() { return bookInfoList; }
    public void setBookInfoList(List<RecommandBook> bookInfoList) { this.bookInfoList = bookInfoList; }
    public RecommendInfo getRecommendInfo() { return recommendInfo; }
    public void setRecommendInfo(RecommendInfo recommendInfo) { this.recommendInfo = recommendInfo; }

    /**
     * The text link: content holds its text and url the address it points to.
     */
    public static class RecommendInfo {
        private String content;
        private String url;

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
