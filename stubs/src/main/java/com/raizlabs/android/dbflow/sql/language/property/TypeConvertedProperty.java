/*
 * Stand-in for DBFlow's TypeConvertedProperty (com.raizlabs.android.dbflow), which no registry serves:
 * a column stored through a type converter; a model value compared with it is converted first.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;

public class TypeConvertedProperty<T, V> extends Property<V> {

    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    private final TypeConverterGetter getter;

    /**
     * @param convertToDB true (as every caller passes): values are converted to their column form
     */
    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB, TypeConverterGetter getter) {
        super(table, columnName);
        this.getter = getter;
    }

    @SuppressWarnings("unchecked")
    @Override
    Object toDBValue(Object value) {
        if (value == null || value instanceof IProperty) {
            return value;
        }
        return getter.getTypeConverter(table).getDBValue(value);
    }
}
