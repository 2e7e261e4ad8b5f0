/*
 * Checked exception that carries an Intent with its message; getIntent returns a new Intent copied
 * from the stored one.
 */
package com.google.android.gms.common;

import android.content.Intent;

public class IntentException
  extends Exception
{
  private final Intent mIntent;
  
  public IntentException(String message, Intent intent)
  {
    super(message);
    this.mIntent = intent;
  }
  
  public Intent getIntent()
  {
    return new Intent(this.mIntent);
  }
}
