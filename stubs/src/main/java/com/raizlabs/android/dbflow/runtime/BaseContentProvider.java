/*
 * Stand-in for DBFlow's BaseContentProvider (com.raizlabs.android.dbflow), which no registry serves:
 * the base of the generated ZMDatabase_Provider; a bulk insert goes through its one-row bulkInsert.
 */
package com.raizlabs.android.dbflow.runtime;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

public abstract class BaseContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // The database opens on first use, through FlowManager (initialised by the application).
        return true;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int count = 0;
        for (ContentValues value : values) {
            count += bulkInsert(uri, value);
        }
        return count;
    }

    protected abstract int bulkInsert(Uri uri, ContentValues contentValues);

    protected abstract String getDatabaseName();
}
