/*
 * Stand-in for DBFlow's NameAlias (com.raizlabs.android.dbflow), which no registry serves: the name of
 * a column.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class NameAlias {

    private final String name;

    public NameAlias(String name) {
        this.name = name;
    }

    /**
     * The bare column name, e.g. startingDate.
     */
    public String name() {
        return name;
    }

    /**
     * The quoted name used in SQL, e.g. `startingDate`.
     */
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(name);
    }
}
