/*
 * One side's match figures: possession time, fouls, corners, offsides, red and yellow cards and
 * substitutions as ints, plus a nested Passes.
 */
package com.dorvaria.footapp.model;

public class Statistic implements java.io.Serializable {
    private int possessiontime;
    private Passes passes;
    private int fouls;
    private int corners;
    private int offsides;
    private int redcards;
    private int substitutions;
    private int yellowcards;

    public int getPossessiontime() {
        return possessiontime;
    }

    public Passes getPasses() {
        return passes;
    }

    /**
     * passes is the only nested object and the only field with a setter, so a Passes can be put in
     * place after the object is built, for example when it was left null.
     */
    public void setPasses(Passes passes) {
        this.passes = passes;
    }

    public int getFouls() {
        return fouls;
    }

    public int getCorners() {
        return corners;
    }

    public int getOffsides() {
        return offsides;
    }

    public int getRedcards() {
        return redcards;
    }

    public int getSubstitutions() {
        return substitutions;
    }

    public int getYellowcards() {
        return yellowcards;
    }
}
