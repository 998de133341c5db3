/*
 * Stand-in for AppUpdater's AppUpdater (com.github.javiersantos.appupdater), which no registry
 * serves: it asks the store stand-in through AppUpdaterUtils and, when the store has a newer
 * version than the installed one, shows its prompt (an AlertDialog) with the texts set on it.
 * "Update" opens the store page of the package, "do not show again" skips that version.
 */
package com.github.javiersantos.appupdater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

public class AppUpdater {

    private static final String PREFERENCES = "app_updater";
    private static final String KEY_SKIPPED_VERSION = "skipped_version";

    private final Context mContext;
    private final AppUpdaterUtils mUtils;
    private String mTitle;
    private String mContent;
    private String mButtonUpdate;
    private String mButtonDismiss;
    private String mButtonDoNotShowAgain;
    private AlertDialog mDialog;

    public AppUpdater(Context context) {
        mContext = context;
        mUtils = new AppUpdaterUtils(context);
    }

    public void setTitleOnUpdateAvailable(String title) {
        mTitle = title;
    }

    public void setContentOnUpdateAvailable(String content) {
        mContent = content;
    }

    public void setButtonUpdate(String text) {
        mButtonUpdate = text;
    }

    public void setButtonDismiss(String text) {
        mButtonDismiss = text;
    }

    public void setButtonDoNotShowAgain(String text) {
        mButtonDoNotShowAgain = text;
    }

    public void start() {
        mUtils.withListener(new AppUpdaterUtils.UpdateListener() {
            @Override
            public void onSuccess(Update update, Boolean isUpdateAvailable) {
                if (isUpdateAvailable && !update.getLatestVersion().equals(preferences().getString(KEY_SKIPPED_VERSION, null))) {
                    showPrompt(update.getLatestVersion());
                }
            }

            @Override
            public void onFailed(AppUpdaterError error) {
            }
        }).start();
    }

    /**
     * Drops a pending check and closes the prompt.
     */
    public void stop() {
        mUtils.stop();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void showPrompt(final String latestVersion) {
        mDialog = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setMessage(mContent)
                .setPositiveButton(mButtonUpdate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + mContext.getPackageName())));
                    }
                })
                .setNegativeButton(mButtonDismiss, null)
                .setNeutralButton(mButtonDoNotShowAgain, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This stub skips only the version shown, so a newer version prompts
                        // again, unlike AppUpdater, whose do-not-show-again button turns the
                        // prompt off for every later check.
                        preferences().edit().putString(KEY_SKIPPED_VERSION, latestVersion).apply();
                    }
                })
                .show();
    }

    private SharedPreferences preferences() {
        return mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
