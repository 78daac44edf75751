/*
 * Carries one book together with its current chapter, its pricing, the account balance, and local
 * shelf and download state. The JSON constructor fills the book, chapter and pricing fields from
 * one flat object, while the shelf, reading position and download fields are left to their
 * setters. The pricing fields, tip, monthlyDes, chapterFutrueUrl and accountInfo have no setters,
 * so only that constructor can fill them. getBalanceStr turns accountInfo into a short HTML string
 * with labels taken from the application context.
 */
package com.tortemex.fread.commonlib.model.read;

import com.tortemex.android.common.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.model.AccountInfo;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 书籍实体：书籍信息、当前章节、付费信息，以及书架/下载状态
 */
public class BookInfo implements Serializable {
    protected String bookId;
    protected String bookName;
    protected String bookAuthor;
    protected String bookCoverPicUrl;
    /**
     * Not read by the JSON constructor, unlike bookCoverPicUrl; only its setter fills it.
     */
    protected String bookCoverPageUrl;
    protected String bookType;
    /**
     * Not read by the JSON constructor; set only through setType.
     */
    protected int type;
    protected int recommendType;
    protected int fileType;
    protected boolean isSerial;
    protected boolean bookStatus;
    protected boolean isFree;
    protected boolean bookSpecialOffer;
    protected boolean isBuyBook;
    protected boolean isMonthly;
    protected boolean isFirstRecharge;
    protected String monthlyDes;
    /**
     * Filled from the JSON key chapterTotalSize, unlike bookTotalSize, which only its setter sets.
     */
    protected int chapterTotalSize;
    protected int bookTotalSize;
    /**
     * Write-only here: it has a setter but no getter.
     */
    protected int bookOffset;
    /**
     * Separate from chapterNum and not read from JSON; only setReadChapterNum changes it.
     */
    protected int readChapterNum;
    protected String chapterId;
    protected String chapterName;
    protected int chapterNum = 1; // a book not read yet opens at its first chapter
    /**
     * Not read from JSON, so a freshly parsed book starts at offset 0 of its chapter.
     */
    protected int chapterOffset;
    protected String chapterUrl;
    protected String chapterFutrueUrl;
    protected String tip;
    /**
     * Not read from JSON; it is filled through setFirstLine.
     */
    protected String firstLine;
    /**
     * Write-only here, like bookOffset; kept as text, separate from the numeric createTime.
     */
    protected String time;
    /**
     * A long with no unit fixed here; set only through setCreateTime.
     */
    protected long createTime;
    protected boolean isPay;
    protected int chapterPrice;
    protected int bookPrice;
    protected int monthlyChapterPrice;
    protected int monthlyBookPrice;
    protected AccountInfo accountInfo;
    /**
     * The selection and to-read flags are local state and are never read from JSON.
     */
    protected boolean select;
    protected boolean toRead;
    /**
     * The download fields start empty, zero and false, and change only through their setters.
     */
    protected String bookDownloadUrl;
    protected long bookDownloadSize;
    protected int bookDownloadPercent;
    protected boolean serialDownload;
    protected boolean downloadFinish;

    /**
     * Leaves every field at its default except chapterNum, which is 1; accountInfo stays null.
     */
    public BookInfo() {
    }

    /**
     * 章节接口的 data（平铺的书籍、章节与付费字段）
     */
    public BookInfo(JSONObject json) {
        // optString falls back to an empty string, so a missing key leaves these fields empty
        // rather than null.
        bookId = json.optString("bookId");
        bookName = json.optString("bookName");
        bookAuthor = json.optString("bookAuthor");
        bookCoverPicUrl = json.optString("bookCoverPicUrl");
        bookType = json.optString("bookType");
        // A missing or non-numeric value gives 0 through optInt.
        fileType = json.optInt("fileType");
        // A missing or non-boolean value gives false through optBoolean.
        isSerial = json.optBoolean("isSerial");
        isFree = json.optBoolean("isFree");
        bookSpecialOffer = json.optBoolean("bookSpecialOffer");
        isBuyBook = json.optBoolean("isBuyBook");
        // These two flags arrive as numbers, and only 1 means true: 1 gives true, while 0, 2 or a
        // missing key give false.
        isMonthly = json.optInt("isMonthly") == 1;
        isFirstRecharge = json.optInt("isFirstRecharge") == 1;
        monthlyDes = json.optString("monthlyDes");
        chapterTotalSize = json.optInt("chapterTotalSize");
        chapterId = json.optString("chapterId");
        chapterName = json.optString("chapterName");
        // The fallback keeps the default when the key is missing: no chapterNum gives 1, while an
        // explicit 0 gives 0.
        chapterNum = json.optInt("chapterNum", chapterNum);
        chapterUrl = json.optString("chapterUrl");
        chapterFutrueUrl = json.optString("chapterFutrueUrl");
        tip = json.optString("tip");
        // isPay is read as a JSON boolean, unlike isMonthly, which is read as a number.
        isPay = json.optBoolean("isPay");
        // Prices are whole ints, and a missing key gives 0, which the class cannot tell apart from
        // a real price of 0.
        chapterPrice = json.optInt("chapterPrice");
        bookPrice = json.optInt("bookPrice");
        monthlyChapterPrice = json.optInt("monthlyChapterPrice");
        monthlyBookPrice = json.optInt("monthlyBookPrice");
        // An AccountInfo is always created here; when accountInfo is missing or not an object,
        // optJSONObject yields null and the AccountInfo constructor receives that null.
        accountInfo = new AccountInfo(json.optJSONObject("accountInfo"));
    }

    /**
     * 余额文字（HTML）：书币与书券数标红
     */
    public String getBalanceStr() {
        // Needs accountInfo to be set, which only the JSON constructor does. With balance 120 and
        // scrolls 5, the result is the red 120, a tab, the coin label, a tab, the red 5, a tab and
        // the scroll label; both labels come from string resources through
        // AppContextHolder.appContext.
        return "<font color='#F34548'>" + accountInfo.getBalance() + "</font>\t" + AppContextHolder.appContext.getString(R.string.fy_book_coin)
                + "\t<font color='#F34548'>" + accountInfo.getScrolls() + "</font>\t" + AppContextHolder.appContext.getString(R.string.fy_book_scroll);
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String bookAuthor) {
        this.bookAuthor = bookAuthor;
    }

    public String getBookCoverPicUrl() {
        return bookCoverPicUrl;
    }

    public void setBookCoverPicUrl(String bookCoverPicUrl) {
        this.bookCoverPicUrl = bookCoverPicUrl;
    }

    public String getBookCoverPageUrl() {
        return bookCoverPageUrl;
    }

    public void setBookCoverPageUrl(String bookCoverPageUrl) {
        this.bookCoverPageUrl = bookCoverPageUrl;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public boolean isSerial() {
        return isSerial;
    }

    public void setSerial(boolean isSerial) {
        this.isSerial = isSerial;
    }

    public boolean isBookStatus() {
        return bookStatus;
    }

    public void setBookStatus(boolean bookStatus) {
        this.bookStatus = bookStatus;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean isFree) {
        this.isFree = isFree;
    }

    public boolean isBookSpecialOffer() {
        return bookSpecialOffer;
    }

    public void setBookSpecialOffer(boolean bookSpecialOffer) {
        this.bookSpecialOffer = bookSpecialOffer;
    }

    public boolean isBuyBook() {
        return isBuyBook;
    }

    public void setBuyBook(boolean isBuyBook) {
        this.isBuyBook = isBuyBook;
    }

    /**
     * Returns the boolean that the constructor already converted from the JSON int.
     */
    public boolean getIsMonthly() {
        return isMonthly;
    }

    public void setIsMonthly(boolean isMonthly) {
        this.isMonthly = isMonthly;
    }

    public boolean getIsFirstRecharge() {
        return isFirstRecharge;
    }

    public void setIsFirstRecharge(boolean isFirstRecharge) {
        this.isFirstRecharge = isFirstRecharge;
    }

    public String getMonthlyDes() {
        return monthlyDes;
    }

    public int getChapterTotalSize() {
        return chapterTotalSize;
    }

    public void setChapterTotalSize(int chapterTotalSize) {
        this.chapterTotalSize = chapterTotalSize;
    }

    public int getBookTotalSize() {
        return bookTotalSize;
    }

    public void setBookTotalSize(int bookTotalSize) {
        this.bookTotalSize = bookTotalSize;
    }

    public void setBookOffset(int bookOffset) {
        this.bookOffset = bookOffset;
    }

    public int getReadChapterNum() {
        return readChapterNum;
    }

    public void setReadChapterNum(int readChapterNum) {
        this.readChapterNum = readChapterNum;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    public int getChapterOffset() {
        return chapterOffset;
    }

    public void setChapterOffset(int chapterOffset) {
        this.chapterOffset = chapterOffset;
    }

    public String getChapterUrl() {
        return chapterUrl;
    }

    public void setChapterUrl(String chapterUrl) {
        this.chapterUrl = chapterUrl;
    }

    public String getChapterFutrueUrl() {
        return chapterFutrueUrl;
    }

    public String getTip() {
        return tip;
    }

    public String getFirstLine() {
        return firstLine;
    }

    public void setFirstLine(String firstLine) {
        this.firstLine = firstLine;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * No setter; it stays false unless the JSON constructor read isPay as true.
     */
    public boolean isPay() {
        return isPay;
    }

    public int getChapterPrice() {
        return chapterPrice;
    }

    public int getBookPrice() {
        return bookPrice;
    }

    public int getMonthlyChapterPrice() {
        return monthlyChapterPrice;
    }

    public int getMonthlyBookPrice() {
        return monthlyBookPrice;
    }

    /**
     * Returns the stored object, which is null for instances made with the no-arg constructor.
     */
    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isToRead() {
        return toRead;
    }

    public void setToRead(boolean toRead) {
        this.toRead = toRead;
    }

    public String getBookDownloadUrl() {
        return bookDownloadUrl;
    }

    public void setBookDownloadUrl(String bookDownloadUrl) {
        this.bookDownloadUrl = bookDownloadUrl;
    }

    public long getBookDownloadSize() {
        return bookDownloadSize;
    }

    public void setBookDownloadSize(long bookDownloadSize) {
        this.bookDownloadSize = bookDownloadSize;
    }

    public int getBookDownloadPercent() {
        return bookDownloadPercent;
    }

    public void setBookDownloadPercent(int bookDownloadPercent) {
        this.bookDownloadPercent = bookDownloadPercent;
    }

    public boolean isSerialDownload() {
        return serialDownload;
    }

    public void setSerialDownload(boolean serialDownload) {
        this.serialDownload = serialDownload;
    }

    public boolean isDownloadFinish() {
        return downloadFinish;
    }

    public void setDownloadFinish(boolean downloadFinish) {
        this.downloadFinish = downloadFinish;
    }
}
