/*
 * Stand-in for DBFlow's Operator (com.raizlabs.android.dbflow), which no registry serves: one
 * comparison between a column and a value, a column or a list of values.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.Collection;
import java.util.List;

public class Operator implements SQLOperator {

    private final IProperty property;
    private final String operation;
    private final Object value;

    /**
     * @param operation the SQL operator with its spaces, e.g. "=" or " IN "
     * @param value     a value (bound as a parameter), a column (IProperty) or, for IN, a Collection
     */
    public Operator(IProperty property, String operation, Object value) {
        this.property = property;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        property.appendTo(sql, args);
        sql.append(operation);
        if (value instanceof Collection) {
            sql.append('(');
            String separator = "";
            for (Object item : (Collection<?>) value) {
                sql.append(separator);
                appendValue(item, sql, args);
                separator = ",";
            }
            sql.append(')');
        } else {
            appendValue(value, sql, args);
        }
    }

    /**
     * A column is written by name; any other value becomes a ? parameter (a boolean as 1 or 0, as
     * the models store it).
     */
    public static void appendValue(Object value, StringBuilder sql, List<Object> args) {
        if (value instanceof IProperty) {
            ((IProperty) value).appendTo(sql, args);
        } else {
            sql.append('?');
            args.add(value instanceof Boolean ? ((Boolean) value ? 1L : 0L) : value);
        }
    }

    /**
     * value BETWEEN lower AND upper, the bounds given by between(...).and(...).
     */
    public static class Between implements SQLOperator {

        private final IProperty property;
        private final IProperty lower;
        private IProperty upper;

        public Between(IProperty property, IProperty lower) {
            this.property = property;
            this.lower = lower;
        }

        public Between and(IProperty upper) {
            this.upper = upper;
            return this;
        }

        @Override
        public void appendTo(StringBuilder sql, List<Object> args) {
            property.appendTo(sql, args);
            sql.append(" BETWEEN ");
            lower.appendTo(sql, args);
            sql.append(" AND ");
            upper.appendTo(sql, args);
        }
    }
}
