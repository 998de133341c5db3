/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: a condition of a WHERE
 * clause (Operator, Operator.Between, OperatorGroup).
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    /**
     * Appends this condition to sql; its values go in as ? placeholders, added in order to args.
     */
    void appendTo(StringBuilder sql, List<Object> args);
}
