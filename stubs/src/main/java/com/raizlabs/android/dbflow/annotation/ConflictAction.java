/*
 * Stand-in for DBFlow's ConflictAction (com.raizlabs.android.dbflow), which no registry serves: the
 * SQLite conflict algorithms, in the order of SQLiteDatabase's CONFLICT_* constants.
 */
package com.raizlabs.android.dbflow.annotation;

import android.database.sqlite.SQLiteDatabase;

public enum ConflictAction {
    NONE, ROLLBACK, ABORT, FAIL, IGNORE, REPLACE;

    private static final int[] ALGORITHMS = {SQLiteDatabase.CONFLICT_NONE, SQLiteDatabase.CONFLICT_ROLLBACK,
            SQLiteDatabase.CONFLICT_ABORT, SQLiteDatabase.CONFLICT_FAIL, SQLiteDatabase.CONFLICT_IGNORE,
            SQLiteDatabase.CONFLICT_REPLACE};

    public static int getSQLiteDatabaseAlgorithmInt(ConflictAction action) {
        return ALGORITHMS[action.ordinal()];
    }
}
