package ch.veltavan.util;

/**
 * Stand-in for the maker's util module: a mutable pair, handed on to commons-lang3.
 */
public class MutablePair<L, R> extends org.apache.commons.lang3.tuple.MutablePair<L, R>
{
  public MutablePair()
  {
    super();
  }

  public MutablePair(L left, R right)
  {
    super(left, right);
  }
}
