/*
 * One year's entry of a reward list: the year as text, first and second names, and a logo for
 * each; Serializable like the other list models.
 */
package com.dorvaria.footapp.model;

public class Reward implements java.io.Serializable {
    private String year;
    private String first;
    private String second;
    private String firstTeamLogo;
    private String secondTeamLogo;

    public String getYear() {
        return year;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getFirstTeamLogo() {
        return firstTeamLogo;
    }

    public String getSecondTeamLogo() {
        return secondTeamLogo;
    }
}
