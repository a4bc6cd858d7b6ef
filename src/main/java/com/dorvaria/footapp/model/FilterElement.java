package com.dorvaria.footapp.model;

import java.util.Objects;

/** One entry of a filter sheet; two entries are equal when their names are. */
public class FilterElement {
    private final String filterName;

    public FilterElement(String filterName) {
        this.filterName = filterName;
    }

    public String getFilterName() {
        return filterName;
    }

    @Override
    public boolean equals(Object o) {
        // Name-only equality lets a collection find or remove an entry rebuilt from the same name;
        // two null names are equal too.
        return o instanceof FilterElement && Objects.equals(filterName, ((FilterElement) o).filterName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(filterName);
    }
}
