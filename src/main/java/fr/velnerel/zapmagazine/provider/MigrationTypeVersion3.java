/*
 * Schema migration that adds a TEXT column for the background property to the TypePoi table.
 */
package fr.velnerel.zapmagazine.provider;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.model.TypePoi_Table;

/**
 * Migration database.
 */
public class MigrationTypeVersion3 extends AlterTableMigration<TypePoi> {

    public MigrationTypeVersion3(Class<TypePoi> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        super.onPreMigrate();
        // The column name is read from the generated TypePoi_Table, which keeps it in step with
        // how the model field is mapped.
        addColumn(SQLiteType.TEXT, TypePoi_Table.background.getNameAlias().name());
    }
}
