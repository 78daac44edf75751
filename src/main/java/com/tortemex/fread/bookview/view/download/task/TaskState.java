/*
 * Mutable holder for one task's state, URL, title, status, file path, book id and chapter index,
 * with no logic of its own. state, url, title, status and filePath are public, so they can be read
 * and written directly as well as through the accessors. bookId and index are reachable only
 * through their accessors. Setters store values as given, without checks.
 */
package com.tortemex.fread.bookview.view.download.task;

import com.tortemex.http.model.State;

/**
 * 自定义任务状态对象
 */

public class TaskState {

    public TaskState() {
    }

    /**
     * 任务状态
     */
    public State state;
    /**
     * 下载 url
     */
    public String url;
    /**
     * 任务标题
     */
    public String title;
    /**
     * 下载任务状态
     */
    public int status;
    /**
     * 文件路径
     */
    public String filePath;
    /**
     * 下载bookId
     */
    private String bookId;
    /**
     * 章节顺序
     */
    private int index;

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Writes the same public field that other code can also set directly; getStatus reads it back.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookId() {
        return bookId;
    }

    public int getIndex() {
        return index;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }



    public void setTitle(String title) {
        this.title = title;
    }

    public State getState() {
        return state;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }


    public void setState(State state) {
        this.state = state;
    }
}
