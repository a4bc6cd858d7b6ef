/*
 * A ranked entry with a name, a goal count and a team name, Serializable like the other list
 * models.
 */
package com.dorvaria.footapp.model;

public class Soccer implements java.io.Serializable {
    private int rank;
    private String name;
    private int goals;
    private String team;

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public int getGoals() {
        return goals;
    }

    public String getTeam() {
        return team;
    }
}
