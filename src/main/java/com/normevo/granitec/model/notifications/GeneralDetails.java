/*
 * Pairs a title with HTML content; both are set only through the two-argument constructor and are
 * read-only afterwards.
 */
package com.normevo.granitec.model.notifications;

import java.io.Serializable;

/**
 * A title and HTML content shown as a page.
 */
public class GeneralDetails implements Serializable {
    private String title;
    private String content;

    /**
     * Leaves both title and content null.
     */
    public GeneralDetails() {
    }

    public GeneralDetails(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
