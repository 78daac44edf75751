/*
 * Serializable description of one book download: the book's identity and type, the entry point it
 * came from, and the full chapter directory with a download status per chapter.
 * checkDownloadFinish walks that directory and decides, from the book type and, for type "4", the
 * user's monthly membership, whether every chapter the user may read has been downloaded.
 */
package com.tortemex.fread.bookview.view.download.bean;

import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.read.BookDirectoryInfo;
import com.tortemex.fread.framework.utils.SpanUtils;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadTaskInfo implements Serializable {

    /**
     * 书籍Id
     */
    private String bookId;

    /**
     * 书籍名称
     */
    private String bookName;

    /**
     * 书籍类型
     */
    private String bookType;

    /**
     * 当前章节
     */
    private int currentChapterId;

    /**
     * 总共章节数
     */
    private int chapterNum;

    /**
     * 总的目录列表
     */
    private CopyOnWriteArrayList<BookDirectoryInfo> totalDirectList;

    /**
     * 入口类型
     */
    private int enterType;

    /**
     * Entry-point values for enterType; the download dialog skips its own directory load for
     * TYPE_ENTER_READMENU.
     */
    public static final int TYPE_ENTER_BOOKDETAIL = 1;
    public static final int TYPE_ENTER_READMENU = 2;
    public static final int TYPE_ENTER_DIRECTORY = 3;

    private static final long serialVersionUID = 8416007737374373429L;

    public String getBookId() {
        return bookId;
    }

    public String getBookType() {
        return bookType;
    }

    public int getCurrentChapterId() {
        return currentChapterId;
    }

    public CopyOnWriteArrayList<BookDirectoryInfo> getTotalDirectList() {
        return totalDirectList;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public void setCurrentChapterId(int currentChapterId) {
        this.currentChapterId = currentChapterId;
    }

    public void setTotalDirectList(CopyOnWriteArrayList<BookDirectoryInfo> totalDirectList) {
        this.totalDirectList = totalDirectList;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(int chapterNum) {
        this.chapterNum = chapterNum;
    }

    /**
     * Returns true when no chapter that must be downloaded still has a status other than 1, so an
     * empty directory counts as finished. totalDirectList must be set first, because a null list
     * throws on size(). Synchronized on this object, so concurrent checks on one task run one at a
     * time.
     */
    public synchronized boolean checkDownloadFinish(String bookType) {
        CopyOnWriteArrayList<BookDirectoryInfo> tempList = totalDirectList;
        boolean totalFinish = true;
        BookDirectoryInfo chapterInfo;
        boolean isVipChapter, isPay;
        for (int i = 0; i < tempList.size(); i++) {
            chapterInfo = tempList.get(i);
            isVipChapter = chapterInfo.getIsVipChapter();
            isPay = chapterInfo.getIsPay();
            // With no book type, a chapter must be downloaded when it is paid for or not VIP, and
            // the loop stops at the first such chapter still pending.
            if (SpanUtils.isEmptyContent(bookType)) {
                if ((isPay || !isVipChapter) && chapterInfo.getDownloadStatus() != 1) {
                    totalFinish = false;
                    break;
                }
            } else {
                switch (bookType) {
                    // Type "3" ignores VIP chapters whether paid or not: a free chapter with
                    // status 0 makes the result false, while an unpaid VIP chapter with status 0
                    // changes nothing. Once false, the result never turns true again, even though
                    // these branches keep looping.
                    case "3":
                        if (!isVipChapter && chapterInfo.getDownloadStatus() != 1) {
                            totalFinish = false;
                        }
                        break;
                    case "4":
                        // Membership is asked again for each chapter; members need only non-VIP
                        // chapters, others also need the VIP chapters they paid for.
                        if (new UserInfoManager().isMonthlyMember()) {
                            if (!isVipChapter && chapterInfo.getDownloadStatus() != 1) {
                                totalFinish = false;
                            }
                        } else {
                            if ((isPay || !isVipChapter) && chapterInfo.getDownloadStatus() != 1) {
                                totalFinish = false;
                            }
                        }
                        break;
                    default:
                        if ((isPay || !isVipChapter) && chapterInfo.getDownloadStatus() != 1) {
                            totalFinish = false;
                        }
                        break;
                }
            }
        }
        return totalFinish;
    }
}
