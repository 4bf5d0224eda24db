package ch.veltavan.icons;

/**
 * Stand-in for the maker's icons module: the pixel sizes of the stock images.
 */
public enum Size
{
  SIZE_16(16),
  SIZE_24(24),
  SIZE_32(32);

  private final int number;

  Size(int number)
  {
    this.number = number;
  }

  public int toNumber()
  {
    return number;
  }
}
