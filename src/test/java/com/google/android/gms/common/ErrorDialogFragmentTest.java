/*
 * Checks under Robolectric that the error dialog fragment shows the dialog it is given and passes
 * that dialog's cancel on to the listener it was built with. The main looper is idled after
 * showing and again after cancelling, because the fragment transaction and the cancel callback
 * both arrive as messages posted to that looper.
 */
package com.google.android.gms.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorDialogFragmentTest {
    @Test
    public void showsTheGivenDialogAndHandsOnItsCancel() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("Play services missing").create();
        AtomicBoolean cancelled = new AtomicBoolean();
        ErrorDialogFragment.newInstance(dialog, d -> cancelled.set(true)).show(activity.getSupportFragmentManager(), "error");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        // Cancel, not dismiss, is used, because the test is about the cancel listener being
        // reached.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.get());
    }
}
