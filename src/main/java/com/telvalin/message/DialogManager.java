package com.telvalin.message;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telvalin.activity.InstaLikeInAPPBillingActivity;

/**
 * Dialogs bound to one context: plain notices, redirects to a URL and links to other screens.
 */
public class DialogManager {

    private Context mContext;

    public DialogManager(Context context) {
        mContext = context;
    }

    /**
     * Shows the message with an OK button that only closes the dialog.
     */
    public void showDlgOnly(String message) {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Shows the message; OK opens the given URL (web or market link). The dialog cannot be
     * dismissed otherwise, so the user stays until following it.
     */
    public void showDlgRedirect(final Context context, String message, final String url) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openUrl(context, url);
                    }
                })
                .show();
    }

    /**
     * Announces a new feature; OK opens the screen that offers it.
     */
    public void showDlgNewFeature(String message, final Class<?> featureActivity) {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(mContext, featureActivity));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Asks for an upgrade; OK opens the download URL.
     */
    public void showDlgUpgrade(final Context context, String message, final String url) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openUrl(context, url);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Shows the message; OK opens the coin store.
     */
    public void showDlgToBillingPage(String message) {
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(mContext, InstaLikeInAPPBillingActivity.class));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static void openUrl(Context context, String url) {
        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }
}
