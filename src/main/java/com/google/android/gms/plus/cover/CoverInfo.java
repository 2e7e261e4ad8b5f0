/*
 * Freezable cover placement holding optional left and top image offsets, each paired with a
 * has-method that reports whether it is present.
 */
package com.google.android.gms.plus.cover;

import com.google.android.gms.common.data.Freezable;

public abstract interface CoverInfo
  extends Freezable
{
  public abstract int getLeftImageOffset();
  
  public abstract int getTopImageOffset();
  
  public abstract boolean hasLeftImageOffset();
  
  public abstract boolean hasTopImageOffset();
}
