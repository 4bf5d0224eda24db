package ch.veltavan.icons;

/**
 * Stand-in for the maker's icons module: the folder a stock image lies in.
 */
public enum Category
{
  GENERAL("general"),
  PROCESS("process");

  private final String key;

  Category(String key)
  {
    this.key = key;
  }

  public String getKey()
  {
    return key;
  }
}
