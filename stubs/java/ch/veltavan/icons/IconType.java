package ch.veltavan.icons;

/**
 * Stand-in for the maker's icons module: the kind of a stock image; this stand-in knows one.
 */
public enum IconType
{
  DEFAULT
}
