/*
 * Serializable holder for one story actor, so a chapter's actor list can travel whole through
 * Serializable channels.
 */
package com.talnoria.tapRead.model;

import java.io.Serializable;

/**
 * An actor of a chat story: id, name, avatar url and role ("0" narrator, "1" lead, "2" minor).
 */
public class FYActorBean implements Serializable {
    /**
     * This is the value FYStoryBean.actor refers to.
     */
    private String aid;
    private String actor;
    private String avatar;
    /**
     * Kept as a string; StoryAdapter compares it with "1" to pick the lead row, so any other
     * value, or null, renders as a minor row.
     */
    private String role;

    public String getAid() { return aid; }

    public void setAid(String aid) { this.aid = aid; }

    public String getActor() { return actor; }

    public void setActor(String actor) { this.actor = actor; }

    public String getAvatar() { return avatar; }

    public void setAvatar(String avatar) { this.avatar = avatar; }

    public String getRole() { return role; }

    public void setRole(String role) { this.role = role; }
}
