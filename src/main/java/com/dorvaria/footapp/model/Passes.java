/*
 * Pass figures of one side: an int total and a percentage kept as text that defaults to "0" when
 * never set.
 */
package com.dorvaria.footapp.model;

public class Passes implements java.io.Serializable {
    private int total;
    private String percentage = "0";

    public int getTotal() {
        return total;
    }

    public String getPercentage() {
        return percentage;
    }
}
