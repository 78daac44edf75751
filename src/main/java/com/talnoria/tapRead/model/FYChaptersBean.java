/*
 * Serializable holder of one chapter: the book fields have only getters here, while the actor and
 * line lists have setters so they can be replaced after loading.
 */
package com.talnoria.tapRead.model;

import java.io.Serializable;
import java.util.List;

/**
 * A story chapter as the server sends it: the book's meta data, its actors and its lines.
 */
public class FYChaptersBean implements Serializable {
    private String bookname;
    private String keyword;
    private String cover;
    private String category;
    private String bid;
    private String cid;
    /**
     * Each FYStoryBean.actor holds an aid from this list, so a line's speaker is found by matching
     * the aid here.
     */
    private List<FYActorBean> actors;
    private List<FYStoryBean> story;

    public String getBookname() { return bookname; }

    public String getKeyword() { return keyword; }

    public String getCover() { return cover; }

    public String getCategory() { return category; }

    public String getBid() { return bid; }

    public String getCid() { return cid; }

    public List<FYActorBean> getActors() { return actors; }

    public void setActors(List<FYActorBean> actors) { this.actors = actors; }

    public List<FYStoryBean> getStory() { return story; }

    public void setStory(List<FYStoryBean> story) { this.story = story; }
}
