/*
 * Stand-in for DBFlow's IProperty (com.raizlabs.android.dbflow), which no registry serves: a column, or
 * a value, that a query can name.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

import java.util.List;

public interface IProperty {

    NameAlias getNameAlias();

    /**
     * Appends the quoted column name to sql, or, for a value, a ? placeholder with the value in args.
     */
    void appendTo(StringBuilder sql, List<Object> args);
}
