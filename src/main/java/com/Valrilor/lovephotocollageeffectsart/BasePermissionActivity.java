/*
 * Gives app-compat activities the same single-permission flow: requestPermission either asks the
 * platform directly or first shows an explanation dialog whose OK button sends the request.
 * showRationaleDialog stores the dialog it shows in rationaleDialog, and onStop reads that field
 * to close the dialog if it is still on screen.
 */
package com.Valrilor.lovephotocollageeffectsart;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

public class BasePermissionActivity extends AppCompatActivity {

    /**
     * Holds the last dialog created by showRationaleDialog and is null until the first one; each
     * later dialog overwrites it.
     */
    private AlertDialog rationaleDialog;

    /**
     * Requests the permission, first showing the rationale dialog when one should be shown.
     */
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        // The platform reports true here after an earlier denial that was not marked never ask
        // again; otherwise the request goes out straight away.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showRationaleDialog(getString(R.string.permission_title_rationale), rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The request only goes out if the user taps OK, and it uses the
                            // captured permission and requestCode; Cancel has no listener, so
                            // tapping it leaves the permission unrequested.
                            ActivityCompat.requestPermissions(BasePermissionActivity.this,
                                    new String[]{permission}, requestCode);
                        }
                    }, getString(R.string.label_ok), null, getString(R.string.label_cancel));

        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * Any subclass can use this general dialog builder for its own two-button prompts, and a null
     * listener leaves that button to close the dialog only.
     */
    protected void showRationaleDialog(String title, String message, DialogInterface.OnClickListener positiveListener,
                                       String positiveButtonText, DialogInterface.OnClickListener negativeListener,
                                       String negativeButtonText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButtonText, positiveListener);
        builder.setNegativeButton(negativeButtonText, negativeListener);
        // Storing the shown dialog lets onStop find it later.
        rationaleDialog = builder.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog is closed only if it is still showing, so a dialog the user already dismissed
        // is not touched.
        if (rationaleDialog != null && rationaleDialog.isShowing()) {
            rationaleDialog.dismiss();
        }
    }
}
