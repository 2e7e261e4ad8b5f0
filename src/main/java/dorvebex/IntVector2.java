/*
 * Integer counterpart of DoubleVector2, with the same mutable public x and y and the same
 * delegation to set(int, int). It can also measure the distance to a DoubleVector2, which returns
 * a double. The distance to another IntVector2 is truncated to an int.
 */
package dorvebex;

public class IntVector2
{
  public int x;
  public int y;
  
  public IntVector2()
  {
    set(0, 0);
  }
  
  public IntVector2(int value)
  {
    set(value, value);
  }
  
  public IntVector2(int x, int y)
  {
    set(x, y);
  }
  
  public IntVector2(IntVector2 other)
  {
    set(other);
  }
  
  public void add(int dx, int dy)
  {
    this.x += dx;
    this.y += dy;
  }
  
  public void add(IntVector2 other)
  {
    add(other.x, other.y);
  }
  
  @Override
  public IntVector2 clone()
  {
    return new IntVector2(this.x, this.y);
  }
  
  public boolean equals(int value)
  {
    return equals(value, value);
  }
  
  public boolean equals(int x, int y)
  {
    return (this.x == x) && (this.y == y);
  }
  
  public boolean equals(IntVector2 other)
  {
    if (other != null) {
      return equals(other.x, other.y);
    }
    return false;
  }
  
  @Override
  public boolean equals(Object obj)
  {
    return (obj != null) && ((obj instanceof IntVector2)) && (equals((IntVector2)obj));
  }
  
  public double getDist(DoubleVector2 other)
  {
    return Math.sqrt(getDist2(other));
  }
  
  public int getDist(IntVector2 other)
  {
    // Truncates toward zero: from (0, 0) to (1, 1) the squared distance is 2 and the result is 1,
    // while from (0, 0) to (3, 4) it is exactly 5.
    return (int)Math.sqrt(getDist2(other));
  }
  
  public double getDist2(DoubleVector2 other)
  {
    if (other != null) {
      // Each int component is widened to double before the subtraction, so the other point's
      // fractions are kept; a null point yields 0.
      return (this.x - other.x) * (this.x - other.x) + (this.y - other.y) * (this.y - other.y);
    }
    return 0.0D;
  }
  
  public long getDist2(IntVector2 other)
  {
    if (other != null) {
      return (this.x - other.x) * (this.x - other.x) + (this.y - other.y) * (this.y - other.y);
    }
    return 0L;
  }
  
  public int max()
  {
    if (this.x > this.y) {
      return this.x;
    }
    return this.y;
  }
  
  public int min()
  {
    if (this.x < this.y) {
      return this.x;
    }
    return this.y;
  }
  
  public void multiply(int factor)
  {
    this.x *= factor;
    this.y *= factor;
  }
  
  public void set(int value)
  {
    set(value, value);
  }
  
  public void set(int x, int y)
  {
    this.x = x;
    this.y = y;
  }
  
  public void set(IntVector2 other)
  {
    // Null resets to (0, 0), so new IntVector2(null) is the origin as well.
    if (other != null)
    {
      set(other.x, other.y);
      return;
    }
    set(0, 0);
  }
}
