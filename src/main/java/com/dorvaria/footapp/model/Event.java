/*
 * One match event: minute, type, the player and related player names, a result text and the id of
 * the team it belongs to.
 */
package com.dorvaria.footapp.model;

public class Event implements java.io.Serializable {
    private String minute;
    private String type;
    private String player_name;
    private String related_player_name;
    private String result;
    private String team_id;

    public String getMinute() {
        return minute;
    }

    public String getType() {
        return type;
    }

    /**
     * type is the only field with a setter, so an event's kind can be rewritten after the object
     * is built; every other field stays as first filled.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public String getRelated_player_name() {
        return related_player_name;
    }

    public String getResult() {
        return result;
    }

    public String getTeam_id() {
        return team_id;
    }
}
