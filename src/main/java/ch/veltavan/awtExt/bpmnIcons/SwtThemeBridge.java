/*
 * Holds the current foreground and background theme colours in a static field and notifies
 * registered listeners when they change. setNewThemeColors compares the new pair with the current
 * one through Pair.equals, which uses the left and right values, so an equal pair changes nothing.
 * Otherwise it replaces the field and calls each listener with the new colours on the calling
 * thread. Listeners live in a concurrent deque, so adding or removing one during notification does
 * not throw.
 */
package ch.veltavan.awtExt.bpmnIcons;

import java.awt.Color;
import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedDeque;

import org.apache.commons.lang3.tuple.Pair;

public class SwtThemeBridge
{
  public static interface ColorChangeListener
  {
    void changed(AWTThemeColors colors);
  }

  /**
   * getLeft and getRight return the two fields, so Pair's equals and hashCode compare foreground
   * and background; setValue throws because the pair is fixed.
   */
  public static class AWTThemeColors extends Pair<Color, Color>
  {
    public final Color foreground;
    public final Color background;

    public AWTThemeColors(Color newForeground, Color newBackGround)
    {
      foreground = newForeground;
      background = newBackGround;
    }

    @Override
    public Color setValue(Color value)
    {
      throw new UnsupportedOperationException();
    }

    @Override
    public Color getLeft()
    {
      return foreground;
    }

    @Override
    public Color getRight()
    {
      return background;
    }
  }

  private static final Collection<ColorChangeListener> listeners = new ConcurrentLinkedDeque<>();

  /**
   * Black on white until the first setNewThemeColors call.
   */
  private static AWTThemeColors colors = new AWTThemeColors(Color.BLACK, Color.WHITE);

  public static Color getThemeBackgroundColor()
  {
    return colors.background;
  }

  public static Color getThemeForegroundColor()
  {
    return colors.foreground;
  }

  public static void setNewThemeColors(AWTThemeColors newColors)
  {
    if (!newColors.equals(colors))
    {
      colors = newColors;
      notifyAllObservers();
    }
  }

  public static void addListener(ColorChangeListener listener)
  {
    listeners.add(listener);
  }

  public static void removeListener(ColorChangeListener listener)
  {
    listeners.remove(listener);
  }

  private static void notifyAllObservers()
  {
    for (ColorChangeListener colorChangeListener : listeners)
    {
      colorChangeListener.changed(colors);
    }
  }

}
