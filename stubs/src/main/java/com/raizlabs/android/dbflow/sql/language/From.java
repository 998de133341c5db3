/*
 * Stand-in for DBFlow's From (com.raizlabs.android.dbflow), which no registry serves: a query on one
 * table, before or without its WHERE clause.
 */
package com.raizlabs.android.dbflow.sql.language;

public class From<T> extends Where<T> {

    From(String head, Class<T> table) {
        super(head, table);
    }

    public Where<T> where(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            and(condition);
        }
        return this;
    }
}
