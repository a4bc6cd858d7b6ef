/*
 * One row of a league table: rank, team name, matches played, won, drawn, lost, sc, points and two
 * image fields, Serializable for passing between screens.
 */
package com.dorvaria.footapp.model;

public class Ranking implements java.io.Serializable {
    private int rank;
    private String name;
    private int matches;
    private int won;
    /**
     * drawn is a String while won and lost are ints, so the three cannot be summed without parsing
     * drawn first.
     */
    private String drawn;
    private int lost;
    private String sc;
    private int points;
    private String image;
    private String rankingImage;

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public int getMatches() {
        return matches;
    }

    public int getWon() {
        return won;
    }

    public String getDrawn() {
        return drawn;
    }

    public int getLost() {
        return lost;
    }

    public String getSc() {
        return sc;
    }

    public int getPoints() {
        return points;
    }

    public String getImage() {
        return image;
    }

    public String getRankingImage() {
        return rankingImage;
    }
}
