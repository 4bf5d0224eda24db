package ch.veltavan.ivy.icon.decorator;

import java.net.URI;

/**
 * Stand-in for the maker's decorator module: an icon that marks what a shape stands for, known by
 * its URI.
 */
public interface Decorator<T>
{
  T icon();

  URI uri();
}
