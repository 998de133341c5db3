/*
 * Stand-in for DBFlow's PropertyFactory (com.raizlabs.android.dbflow), which no registry serves: lets a
 * value or a column be the left side of a condition.
 */
package com.raizlabs.android.dbflow.sql.language.property;

public class PropertyFactory {

    /**
     * A Property stays that column; any other value is bound as a parameter.
     */
    @SuppressWarnings("unchecked")
    public static <T> Property<T> from(T value) {
        return value instanceof Property ? (Property<T>) value : new Property<T>(value);
    }
}
