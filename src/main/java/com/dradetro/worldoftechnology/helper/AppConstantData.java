/*
 * Static helpers shared across the app. String and integer values are stored in the default
 * SharedPreferences under caller-chosen keys. Connectivity is checked before network work, and
 * messages are shown in a full-width dialog on the UI thread. SendHTTPRequetGETMethod ties these
 * together: it checks connectivity first, then either sends the request through Ion and hands the
 * outcome to an OnComplete callback, or offers a retry dialog. timeAgo, printDifference and
 * convertyyyymmdd turn dates into display text or day counts.
 */
package com.dradetro.worldoftechnology.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.dradetro.worldoftechnology.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AppConstantData {

    public static String device_type = "1";
    /**
     * Preference key names; the two rate keys are written by AppRater when the user picks
     * remind-later or no-thanks.
     */
    public static String DEVICE_TOKEN = "device_token";
    public static String RATE_NOTHANKS = "nothanks";
    public static String RATE_REMINDMELATER = "remindmelater";
    /**
     * Mutable process-wide values held in static fields rather than preferences, so they are lost
     * when the process ends.
     */
    public static String post_id="";
    public static String web_url = "";
    public static boolean is_background =false;

    /**
     * Writes with commit, so the value is stored before the method returns.
     */
    public static void saveData(Context ctx, String key, String value)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns an empty string both for a null context and for a key never saved, so callers cannot
     * tell these apart from a saved empty value.
     */
    public static String getData(Context ctx, String key)
    {
        if (ctx != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            return prefs.getString(key,"");
        }else
            return "";
    }

    public static void saveIntegerData(Context ctx, String key, int value)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Returns 0 when ctx is null or the key is absent, mirroring getData.
     */
    public static int getIntegerData(Context ctx, String key)
    {
        if (ctx != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            return prefs.getInt(key,0);
        }else
            return 0;
    }

    /**
     * Counts a network as available when it is connected, or when isTrueIfRoaming is set and it is
     * roaming. When offline it also shows the no-internet dialog itself, so ctx must be an
     * Activity on that path.
     */
    public static boolean hasInternetConnectivity(final Context ctx, boolean isTrueIfRoaming) {

        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (networkInfo != null) {
            if (networkInfo.isConnected() || (isTrueIfRoaming && networkInfo.isRoaming())) {
                // Network is present and connected
                isAvailable = true;
            }
        }

        if(!isAvailable) {
            show_custom_dialog(ctx,ctx.getString(R.string.no_internet_connection));
        }
        return isAvailable;
    }

    /**
     * context must be an Activity, since it is cast to post work to the UI thread. The dialog is
     * not cancelable, so back presses and outside taps are ignored and only the close button
     * dismisses it.
     */
    public static void show_custom_dialog(final Context context, final String strMessage) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                Window window = dialog.getWindow(); // Get the window of the dialog
                WindowManager.LayoutParams wlp = window.getAttributes();

                // Dialog spans the full screen width
                int width = context.getResources().getDisplayMetrics().widthPixels;

                wlp.gravity = Gravity.CENTER;
                // Clearing the dim flag leaves the screen behind the dialog undimmed.
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;

                window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.setContentView(R.layout.custom_alert_dialog);
                TextView tvTitle = dialog.getWindow().findViewById(R.id.dialog_msg);
                tvTitle.setText(strMessage);

                Button  button = dialog.getWindow().findViewById(R.id.close_btn);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });
    }

    /**
     * Parses strDate in GMT with the given pattern and picks the largest unit that fits the
     * elapsed time, using integer division so values round down. For example, 90 minutes gives day
     * 0 and hours 1, so "1 hour ago"; 45 days gives month 1, so "1 month ago". An empty string
     * returns empty, and an unparseable one throws ParseException.
     */
    public static String timeAgo(String strDate,String dateFormat) throws ParseException {

        String timeAgo = "";

        if(!strDate.equals("")) {

            SimpleDateFormat dateFormat1 = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
            dateFormat1.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date1 = dateFormat1.parse(strDate);
            long millis = System.currentTimeMillis() - date1.getTime();
            // Days truncate toward zero. A date at least a full day in the future gives a negative
            // day that skips every named branch and returns the bare number, such as "-2".
            long day = millis / 86400000;

            // If day == 0 then hours or minutes or second
            // Else if day > 0 then days or weeks or month or year also

            if (day == 0) {

                long hours = millis / 3600000;
                if (hours == 0) {

                    long minutes = millis / 60000;
                    if (minutes == 0) {

                        long seconds = millis / 1000;
                        // An elapsed time of one second or less reads as "just now".
                        if (seconds > 1) {
                            timeAgo = seconds + " seconds ago";
                        } else {
                            timeAgo = "just now";
                        }
                    } else {
                        if (minutes == 1)
                            timeAgo = minutes + " min ago";
                        else
                            timeAgo = minutes + " minutes ago";
                    }
                } else {
                    if (hours == 1)
                        timeAgo = hours + " hour ago";
                    else
                        timeAgo = hours + " hours ago";
                }
            } else if (day >= 1 && day < 7) {

                if (day == 1)
                    timeAgo = day + " day ago";
                else
                    timeAgo = day + " days ago";
            } else if (day >= 7 && day < 30) {

                int week = (int) (day / 7);
                if (week == 1)
                    timeAgo = week + " week ago";
                else
                    timeAgo = week + " weeks ago";
            } else if (day >= 30 && day < 365) {

                // Months are fixed 30-day blocks and years 365-day blocks, so 364 days gives "12
                // months ago" rather than a year.
                int month = (int) (day / 30);
                if (month == 1)
                    timeAgo = month + " month ago";
                else
                    timeAgo = month + " months ago";
            } else if (day >= 365) {

                int year = (int) (day / 365);
                if (year == 1)
                    timeAgo = year + " year ago";
                else
                    timeAgo = year + " years ago";
            } else
                timeAgo = "" + day;
        }

        return timeAgo;
    }

    /**
     * Returns whole days between two millisecond timestamps, truncated toward zero, so 36 hours
     * gives 1 and a reversed pair gives a negative count.
     */
    public static long printDifference(long startDate, long endDate){
        //milliseconds
        long different = endDate - startDate;
        long elapsedDays = different / (24 * 60 * 60 * 1000);
        return elapsedDays;
    }

    /**
     * context must be an Activity. The GET request carries objPayload as a JSON body. When
     * offline, the connectivity check already shows its own dialog, and this method's else branch
     * adds a second one with OK and Retry.
     */
    public static void SendHTTPRequetGETMethod(final Context context, final String url, final JsonObject objPayload, final OnComplete onComplete)
    {

        if(hasInternetConnectivity(context,true)) {
            // The timeout of 60*60*1000 ms is one hour.
            Ion.with(context)
                    .load("GET", url)
                    .setTimeout(60 * 60 * 1000)
                    .setJsonObjectBody(objPayload)
                    .asString().setCallback(new FutureCallback<String>() {

                @Override
                public void onCompleted(Exception e, String result) {
                    // Exceptions thrown by the callback are caught and logged here, so they go no
                    // further than this handler.
                    try {
                        Log.v("result","Result = "+result);
                        // e and result are passed on as Ion delivered them; callers check e to
                        // tell a failure from a success.
                        onComplete.onRequestComplete(e,result);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
        }else{
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(context.getString(R.string.no_internet_connection));
                    builder.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.dismiss();
                        }
                    });

                    builder.setPositiveButton(context.getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            // Retry calls the whole method again, which re-checks connectivity and
                            // shows both dialogs again if the device is still offline.
                            SendHTTPRequetGETMethod(context,url,objPayload,onComplete);
                        }
                    });
                    builder.show();
                }
            });
        }
    }
    /**
     * Reformats a string in Date.toString() style into the dd-MMM-yyyy pattern. If parsing fails,
     * the exception is logged and the input string is returned unchanged.
     */
    public static String convertyyyymmdd(String strDate)
    {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
            Date dbDate = dateFormat.parse(strDate);
            // Unlike the parser, this formatter uses the device's default locale and time zone, so
            // month names follow the device language.
            SimpleDateFormat objSDF = new SimpleDateFormat("dd-MMM-yyyy");
            strDate = objSDF.format(dbDate);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return strDate;
    }
}
