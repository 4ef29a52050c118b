/*
 * Asks for one runtime permission at a time from a fragment-hosting activity, first showing an
 * explanation dialog when the platform reports that one is due. requestPermission picks between
 * that dialog and a direct request, showRationaleDialog builds and shows the dialog, and the
 * dialog is kept in rationaleDialog so that onStop can close it.
 */
package com.Valrilor.lovephotocollageeffectsart;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

public class BaseFragmentPermissionActivity extends FragmentActivity {

    /**
     * Holds the most recent dialog from showRationaleDialog and stays null until one is shown;
     * only the latest dialog is held, and a new call replaces the reference.
     */
    private AlertDialog rationaleDialog;

    /**
     * The result comes back through the activity's permission-result callback under requestCode,
     * whichever branch is taken; if the user picks Cancel there is no listener, so the dialog just
     * closes and no request is made.
     */
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        // This returns true when the user has already denied the permission once but has not asked
        // never to be asked again.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showRationaleDialog(getString(R.string.permission_title_rationale), rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The OK button sends the request with the same permission and
                            // requestCode that the caller passed in.
                            ActivityCompat.requestPermissions(BaseFragmentPermissionActivity.this, new String[]{permission}, requestCode);
                        }
                    }, getString(R.string.label_ok), null, getString(R.string.label_cancel));

        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    protected void showRationaleDialog(String title, String message, DialogInterface.OnClickListener positiveListener,
                                       String positiveButtonText, DialogInterface.OnClickListener negativeListener,
                                       String negativeButtonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButtonText, positiveListener);
        builder.setNegativeButton(negativeButtonText, negativeListener);
        // show() builds and displays the dialog in one step, and the returned instance is kept for
        // onStop.
        rationaleDialog = builder.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closing an open dialog when the activity stops means no dialog stays attached to an
        // activity that is no longer visible; if no dialog was ever shown, the reference is null
        // and nothing happens.
        if (rationaleDialog != null && rationaleDialog.isShowing()) {
            rationaleDialog.dismiss();
        }
    }
}
