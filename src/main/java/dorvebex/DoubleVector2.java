/*
 * Mutable 2-D point of doubles with public x and y. Every constructor and set overload ends in
 * set(double, double), and add(DoubleVector2) and the equals overloads delegate to their
 * two-component forms. Changes to how components are stored or compared therefore belong in those
 * base methods.
 */
package dorvebex;

public class DoubleVector2
{
  public double x;
  public double y;
  
  public DoubleVector2()
  {
    set(0.0D, 0.0D);
  }
  
  public DoubleVector2(double value)
  {
    set(value, value);
  }
  
  public DoubleVector2(double x, double y)
  {
    set(x, y);
  }
  
  public DoubleVector2(DoubleVector2 other)
  {
    set(other);
  }
  
  public void add(double dx, double dy)
  {
    this.x += dx;
    this.y += dy;
  }
  
  public void add(DoubleVector2 other)
  {
    add(other.x, other.y);
  }
  
  @Override
  public DoubleVector2 clone()
  {
    return new DoubleVector2(this.x, this.y);
  }
  
  public boolean equals(double value)
  {
    return equals(value, value);
  }
  
  public boolean equals(double x, double y)
  {
    // Uses exact == comparison, so values that differ only by rounding never match, and neither do
    // NaN components.
    return (this.x == x) && (this.y == y);
  }
  
  public boolean equals(DoubleVector2 other)
  {
    if (other != null) {
      return equals(other.x, other.y);
    }
    return false;
  }
  
  @Override
  public boolean equals(Object obj)
  {
    return (obj != null) && ((obj instanceof DoubleVector2)) && (equals((DoubleVector2)obj));
  }
  
  public double getDist(DoubleVector2 other)
  {
    return Math.sqrt(getDist2(other));
  }
  
  public double getDist2(DoubleVector2 other)
  {
    if (other != null) {
      // A null point yields 0 instead of throwing, so getDist(null) is 0 as well.
      return (this.x - other.x) * (this.x - other.x) + (this.y - other.y) * (this.y - other.y);
    }
    return 0.0D;
  }
  
  public double max()
  {
    if (this.x > this.y) {
      return this.x;
    }
    return this.y;
  }
  
  public double min()
  {
    if (this.x < this.y) {
      return this.x;
    }
    return this.y;
  }
  
  public void multiply(double factor)
  {
    this.x *= factor;
    this.y *= factor;
  }
  
  public void set(double value)
  {
    set(value, value);
  }
  
  public void set(double x, double y)
  {
    this.x = x;
    this.y = y;
  }
  
  public void set(DoubleVector2 other)
  {
    // Null resets the vector to the origin; the copy constructor goes through here, so new
    // DoubleVector2(null) is (0, 0).
    if (other != null)
    {
      set(other.x, other.y);
      return;
    }
    set(0.0D, 0.0D);
  }
}
