/*
 * Holds one recommended book as plain fields and moves it between Android components as a Parcel.
 * writeToParcel and the protected Parcel constructor handle the seven fields in the same order,
 * and CREATOR calls that constructor, so a parcel round trip restores each value. Outside its
 * package and subclasses, CREATOR is the only way to obtain an instance, because no public
 * constructor is declared.
 */
package com.tortemex.fread.commonlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendBookInfo implements Parcelable {

    private int bookId;
    private String bookName;
    private int isSerial;
    private String bookCoverUrl;
    private int chapterTotalSize;
    private int bookStatus;
    private int type;

    /**
     * Reads must follow the write order exactly: int, String, int, String, int, int, int. Swapping
     * bookName and isSerial here would read a string slot as an int and shift every later field.
     */
    protected RecommendBookInfo(Parcel in) {
        bookId = in.readInt();
        bookName = in.readString();
        isSerial = in.readInt();
        bookCoverUrl = in.readString();
        chapterTotalSize = in.readInt();
        bookStatus = in.readInt();
        type = in.readInt();
    }

    public static final Creator<RecommendBookInfo> CREATOR = new Creator<RecommendBookInfo>() {
        @Override
        public RecommendBookInfo createFromParcel(Parcel in) {
            return new RecommendBookInfo(in);
        }

        @Override
        public RecommendBookInfo[] newArray(int size) {
            return new RecommendBookInfo[size];
        }
    };

    public String getBookCoverUrl() {
        return bookCoverUrl;
    }

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public int getBookStatus() {
        return bookStatus;
    }

    public int getChapterTotalSize() {
        return chapterTotalSize;
    }

    public int getIsSerial() {
        return isSerial;
    }

    public int getType() {
        return type;
    }

    public void setBookCoverUrl(String bookCoverUrl) {
        this.bookCoverUrl = bookCoverUrl;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookStatus(int bookStatus) {
        this.bookStatus = bookStatus;
    }

    public void setChapterTotalSize(int chapterTotalSize) {
        this.chapterTotalSize = chapterTotalSize;
    }

    public void setIsSerial(int isSerial) {
        this.isSerial = isSerial;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Zero reports that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bookId);
        dest.writeString(bookName);
        dest.writeInt(isSerial);
        dest.writeString(bookCoverUrl);
        dest.writeInt(chapterTotalSize);
        dest.writeInt(bookStatus);
        dest.writeInt(type);
    }
}
