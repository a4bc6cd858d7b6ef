/*
 * One commentary line of a match, its minute kept as text; Serializable as part of Match.
 */
package com.dorvaria.footapp.model;

public class Comment implements java.io.Serializable {
    private String minute;
    private String comment;

    public String getMinute() {
        return minute;
    }

    public String getComment() {
        return comment;
    }
}
