/*
 * Serializable data bean for one book's details: mostly string fields for names, counts, prices,
 * flags and time, plus a nested category, latest chapter, comment list, recommended cells, an
 * author summary and vote tallies. Setters store values and getters hand them back as stored.
 * getDesc is the one exception: it strips escape text and writes the result back into desc. The
 * two nested static classes are Serializable too, so they can be carried inside the outer bean
 * when it is serialized.
 */
package com.tortemex.fread.bookstore.model;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Pattern;

public class BookIBean implements Serializable {
    private String author;
    private String bookId;
    private String bookName;
    private String bookType;
    private CategoryIBean category;
    /**
     * Counts such as chapterTotal, fontTotal, scrollsCount and totalCommentCount are kept as
     * strings, and nothing in this bean parses or validates them.
     */
    private String chapterTotal;
    /**
     * The getter returns this same list reference, so edits made through it change the bean. It
     * stays null until a setter assigns it, and recommList behaves the same way.
     */
    private List<CommetIBean> commetList;
    private String copyright;
    private String currentTime;
    private String desc;
    private String fontTotal;
    private String free;
    private String freeDate;
    private String imageUrl;
    private String isQQ;
    private ChapterIBean lastestChapter;
    private String perWordPrice;
    private List<BookStoreCellBean> recommList;
    private String scrollsCount;
    private SimpleAuthorInfoBean simpleAuthorInfo;
    private String status;
    private String tags;
    private String totalCommentCount;
    private VoteInfoBean voteInfo;

    public String getAuthor() {
        return author;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookType() {
        return bookType;
    }

    public CategoryIBean getCategory() {
        return category;
    }

    public String getChapterTotal() {
        return chapterTotal;
    }

    public List<CommetIBean> getCommetList() {
        return commetList;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    /**
     * Returns null unchanged when no description was set. Otherwise it cleans desc in place, so
     * the field itself holds the cleaned text after the first call.
     */
    public String getDesc() {
        if(null != desc) {
            // The Java literal yields a regex that matches a literal backslash followed by t, r or
            // n as two characters, so text a\nb written with a real backslash becomes ab. Actual
            // tab, carriage return and newline characters are left in place. The pattern is
            // compiled again on every call.
            desc = Pattern.compile("\\\\t|\\\\r|\\\\n").matcher(desc).replaceAll("");
        }
        return desc;
    }

    public String getFontTotal() {
        return fontTotal;
    }

    public String getFree() {
        return free;
    }

    public String getFreeDate() {
        return freeDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsQQ() {
        return isQQ;
    }

    public ChapterIBean getLastestChapter() {
        return lastestChapter;
    }

    public String getPerWordPrice() {
        return perWordPrice;
    }

    public List<BookStoreCellBean> getRecommList() {
        return recommList;
    }

    public String getScrollsCount() {
        return scrollsCount;
    }

    public SimpleAuthorInfoBean getSimpleAuthorInfo() {
        return simpleAuthorInfo;
    }

    public String getStatus() {
        return status;
    }

    public String getTags() {
        return tags;
    }

    public String getTotalCommentCount() {
        return totalCommentCount;
    }

    public VoteInfoBean getVoteInfo() {
        return voteInfo;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public void setCategory(CategoryIBean category) {
        this.category = category;
    }

    public void setChapterTotal(String chapterTotal) {
        this.chapterTotal = chapterTotal;
    }

    public void setCommetList(List<CommetIBean> commetList) {
        this.commetList = commetList;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFontTotal(String fontTotal) {
        this.fontTotal = fontTotal;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public void setFreeDate(String freeDate) {
        this.freeDate = freeDate;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsQQ(String isQQ) {
        this.isQQ = isQQ;
    }

    public void setLastestChapter(ChapterIBean lastestChapter) {
        this.lastestChapter = lastestChapter;
    }

    public void setPerWordPrice(String perWordPrice) {
        this.perWordPrice = perWordPrice;
    }

    public void setRecommList(List<BookStoreCellBean> recommList) {
        this.recommList = recommList;
    }

    public void setScrollsCount(String scrollsCount) {
        this.scrollsCount = scrollsCount;
    }

    public void setSimpleAuthorInfo(SimpleAuthorInfoBean simpleAuthorInfo) {
        this.simpleAuthorInfo = simpleAuthorInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTotalCommentCount(String totalCommentCount) {
        this.totalCommentCount = totalCommentCount;
    }

    public void setVoteInfo(VoteInfoBean voteInfo) {
        this.voteInfo = voteInfo;
    }

    /**
     * Author summary nested in a book. Unlike most outer fields, it uses a long id and a boolean
     * flag, which default to 0 and false when absent.
     */
    public static class SimpleAuthorInfoBean implements Serializable {

        private long authorId;
        private String imageUrl;
        private boolean original;
        private String penName;
        private String representativeWork;
        private String url;

        public long getAuthorId() {
            return authorId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getPenName() {
            return penName;
        }

        public String getRepresentativeWork() {
            return representativeWork;
        }

        public String getUrl() {
            return url;
        }

        /**
         * The boolean getter uses the is prefix, so bean tools see the property as original.
         */
        public boolean isOriginal() {
            return original;
        }

        public void setAuthorId(long authorId) {
            this.authorId = authorId;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setOriginal(boolean original) {
            this.original = original;
        }

        public void setPenName(String penName) {
            this.penName = penName;
        }

        public void setRepresentativeWork(String representativeWork) {
            this.representativeWork = representativeWork;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Monthly and weekly vote tallies as plain ints, both 0 until set.
     */
    public static class VoteInfoBean implements Serializable {

        private int monthlyVote;
        private int weeksVote;

        public int getMonthlyVote() {
            return monthlyVote;
        }

        public int getWeeksVote() {
            return weeksVote;
        }

        public void setMonthlyVote(int monthlyVote) {
            this.monthlyVote = monthlyVote;
        }

        public void setWeeksVote(int weeksVote) {
            this.weeksVote = weeksVote;
        }
    }
}
