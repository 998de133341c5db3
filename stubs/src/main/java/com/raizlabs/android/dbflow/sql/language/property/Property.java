/*
 * Stand-in for DBFlow's Property (com.raizlabs.android.dbflow), which no registry serves: a column of a
 * model's table, and the conditions the app builds on it.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.Collection;
import java.util.List;

public class Property<T> implements IProperty {

    final Class<?> table;
    private final NameAlias nameAlias;
    private final Object value;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.nameAlias = new NameAlias(columnName);
        this.value = null;
    }

    /**
     * A plain value standing where a column could (PropertyFactory.from).
     */
    Property(Object value) {
        this.table = null;
        this.nameAlias = null;
        this.value = value;
    }

    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    @Override
    public void appendTo(StringBuilder sql, List<Object> args) {
        if (nameAlias != null) {
            sql.append(nameAlias.getQuery());
        } else {
            Operator.appendValue(value, sql, args);
        }
    }

    public Operator eq(T value) {
        return new Operator(this, "=", toDBValue(value));
    }

    public Operator is(T value) {
        return eq(value);
    }

    public Operator notEq(T value) {
        return new Operator(this, "!=", toDBValue(value));
    }

    public Operator like(String value) {
        return new Operator(this, " LIKE ", value);
    }

    public Operator in(Collection<T> values) {
        return new Operator(this, " IN ", values);
    }

    public Operator.Between between(IProperty lower) {
        return new Operator.Between(this, lower);
    }

    /**
     * The value as stored in the column.
     */
    Object toDBValue(Object value) {
        return value;
    }
}
