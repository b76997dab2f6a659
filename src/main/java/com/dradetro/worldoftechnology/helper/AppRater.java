/*
 * Shows a rating prompt with three choices and records the user's answer through AppConstantData
 * preferences. Rating opens the store listing, remind-later saves today's date under
 * RATE_REMINDMELATER, and no-thanks saves "no" under RATE_NOTHANKS. Each choice then closes the
 * dialog.
 */
package com.dradetro.worldoftechnology.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dradetro.worldoftechnology.R;

import java.util.Calendar;

public class AppRater {
    private final static String APP_NAME = "com.dradetro.worldoftechnology";

    /**
     * context must be an Activity because it is cast to reach runOnUiThread. The dialog is
     * cancelable, so closing it with back or an outside tap records nothing.
     */
    public static void popup_for_rating(final Context context) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                Window window = dialog.getWindow(); // Get the window of the dialog
                WindowManager.LayoutParams wlp = window.getAttributes();

                // Dialog spans the full screen width
                int width = context.getResources().getDisplayMetrics().widthPixels;

                wlp.gravity = Gravity.CENTER;
                // Clearing the dim flag leaves the screen behind undimmed, as in
                // show_custom_dialog.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;

                window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.setContentView(R.layout.popup_for_rate);
                TextView tvRateApp = dialog.getWindow().findViewById(R.id.tvRateApp);
                TextView tvRemindLater = dialog.getWindow().findViewById(R.id.tvRemindLater);
                TextView tvNoThanks = dialog.getWindow().findViewById(R.id.tvDontAskAgain);

                tvRateApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try{
                            // Tries the store app's market URI first. If starting it throws, such
                            // as when no app handles that scheme, the catch opens the same listing
                            // as a web page.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dradetro.worldoftechnology"));
                            // NEW_TASK lets the store open in its own task instead of on this
                            // activity's back stack.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            context.startActivity(intent );

                            dialog.dismiss();
                        }catch (Exception e)
                        {
                            // Fall back to the web store page when no market app is available
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dradetro.worldoftechnology"));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            context.startActivity(intent );

                            dialog.dismiss();
                        }
                    }
                });

                tvRemindLater.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Calendar c = Calendar.getInstance();
                        Log.v("Current time => ",
                                "date = " + c.getTime());
                        // Date.toString() output is the form convertyyyymmdd parses, so the stored
                        // value ends up as dd-MMM-yyyy.
                        String strTime = c.getTime().toString();
                        AppConstantData.saveData(context, AppConstantData.RATE_REMINDMELATER,
                                AppConstantData.convertyyyymmdd(strTime));

                        dialog.dismiss();
                    }
                });

                tvNoThanks.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only the literal "no" is written, and nothing in this class clears it
                        // again.
                        AppConstantData.saveData(context, AppConstantData.RATE_NOTHANKS, "no");

                        dialog.dismiss();
                    }
                });

                dialog.show();

            }
        });
    }
}
