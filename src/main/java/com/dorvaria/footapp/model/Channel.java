/*
 * A TV channel with a name, a logo and its list of frequencies; Serializable so a Match holding a
 * list of channels can be serialized too.
 */
package com.dorvaria.footapp.model;

import java.util.List;

public class Channel implements java.io.Serializable {
    private String name;
    private String logo;
    private List<Frequency> frequencies;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public List<Frequency> getFrequencies() {
        return frequencies;
    }
}
