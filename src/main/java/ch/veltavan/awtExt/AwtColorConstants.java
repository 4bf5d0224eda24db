/*
 * Holds shared AWT colors as static constants: pale yellow and pale red backgrounds, plus a pure
 * red foreground.
 */
package ch.veltavan.awtExt;

import java.awt.Color;

public class AwtColorConstants
{
  // background colors
  public static final Color BG_COLOR_SCRIPTING = new Color(255, 255, 220);
  public static final Color BG_COLOR_ERROR = new Color(255, 220, 220);

  // foreground colors
  public static final Color FG_COLOR_ERROR = new Color(255, 0, 0);
}
