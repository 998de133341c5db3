/*
 * Stand-in for DBFlow's FlowManager (com.raizlabs.android.dbflow), which no registry serves: finds the
 * app's databases and model adapters through GeneratedDatabaseHolder (app code, loaded by name).
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FlowManager {

    private static Context context;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    /**
     * Builds the app's databases for this context; each opens on first use.
     */
    public static void init(Context context) {
        FlowManager.context = context.getApplicationContext();
        try {
            holder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("GeneratedDatabaseHolder could not be created", e);
        }
    }

    /**
     * Before init this stub returns null, whereas DBFlow's getContext throws an
     * IllegalStateException.
     */
    static Context getContext() {
        return context;
    }

    private static DatabaseHolder holder() {
        if (holder == null) {
            throw new IllegalStateException("FlowManager.init(context) has not been called");
        }
        return holder;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition database = holder().getDatabase(databaseClass);
        if (database == null) {
            // This stub throws IllegalArgumentException for an unknown class; DBFlow throws its
            // own InvalidDBConfiguration here.
            throw new IllegalArgumentException("No database for " + databaseClass);
        }
        return database;
    }

    public static String getDatabaseName(Class<?> databaseClass) {
        return getDatabase(databaseClass).getDatabaseName();
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database = holder().getDatabaseForTable(table);
        if (database == null) {
            throw new IllegalArgumentException("No table for " + table);
        }
        return database;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static ModelAdapter getInstanceAdapter(Class<?> table) {
        return getModelAdapter(table);
    }

    /**
     * The model class whose table is named tableName ("Poi" or "`Poi`") in that database.
     */
    public static Class<?> getTableClassForName(Class<?> databaseClass, String tableName) {
        String quoted = QueryBuilder.quoteIfNeeded(tableName);
        for (ModelAdapter<?> adapter : getDatabase(databaseClass).getModelAdapters()) {
            if (adapter.getTableName().equals(quoted)) {
                return adapter.getModelClass();
            }
        }
        throw new IllegalArgumentException("No table " + tableName + " in " + databaseClass);
    }
}
