/*
 * Holds a list of recommended books, each with an id, a cover image, a scheme, a title and an
 * author, all read through getters only.
 */
package com.tortemex.fread.usercenter.model;

import java.util.List;

/**
 * 会员推荐书 (recommendList[])
 */
public class RecommendBean {

    private List<RecommendListBean> recommendList;

    public List<RecommendListBean> getRecommendList() { return recommendList; }

    public static class RecommendListBean {
        private String bookId;
        private String coverImage;
        private String scheme;
        private String title;
        private String author;

        public String getBookId() { return bookId; }

        public String getCoverImage() { return coverImage; }

        public String getScheme() { return scheme; }

        public String getTitle() { return title; }

        public String getAuthor() { return author; }
    }
}
