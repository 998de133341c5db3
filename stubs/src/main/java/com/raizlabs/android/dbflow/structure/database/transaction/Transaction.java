/*
 * Stand-in for DBFlow's Transaction (com.raizlabs.android.dbflow), which no registry serves: runs an
 * ITransaction in one SQLite transaction on a background thread (one at a time, in order), then calls
 * success or error on the main thread. An error rolls the whole transaction back.
 */
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Transaction {

    public interface Success {
        void onSuccess(Transaction transaction);
    }

    public interface Error {
        void onError(Transaction transaction, Throwable error);
    }

    /**
     * This stub serves every database from one static daemon thread, whereas DBFlow queues
     * transactions through each database's transaction manager.
     */
    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "DBFlow Transaction Queue");
        thread.setDaemon(true);
        return thread;
    });

    private final ITransaction transaction;
    private final DatabaseDefinition database;
    private final Success success;
    private final Error error;

    private Transaction(Builder builder) {
        transaction = builder.transaction;
        database = builder.database;
        success = builder.success;
        error = builder.error;
    }

    /**
     * This stub always runs the work asynchronously inside a transaction and offers no synchronous
     * or non-transactional mode.
     */
    public void execute() {
        QUEUE.execute(() -> {
            Throwable failure = null;
            try {
                DatabaseWrapper wrapper = database.getWritableDatabase();
                wrapper.beginTransaction();
                try {
                    transaction.execute(wrapper);
                    wrapper.setTransactionSuccessful();
                } finally {
                    wrapper.endTransaction();
                }
            } catch (Throwable t) {
                failure = t;
                Log.e("Transaction", "transaction failed", t);
            }
            final Throwable result = failure;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result == null && success != null) {
                    success.onSuccess(this);
                } else if (result != null && error != null) {
                    error.onError(this, result);
                }
            });
        });
    }

    public static final class Builder {

        private final ITransaction transaction;
        private final DatabaseDefinition database;
        private Success success;
        private Error error;

        public Builder(ITransaction transaction, DatabaseDefinition database) {
            this.transaction = transaction;
            this.database = database;
        }

        public Builder success(Success success) {
            this.success = success;
            return this;
        }

        public Builder error(Error error) {
            this.error = error;
            return this;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }
}
