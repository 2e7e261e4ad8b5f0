/*
 * Static helpers for pseudo-random numbers that share one xorshift state, plus integer squaring
 * and a sleep that handles interruption. The state starts at 1, and randomSeed replaces it.
 */
package dorvebex;

public class MathUtils
{
  static long s_random_status = 1L;
  
  public static final int random(int min, int max)
  {
    // The range includes both ends: random(1, 6) reduces the value modulo 6 and adds 1, which
    // gives 1 to 6.
    return Math.abs((int)randomLong()) % (max - min + 1) + min;
  }
  
  // Xorshift step; the result is masked to a non-negative value.
  public static final long randomLong()
  {
    s_random_status ^= s_random_status << 21;
    s_random_status ^= s_random_status >>> 35;
    s_random_status ^= s_random_status << 4;
    return 0x7FFFFFFFFFFFFFFFL & s_random_status;
  }
  
  public static final long randomLong(long max)
  {
    return randomLong(0L, max);
  }
  
  public static final long randomLong(long min, long max)
  {
    return randomLong() % (max - min + 1L) + min;
  }
  
  public static final void randomSeed(long seed)
  {
    s_random_status = seed;
  }
  
  public static final int square(int value)
  {
    return value * value;
  }
  
  public static final void trySleep(long millis)
  {
    try
    {
      Thread.sleep(millis);
      return;
    }
    catch (InterruptedException e) { Thread.currentThread().interrupt(); }
  }
}
