/*
 * Getter-only cover description with optional info, photo and layout values, each paired with a
 * has-method that reports whether it is set.
 */
package com.google.android.gms.plus.cover;

import com.google.android.gms.common.data.Freezable;

public abstract interface CoverData
  extends Freezable
{
  public abstract CoverInfo getCoverInfo();
  
  public abstract CoverImage getCoverPhoto();
  
  public abstract int getLayout();
  
  public abstract boolean hasCoverInfo();
  
  public abstract boolean hasCoverPhoto();
  
  public abstract boolean hasLayout();
}
