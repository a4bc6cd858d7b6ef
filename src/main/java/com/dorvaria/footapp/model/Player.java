/*
 * A lineup player: the name and the id of the team they belong to, Serializable as part of Match.
 */
package com.dorvaria.footapp.model;

public class Player implements java.io.Serializable {
    private String name;
    private String team_id;

    public String getName() {
        return name;
    }

    public String getTeam_id() {
        return team_id;
    }
}
