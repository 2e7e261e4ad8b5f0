/*
 * Wraps an existing Dialog in a support-library DialogFragment so that a FragmentManager shows it.
 * newInstance checks the dialog is non-null, stores it with an optional cancel listener and clears
 * the dialog's own cancel and dismiss listeners. onCreateDialog returns the stored dialog, and
 * onCancel passes cancellation on to the stored listener.
 */
package com.google.android.gms.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.google.android.gms.internal.Preconditions;

public class ErrorDialogFragment
  extends DialogFragment
{
  private DialogInterface.OnCancelListener cancelListener = null;
  private Dialog mDialog = null;
  
  public ErrorDialogFragment() {}
  
  public static ErrorDialogFragment newInstance(Dialog dialog)
  {
    return newInstance(dialog, null);
  }
  
  public static ErrorDialogFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener listener)
  {
    ErrorDialogFragment fragment = new ErrorDialogFragment();
    // Fails fast with this message, so a null dialog is rejected here and never reaches
    // onCreateDialog.
    dialog = (Dialog)Preconditions.checkNotNull(dialog, "Cannot display null dialog");
    dialog.setOnCancelListener(null);
    dialog.setOnDismissListener(null);
    fragment.mDialog = dialog;
    if (listener != null) {
      fragment.cancelListener = listener;
    }
    return fragment;
  }
  
  @Override
  public void onCancel(DialogInterface dialogInterface)
  {
    if (this.cancelListener != null) {
      this.cancelListener.onCancel(dialogInterface);
    }
  }
  
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    // A fragment built through the no-arg constructor has no dialog, so dialog display is switched
    // off rather than handing the framework a null dialog.
    if (this.mDialog == null) {
      setShowsDialog(false);
    }
    return this.mDialog;
  }
  
  @Override
  public void show(FragmentManager fragmentManager, String tag)
  {
    super.show(fragmentManager, tag);
  }
}
