/*
 * Checks BasePermissionActivity.requestPermission in both of its paths, using a small subclass
 * that asks for WRITE_EXTERNAL_STORAGE with request code 7. When no rationale is wanted, the
 * request goes out at once and no dialog is shown. When the package manager says a rationale
 * should be shown, a dialog comes first, and the request is only made after its positive button is
 * clicked.
 */
package com.Valrilor.lovephotocollageeffectsart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BasePermissionActivityTest {

    /**
     * A concrete activity that Robolectric can build; askForStorage gives the test a way to call
     * requestPermission with a fixed permission, message and code.
     */
    public static class StorageActivity extends BasePermissionActivity {
        void askForStorage() {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "why", 7);
        }
    }

    @Test
    public void requestsAtOnceOrAfterTheRationaleIsConfirmed() {
        StorageActivity activity = Robolectric.buildActivity(StorageActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.askForStorage();
        assertEquals(7, shadow.getLastRequestedPermission().requestCode);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        StorageActivity second = Robolectric.buildActivity(StorageActivity.class).setup().get();
        // This is set on a second, fresh activity, so the null check below sees only this
        // activity's requests and none left over from the first case.
        shadowOf(second.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        second.askForStorage();
        assertNull(shadowOf(second).getLastRequestedPermission());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's effect is run by idling the main looper before the test looks for the
        // request.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(7, shadowOf(second).getLastRequestedPermission().requestCode);
    }
}
