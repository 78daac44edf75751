/*
 * Plain serializable holder for one story line, linked to its speaker only through the aid string
 * in actor.
 */
package com.talnoria.tapRead.model;

import java.io.Serializable;

/**
 * One line of a chat story: its id, the actor's aid, the text (or image url) and the type ("txt" or "image").
 */
public class FYStoryBean implements Serializable {
    private String id;
    private String actor;
    private String text;
    /**
     * Free text: any value besides the two documented ones is stored unchanged, as nothing in this
     * class checks it.
     */
    private String type;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getActor() { return actor; }

    public void setActor(String actor) { this.actor = actor; }

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }
}
