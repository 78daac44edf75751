/*
 * Holds a visitor's username and password, a set of page links, a game switch and two lists, and
 * moves them between Android components as a Parcel. writeToParcel writes twelve values and the
 * protected Parcel constructor reads them back in the same order, with CREATOR calling that
 * constructor. That order follows neither the field declarations nor the getters, so both methods
 * must be edited together. The two lists go through typed-list calls that rely on each element
 * type's CREATOR.
 */
package com.tortemex.fread.commonlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VisitorEntity implements Parcelable {

    private String username;
    private String userpwd;
    /**
     * The empty defaults apply only to objects built with the public constructor; rebuilding from
     * a parcel overwrites them with whatever was written, null included.
     */
    private String searchUrl = "";
    private  String freePageUrl = "";
    private String comicUrl = "";
    private String visitorSign;
    private String sid;
    private String newbieUrl;

    private List<ChannelEntity> channelList;
    private List<RecommendBookInfo> bookList;

    public List<RecommendBookInfo> getBookList() {
        return bookList;
    }

    public List<ChannelEntity> getChannelList() {
        return channelList;
    }

    public String getComicUrl() {
        return comicUrl;
    }

    public String getFreePageUrl() {
        return freePageUrl;
    }

    public String getGameSwitch() {
        return gameSwitch;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getNewbieUrl() {
        return newbieUrl;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public String getSid() {
        return sid;
    }

    public String getUsername() {
        return username;
    }

    public String getUserpwd() {
        return userpwd;
    }

    public String getVisitorSign() {
        return visitorSign;
    }

    public void setBookList(List<RecommendBookInfo> bookList) {
        this.bookList = bookList;
    }

    public void setChannelList(List<ChannelEntity> channelList) {
        this.channelList = channelList;
    }

    public void setComicUrl(String comicUrl) {
        this.comicUrl = comicUrl;
    }

    public void setFreePageUrl(String freePageUrl) {
        this.freePageUrl = freePageUrl;
    }

    public void setGameSwitch(String gameSwitch) {
        this.gameSwitch = gameSwitch;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setNewbieUrl(String newbieUrl) {
        this.newbieUrl = newbieUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserpwd(String userpwd) {
        this.userpwd = userpwd;
    }

    public void setVisitorSign(String visitorSign) {
        this.visitorSign = visitorSign;
    }

    //游戏开关
    private String gameSwitch;
    /**
     * gameSwitch and gameUrl are declared after the accessors, yet they are parceled like the
     * rest, between newbieUrl and bookList.
     */
    private String gameUrl;

    /**
     * Leaves username, userpwd, visitorSign, sid, newbieUrl, gameSwitch, gameUrl and both lists
     * null, while the three URL fields above start empty.
     */
    public VisitorEntity() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.username);
        dest.writeString(this.userpwd);
        dest.writeString(this.searchUrl);
        dest.writeString(this.freePageUrl);
        dest.writeString(this.comicUrl);
        dest.writeString(this.visitorSign);
        // channelList is written seventh, between visitorSign and sid; a null list is written as a
        // length of -1 and read back as null, not as an empty list.
        dest.writeTypedList(this.channelList);
        dest.writeString(this.sid);
        dest.writeString(this.newbieUrl);
        dest.writeString(this.gameSwitch);
        dest.writeString(this.gameUrl);
        dest.writeTypedList(this.bookList);
    }

    protected VisitorEntity(Parcel in) {
        this.username = in.readString();
        this.userpwd = in.readString();
        this.searchUrl = in.readString();
        this.freePageUrl = in.readString();
        this.comicUrl = in.readString();
        this.visitorSign = in.readString();
        // Must stay at this position to match the write; ChannelEntity.CREATOR builds each
        // element.
        this.channelList = in.createTypedArrayList(ChannelEntity.CREATOR);
        this.sid = in.readString();
        this.newbieUrl = in.readString();
        this.gameSwitch = in.readString();
        this.gameUrl = in.readString();
        // Last in the stream; RecommendBookInfo.CREATOR rebuilds each book through its own Parcel
        // constructor.
        this.bookList = in.createTypedArrayList(RecommendBookInfo.CREATOR);
    }

    public static final Creator<VisitorEntity> CREATOR = new Creator<VisitorEntity>() {
        @Override
        public VisitorEntity createFromParcel(Parcel in) {
            return new VisitorEntity(in);
        }

        @Override
        public VisitorEntity[] newArray(int size) {
            return new VisitorEntity[size];
        }
    };
}
