/*
 * Freezable cover image with an optional URL; hasUrl reports whether one is set.
 */
package com.google.android.gms.plus.cover;

import com.google.android.gms.common.data.Freezable;

public abstract interface CoverImage
  extends Freezable
{
  public abstract String getUrl();
  
  public abstract boolean hasUrl();
}
