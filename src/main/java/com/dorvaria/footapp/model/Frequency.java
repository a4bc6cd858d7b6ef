/*
 * One reception entry of a Channel: position, frequency and symbol rate kept as text, plus an int
 * encryption value; Serializable as part of Match.
 */
package com.dorvaria.footapp.model;

public class Frequency implements java.io.Serializable {
    private String position;
    private String frequency;
    private String symbol_rate;
    private int encryption;

    public String getPosition() {
        return position;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getSymbol_rate() {
        return symbol_rate;
    }

    public int getEncryption() {
        return encryption;
    }
}
