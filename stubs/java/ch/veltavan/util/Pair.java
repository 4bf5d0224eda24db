package ch.veltavan.util;

import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * Stand-in for the maker's util module: an immutable pair, handed on to commons-lang3.
 */
public class Pair<L, R> extends ImmutablePair<L, R>
{
  public Pair(L left, R right)
  {
    super(left, right);
  }
}
