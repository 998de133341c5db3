/*
 * Stand-in for DBFlow's QueryBuilder (com.raizlabs.android.dbflow), which no registry serves: quotes
 * column and table names.
 */
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /**
     * "nom" and "`nom`" both give "`nom`".
     */
    public static String quoteIfNeeded(String name) {
        return name.startsWith("`") ? name : "`" + name + "`";
    }
}
