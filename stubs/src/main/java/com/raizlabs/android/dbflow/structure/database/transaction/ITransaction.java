/*
 * Stand-in for DBFlow's ITransaction (com.raizlabs.android.dbflow), which no registry serves: the work
 * a Transaction runs inside one SQLite transaction.
 */
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface ITransaction {

    void execute(DatabaseWrapper databaseWrapper);
}
