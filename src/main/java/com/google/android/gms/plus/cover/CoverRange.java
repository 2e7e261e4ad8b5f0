/*
 * Freezable range with optional integer minimum and maximum, each paired with a has-method that
 * reports presence.
 */
package com.google.android.gms.plus.cover;

import com.google.android.gms.common.data.Freezable;

public abstract interface CoverRange
  extends Freezable
{
  public abstract int getMax();
  
  public abstract int getMin();
  
  public abstract boolean hasMax();
  
  public abstract boolean hasMin();
}
