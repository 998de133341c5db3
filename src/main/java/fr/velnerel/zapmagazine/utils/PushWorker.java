/*
 * Turns a received push payload into background work. schedule copies the type, id and message
 * entries into work input and enqueues a one-off request that waits for a connected network.
 * doWork later hands that input to PushHelper.getDatas, which syncs data and posts the
 * notification.
 */
package fr.velnerel.zapmagazine.utils;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import fr.velnerel.zapmagazine.R;

import java.util.Map;

public class PushWorker extends Worker {

    public PushWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        PushHelper.getDatas(getApplicationContext(), getInputData());
        // Success is returned whatever happened, so WorkManager does not retry; sync errors are
        // only logged inside PushHelper.
        return ListenableWorker.Result.success();
    }

    public static void schedule(Context context, Map<String, String> data) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        // A key missing from the push map yields a null value here.
        Data inputData = new Data.Builder().putString(context.getString(R.string.param_key_type), data.get(context.getString(R.string.param_key_type)))
                .putString(context.getString(R.string.param_key_id), data.get(context.getString(R.string.param_key_id)))
                .putString(context.getString(R.string.reglages_param_message), data.get(context.getString(R.string.reglages_param_message)))
                .build();

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PushWorker.class).setConstraints(constraints).setInputData(inputData).build();

        WorkManager.getInstance().enqueue(request);
    }
}
