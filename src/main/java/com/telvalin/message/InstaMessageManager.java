package com.telvalin.message;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.telvalin.activity.InstaLikeApplication;

/**
 * Short messages for the user: toasts from string resources and simple dialogs.
 */
public class InstaMessageManager {

    /**
     * Shows a short toast. It is posted to the main thread, so OkHttp callbacks may call it too.
     *
     * @param msgResId string resource of the message
     */
    public static void showToast(final int msgResId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(InstaLikeApplication.getInstance(), msgResId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a message dialog with an OK button that only closes it.
     */
    public static void showDlg(int msgResId, Context context) {
        new AlertDialog.Builder(context)
                .setMessage(msgResId)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Shows a message dialog whose OK button opens the URL held in urlResId.
     */
    public static void redirectDlg(final Context context, int msgResId, final int urlResId) {
        new AlertDialog.Builder(context)
                .setMessage(msgResId)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(urlResId))));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
