/*
 * Stand-in for DBFlow's Delete (com.raizlabs.android.dbflow), which no registry serves: a DELETE on the
 * table of a model class, run by execute() or query().
 */
package com.raizlabs.android.dbflow.sql.language;

public class Delete {

    public <T> From<T> from(Class<T> table) {
        return new From<>(Where.DELETE, table);
    }
}
