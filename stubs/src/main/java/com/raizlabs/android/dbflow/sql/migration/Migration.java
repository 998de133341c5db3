/*
 * Stand-in for DBFlow's Migration (com.raizlabs.android.dbflow), which no registry serves: a change run
 * on an older database file when it is upgraded to the version the migration is registered for.
 */
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface Migration {

    void onPreMigrate();

    void migrate(DatabaseWrapper database);
}
