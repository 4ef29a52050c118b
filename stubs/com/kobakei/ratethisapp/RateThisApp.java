/*
 * Stand-in for the RateThisApp library: Config(days, launches) is its config, init(config) sets
 * it, onCreate(Context) counts launches and keeps the first-run time, showRateDialogIfNeeded
 * offers to rate the app on its store page once both the days and the launches are reached.
 */
package com.kobakei.ratethisapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {

    public static class Config {
        final int days;
        final int launches;

        public Config(int days, int launches) {
            this.days = days;
            this.launches = launches;
        }
    }

    private static final String PREFS = "rate_prompt";
    private static final String FIRST_RUN = "first_run";
    private static final String LAUNCHES = "launches";
    private static final String DONE = "done";

    private static Config config = new Config(7, 10);

    public static void init(Config newConfig) {
        config = newConfig;
    }

    /** Counts a launch; the first one also keeps the time. */
    public static void onCreate(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getLong(FIRST_RUN, 0) == 0) {
            editor.putLong(FIRST_RUN, System.currentTimeMillis());
        }
        editor.putInt(LAUNCHES, prefs.getInt(LAUNCHES, 0) + 1);
        editor.apply();
    }

    /** Shows the prompt when the days since the first run and the launches are both reached. */
    public static void showRateDialogIfNeeded(final Activity activity) {
        SharedPreferences prefs = prefs(activity);
        long days = (System.currentTimeMillis() - prefs.getLong(FIRST_RUN, System.currentTimeMillis()))
                / (24L * 60 * 60 * 1000);
        // Both counts must be reached here, whereas RateThisApp shows the dialog once either one
        // is.
        if (prefs.getBoolean(DONE, false) || days < config.days
                || prefs.getInt(LAUNCHES, 0) < config.launches) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs(activity).edit().putBoolean(DONE, true).apply();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // asks again after the same days and launches
                        prefs(activity).edit().putLong(FIRST_RUN, System.currentTimeMillis())
                                .putInt(LAUNCHES, 0).apply();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs(activity).edit().putBoolean(DONE, true).apply();
                    }
                })
                .show();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
