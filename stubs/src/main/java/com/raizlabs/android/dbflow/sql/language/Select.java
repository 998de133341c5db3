/*
 * Stand-in for DBFlow's Select (com.raizlabs.android.dbflow), which no registry serves: a SELECT on the
 * table of a model class.
 */
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    private final String head;

    public Select() {
        this("SELECT *");
    }

    Select(String head) {
        this.head = head;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(head, table);
    }
}
