/*
 * Registers the app's stored model tables and two schema migrations with the database holder, and
 * declares the database's settings. The constructor adds one model adapter per table, then the
 * migrations. The overrides fix the database name and version at 2, and turn foreign keys, backups
 * and consistency checks off.
 */
package com.raizlabs.android.dbflow.config;

import fr.velnerel.zapmagazine.model.EventLikeManagement_Table;
import fr.velnerel.zapmagazine.model.Event_Table;
import fr.velnerel.zapmagazine.model.Game;
import fr.velnerel.zapmagazine.model.GameVoteManagement_Table;
import fr.velnerel.zapmagazine.model.Game_Table;
import fr.velnerel.zapmagazine.model.Poi_Table;
import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.model.TypePoi_Table;
import fr.velnerel.zapmagazine.provider.MigrationGameVersion3;
import fr.velnerel.zapmagazine.provider.MigrationTypeVersion3;
import fr.velnerel.zapmagazine.provider.ZMDatabase;

/**
 * This is generated code. Please do not modify
 */
public final class ZMDatabaseZMDatabase_Database extends DatabaseDefinition {

    /**
     * Creates an instance of the generated database class.
     *
     * @param holder       The database holder that will create this class with holding multiple databases.
     */
    public ZMDatabaseZMDatabase_Database(DatabaseHolder holder) {
        // The adapters for Event, Game, Poi and TypePoi also receive the holder, while the two
        // management tables get only this definition.
        addModelAdapter(new EventLikeManagement_Table(this), holder);
        addModelAdapter(new Event_Table(holder, this), holder);
        addModelAdapter(new GameVoteManagement_Table(this), holder);
        addModelAdapter(new Game_Table(holder, this), holder);
        addModelAdapter(new Poi_Table(holder, this), holder);
        addModelAdapter(new TypePoi_Table(holder, this), holder);
        // Both migrations are keyed to version 2, the value getDatabaseVersion returns, so they
        // belong to the upgrade that reaches the current schema; each is given the model class it
        // applies to.
        addMigration(2, new MigrationTypeVersion3(TypePoi.class));
        addMigration(2, new MigrationGameVersion3(Game.class));
    }

    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        return ZMDatabase.class;
    }

    @Override
    public final boolean isForeignKeysSupported() {
        return false;
    }

    @Override
    public final boolean backupEnabled() {
        return false;
    }

    @Override
    public final boolean areConsistencyChecksEnabled() {
        return false;
    }

    @Override
    public final String getDatabaseName() {
        // Changing this string makes the app open a separately named database rather than the
        // existing one.
        return "ZapMagDataBase";
    }

    @Override
    public final int getDatabaseVersion() {
        // Raising this number on installed copies is what triggers an upgrade and its matching
        // migrations.
        return 2;
    }
}
