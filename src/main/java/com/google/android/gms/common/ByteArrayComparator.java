package com.google.android.gms.common;

import java.util.Comparator;

/**
 * Orders byte arrays lexicographically, treating each byte as 0..255.
 */
final class ByteArrayComparator
  implements Comparator
{
  // Compares bytes as unsigned values; on a shared prefix the shorter array comes first.
  public int compareBytes(byte[] first, byte[] second)
  {
    int length = Math.min(first.length, second.length);
    int i = 0;
    while (i < length)
    {
      // Masking turns the signed byte -1 into 255, so it sorts after 0x7F.
      int left = first[i] & 0xFF;
      int right = second[i] & 0xFF;
      if (left != right) {
        return left - right;
      }
      i += 1;
    }
    // With a shared prefix, {1,2} sorts before {1,2,3}.
    return first.length - second.length;
  }
  
  @Override
  public int compare(Object first, Object second)
  {
    return compareBytes((byte[])first, (byte[])second);
  }
}
