/*
 * Holds one chapter's identity, position, size, type and pricing values as a mutable bean, with
 * defaults that keep the identifying strings non-null and the chapter number at 1. Callers fill it
 * through setters or a constructor and read it through getters; bookId and chapterSize each have
 * two accessor names over one field. Copies come either from cloneChapterinfo, which duplicates
 * every field, or from the copy constructor, which copies only the chapter's identity, position
 * and link.
 */
package com.tortemex.fread.commonlib.model.read;

/**
 * @Description: 章节实体
 */
public class ChapterInfo implements Cloneable {
    /**
     * Empty-string defaults mean a new instance returns "" rather than null for these ids, name
     * and link until a setter replaces them.
     */
    private String bookId = "";
    private String chapterId = "";
    private String chapterName = "";
    /**
     * Numbering defaults to 1, so getKey on a new instance gives "1_".
     */
    private int chapterNum = 1;
    private int chapterSize = 0;
    private int bookOffset = 0;
    private int chapterOffset = 0;
    private boolean isSummary;
    private boolean flipAdvert;
    private String chapterUrl = "";
    /**
     * New chapters are plain text content unless the type is changed, and the copy constructor
     * also leaves this default.
     */
    private ChapterType chapterType = ChapterType.CONTENT;
    private String costprice;
    private int isLastChapter;//是否是最后一章
    private int vipPrice;//会员价钱
    private String accountTadou;
    private String accountTaquan;
    private String price;
    private int wholePrice;
    private int isOnlyWhole;
    private int onlyWholePrice;//全本的价格
    private int needRecharge;//是否需要再次充值
    private int showVipFlag;//是否需要显示vip

    public ChapterInfo() {
    }

    public static enum ChapterType {
        CONTENT,    //文本
        ORDER,      //订阅
        AD          //广告
    }

    /**
     * Object.clone, enabled by Cloneable, gives a field-by-field shallow copy that includes the
     * prices and flags. If cloning throws, the stack trace is printed and null is returned, so
     * callers must handle a null result.
     */
    public ChapterInfo cloneChapterinfo() {
        ChapterInfo cloneChapter = null;
        try {
            cloneChapter = (ChapterInfo) clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cloneChapter;
    }

    public String getAccountTadou() {
        return accountTadou;
    }

    public String getAccountTaquan() {
        return accountTaquan;
    }

    /**
     * Reads the same field as getBookId.
     */
    public String getBookID() {
        return bookId;
    }

    public String getBookId() {
        return bookId;
    }

    public int getBookOffset() {
        return bookOffset;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public int getChapterOffset() {
        return chapterOffset;
    }

    public int getChapterSize() {
        return chapterSize;
    }

    public ChapterType getChapterType() {
        return chapterType;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public String getCostprice() {
        return costprice;
    }

    public int getIsLastChapter() {
        return isLastChapter;
    }

    public int getIsOnlyWhole() {
        return isOnlyWhole;
    }

    /**
     * The key depends only on the chapter number: chapterNum 12 gives "12_", so chapters with
     * equal numbers share a key whatever their book or id.
     */
    public String getKey() {
        return chapterNum + "_";
    }

    public int getNeedRecharge() {
        return needRecharge;
    }

    public int getOnlyWholePrice() {
        return onlyWholePrice;
    }

    public String getPrice() {
        return price;
    }

    public int getShowVipFlag() {
        return showVipFlag;
    }

    /**
     * Alias of getChapterSize; setSize likewise writes chapterSize.
     */
    public int getSize() {
        return chapterSize;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public int getWholePrice() {
        return wholePrice;
    }

    public boolean isFlipAdvert() {
        return flipAdvert;
    }

    public boolean isSummary() {
        return isSummary;
    }

    public void setAccountTadou(String mAccountTadou) {
        this.accountTadou = mAccountTadou;
    }

    public void setAccountTaquan(String mAccountTaquan) {
        this.accountTaquan = mAccountTaquan;
    }

    /**
     * Maps null to "" so bookId stays non-null; setBookId below stores its argument as given,
     * including null.
     */
    public void setBookID(String bookId) {
        if (bookId == null) {
            this.bookId = "";
        } else {
            this.bookId = bookId;
        }
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookOffset(int bookOffset) {
        this.bookOffset = bookOffset;
    }

    /**
     * Null becomes "", so getChapterId cannot return null after this setter; the three-argument
     * constructor does not apply this check.
     */
    public void setChapterId(String chapterId) {
        if (chapterId == null) {
            this.chapterId = "";
        } else {
            this.chapterId = chapterId;
        }
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public void setChapterOffset(int chapterOffset) {
        this.chapterOffset = chapterOffset;
    }

    public void setChapterSize(int chapterSize) {
        this.chapterSize = chapterSize;
    }

    public void setChapterType(ChapterType chapterType) {
        this.chapterType = chapterType;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public void setCostprice(String mCostprice) {
        this.costprice = mCostprice;
    }

    public void setFlipAdvert(boolean flipAdvert) {
        this.flipAdvert = flipAdvert;
    }

    public void setIsLastChapter(int isLastChapter) {
        this.isLastChapter = isLastChapter;
    }

    public void setIsOnlyWhole(int isOnlyWhole) {
        this.isOnlyWhole = isOnlyWhole;
    }

    public void setNeedRecharge(int needRecharge) {
        this.needRecharge = needRecharge;
    }

    public void setOnlyWholePrice(int mOnlyWholePrice) {
        this.onlyWholePrice = mOnlyWholePrice;
    }

    public void setPrice(String mPrice) {
        this.price = mPrice;
    }

    public void setShowVipFlag(int showVipFlag) {
        this.showVipFlag = showVipFlag;
    }

    public void setSize(int chapterSize) {
        this.chapterSize = chapterSize;
    }

    public void setSummary(boolean isSummary) {
        this.isSummary = isSummary;
    }

    public void setVipPrice(int mVipPrice) {
        this.vipPrice = mVipPrice;
    }

    public void setWholePrice(int mWholePrice) {
        this.wholePrice = mWholePrice;
    }

    /**
     * Other fields keep their declared defaults, for example bookId "" and type CONTENT.
     */
    public ChapterInfo(String chapterId, String chapterName, int chapterNum) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.chapterNum = chapterNum;
    }

    /**
     * Copies only the id, name, number, size, both offsets and the link. bookId, type, flags and
     * all price and account values keep their defaults: "", CONTENT, false, zero or null. A null
     * argument throws NullPointerException at the first getter call.
     */
    public ChapterInfo(ChapterInfo chapter) {
        chapterId = chapter.getChapterId();
        chapterName = chapter.getChapterName();
        chapterNum = chapter.getChapterNum();
        chapterSize = chapter.getSize();
        bookOffset = chapter.getBookOffset();
        chapterOffset = chapter.getChapterOffset();
        chapterUrl = chapter.getChapterUrl();
    }
}
