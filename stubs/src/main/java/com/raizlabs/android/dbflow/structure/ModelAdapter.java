/*
 * Stand-in for DBFlow's ModelAdapter (com.raizlabs.android.dbflow), which no registry serves: the base
 * of the generated *_Table classes; saves a model through their statements.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract T newInstance();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract String getDeleteStatementQuery();

    public abstract String getTableName();

    public abstract String getUpdateStatementQuery();

    /**
     * NONE leaves the table's own ON CONFLICT clause in force, as the compiled INSERT does.
     */
    public ConflictAction getInsertOnConflictAction() {
        return ConflictAction.NONE;
    }

    public ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.NONE;
    }

    public boolean save(T model) {
        // When exists finds the row but the update changes nothing, this gives false; DBFlow's
        // ModelSaver then falls back to an insert.
        return exists(model, databaseDefinition.getWritableDatabase()) ? update(model) : insert(model) != -1;
    }

    public long insert(T model) {
        try (DatabaseStatement statement = databaseDefinition.getWritableDatabase().compileStatement(getCompiledStatementQuery())) {
            bindToInsertStatement(statement, model, 0);
            // The new row id is only returned here; DBFlow also writes it back into the model's
            // auto-increment field.
            return statement.executeInsert();
        }
    }

    public boolean update(T model) {
        try (DatabaseStatement statement = databaseDefinition.getWritableDatabase().compileStatement(getUpdateStatementQuery())) {
            bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        }
    }
}
