package ch.veltavan.util;

import org.apache.commons.lang3.mutable.MutableBoolean;

/**
 * Stand-in for the maker's util module: a boolean that inner classes can change, handed on to
 * commons-lang3.
 */
public class Flag extends MutableBoolean
{
  public Flag(boolean value)
  {
    super(value);
  }
}
