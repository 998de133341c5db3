/*
 * Stand-in for DBFlow's QueryTransaction (com.raizlabs.android.dbflow), which no registry serves: the
 * transaction of an async query; its result reaches the callbacks on the main thread.
 */
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.List;

public class QueryTransaction<T> implements ITransaction {

    public interface QueryResultListCallback<T> {
        void onListQueryResult(QueryTransaction transaction, List<T> tResult);
    }

    public interface QueryResultSingleCallback<T> {
        void onSingleQueryResult(QueryTransaction transaction, T tResult);
    }

    private final Where<T> query;
    private final QueryResultListCallback<T> listCallback;
    private final QueryResultSingleCallback<T> singleCallback;

    public QueryTransaction(Where<T> query, QueryResultListCallback<T> listCallback,
                            QueryResultSingleCallback<T> singleCallback) {
        this.query = query;
        this.listCallback = listCallback;
        this.singleCallback = singleCallback;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        final List<T> list = listCallback != null ? query.queryList() : null;
        final T single = singleCallback != null ? query.querySingle() : null;
        // Callbacks always go to the main looper in this stub, while DBFlow's QueryTransaction can
        // also be set to run them on the thread that executed the query.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listCallback != null) {
                listCallback.onListQueryResult(this, list);
            }
            if (singleCallback != null) {
                singleCallback.onSingleQueryResult(this, single);
            }
        });
    }
}
