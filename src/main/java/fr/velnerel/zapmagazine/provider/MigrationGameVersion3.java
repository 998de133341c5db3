/*
 * Schema migration that adds one TEXT column, named after the translatedPoints property, to the
 * Game table.
 */
package fr.velnerel.zapmagazine.provider;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import fr.velnerel.zapmagazine.model.Game;
import fr.velnerel.zapmagazine.model.Game_Table;

/**
 * Migration database.
 */
public class MigrationGameVersion3 extends AlterTableMigration<Game> {

    public MigrationGameVersion3(Class<Game> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        super.onPreMigrate();
        // The name comes from the generated Game_Table, so it matches the mapped column; the call
        // follows the base setup in super.onPreMigrate.
        addColumn(SQLiteType.TEXT, Game_Table.translatedPoints.getNameAlias().name());
    }
}
