/*
 * One row of the story list, pairing a line with its resolved actor and an image flag.
 */
package com.talnoria.tapRead.model;

/**
 * A story line as shown in the list: the line, its actor, and whether it is an image.
 */
public class FYInditeBean extends FYBaseImageBean {
    /**
     * StoryAdapter passes this flag to the lead and minor row views together with the bean.
     */
    private boolean icon;
    private FYStoryBean storyBean;
    /**
     * May be null; StoryAdapter then shows the row in the minor layout.
     */
    private FYActorBean actorBean;

    public boolean isIcon() { return icon; }

    public void setIcon(boolean icon) { this.icon = icon; }

    public FYStoryBean getStoryBean() { return storyBean; }

    public void setStoryBean(FYStoryBean storyBean) { this.storyBean = storyBean; }

    public FYActorBean getActorBean() { return actorBean; }

    public void setActorBean(FYActorBean actorBean) { this.actorBean = actorBean; }
}
