/*
 * A team the user can follow: display name, slug, logo, and the identifier that ChatActivity uses
 * as the key of its chat room node.
 */
package com.dorvaria.footapp.model;

public class Team implements java.io.Serializable {
    private String name;
    private String slug;
    private String logo;
    private String identifier;

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getLogo() {
        return logo;
    }

    public String getIdentifier() {
        return identifier;
    }
}
