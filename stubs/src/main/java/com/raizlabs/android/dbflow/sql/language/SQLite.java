/*
 * Stand-in for DBFlow's SQLite (com.raizlabs.android.dbflow), which no registry serves: starts the
 * app's SELECT queries.
 */
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    public static Select select() {
        return new Select();
    }

    public static Select selectCountOf() {
        return new Select("SELECT COUNT(*)");
    }
}
