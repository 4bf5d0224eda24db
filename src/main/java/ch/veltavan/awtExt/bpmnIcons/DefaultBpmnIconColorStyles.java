/*
 * Holds a fixed palette of 40 BpmnIconColorStyle values for BPMN icons, built once during static
 * initialization by three private factory helpers that differ only in the colors they pass to the
 * style constructor. Callers pick a style by position with get, map a style back to its position
 * with getIndex and read the palette size with getStyleCount. Index 0, the white entry built from
 * IVY_GRAY, is both the default style and the fallback for any out-of-range index.
 */
package ch.veltavan.awtExt.bpmnIcons;

import java.awt.Color;

/**
 * Default styles for the Bpmn icons.
 *
 */
public class DefaultBpmnIconColorStyles
{
  public static final BpmnIconColorStyle WHITE      = create(Color.WHITE);
  public static final BpmnIconColorStyle LIGHT_GRAY = create(Color.LIGHT_GRAY);
  private static final Color IVY_GRAY  = new Color(108, 108, 108);
  private static final Color IVY_BLUE  = new Color(57,99,173);
  private static final Color IVY_GREEN = new Color(0, 128, 0);
  /**
   * Every style field referenced inside STYLES must be declared above it, because static
   * initializers run in textual order and a later field would still be null when the array is
   * built.
   */
  private static final BpmnIconColorStyle BLACK      = create(Color.BLACK);
  private static final BpmnIconColorStyle DARK_GRAY  = create(Color.DARK_GRAY);
  private static final BpmnIconColorStyle GRAY       = create(Color.GRAY);

  /**
   * These counts are fixed literals, independent of STYLES; getStyleCount reports the actual array
   * length.
   */
  public static final int DEFAULT_STYLE_COUNT = 4;
  public static final int GRADIENT_STYLE_COUNT = 18;
  public static final int SINGLE_COLOR_STYLE_COUNT = 18;

  private DefaultBpmnIconColorStyles()
  {

  }

  /**
   * Order matters because callers address styles by index: 4 white entries with a colored last
   * argument, 19 entries from create (14 colors, then five grays from BLACK to WHITE), then 17
   * entries from createNoGradient.
   */
  private static BpmnIconColorStyle[] STYLES = 
  {
    createWhiteBackgroundAndBorderWith(IVY_GRAY),
    createWhiteBackgroundAndBorderWith(IVY_BLUE),
    createWhiteBackgroundAndBorderWith(Color.RED),
    createWhiteBackgroundAndBorderWith(IVY_GREEN),
    
    create(new Color(57,99,173)),
    create(new Color(180, 150, 255)),//light purple
    create(new Color(128, 128, 255)),//light blue
    create(new Color(141, 202, 245)),
    create(Color.ORANGE),
    create(Color.YELLOW),
    create(new Color(240, 247, 176)),//light yellow
    create(new Color(245, 245, 220)),//beige
    create(Color.MAGENTA),
    create(Color.RED),
    create(new Color(246, 162, 162)),//light red
    create(new Color(240, 215, 224)),//light pink
    create(new Color(0, 128, 0)),
    create(new Color(164, 221, 164)),//light green
    
    BLACK,
    DARK_GRAY,
    GRAY,
    LIGHT_GRAY,
    WHITE,
    
    createNoGradient(new Color(57,99,173)),
    createNoGradient(new Color(180, 150, 255)),//light purple
    createNoGradient(new Color(128, 128, 255)),//light blue
    createNoGradient(new Color(141, 202, 245)),
    createNoGradient(Color.ORANGE),
    createNoGradient(Color.YELLOW),
    createNoGradient(new Color(240, 247, 176)),//light yellow
    createNoGradient(new Color(245, 245, 220)),//beige
    createNoGradient(Color.MAGENTA),
    createNoGradient(Color.RED),
    createNoGradient(new Color(246, 162, 162)),//light red
    createNoGradient(new Color(240, 215, 224)),//light pink
    createNoGradient(new Color(0, 128, 0)),
    createNoGradient(new Color(164, 221, 164)),//light green
    
    createNoGradient(Color.DARK_GRAY),
    createNoGradient(Color.GRAY),
    createNoGradient(Color.LIGHT_GRAY)
    
  };

  /**
   * Pairs the given color with white and black, so create(Color.RED) and
   * createNoGradient(Color.RED) build different styles.
   */
  private static BpmnIconColorStyle create(Color color)
  {
    return new BpmnIconColorStyle(color, Color.WHITE, Color.BLACK);
  }
  
  private static BpmnIconColorStyle createWhiteBackgroundAndBorderWith(Color borderColor)
  {
    return new BpmnIconColorStyle(Color.WHITE, Color.WHITE, borderColor);
  }
  
  /**
   * Passes the same color as both first and second constructor argument, unlike create, which uses
   * white for the second.
   */
  private static BpmnIconColorStyle createNoGradient(Color color)
  {
    return new BpmnIconColorStyle(color, color, Color.BLACK);
  }
  
  public static BpmnIconColorStyle get(int index)
  {
    // Out-of-range requests are clamped to the default rather than throwing, so get(-1) and
    // get(40) both return STYLES[0].
    if (index < 0 || index >= STYLES.length)
    {
      index = 0;
    }
    return STYLES[index];
  }
  
  /**
   * Returns the index of the given style 
   * 
   * @param style
   * @return -1 if style is not part of STYLES.
   */
  public static int getIndex(BpmnIconColorStyle style)
  {
    // Returns the first position whose element equals the argument, so the result depends on
    // BpmnIconColorStyle.equals; a null argument yields -1.
    for (int i = 0; i < STYLES.length; i++)
    {
      if (STYLES[i].equals(style))
      {
        return i;
      }
    }
    return -1;
  }  
  
  public static int getStyleCount()
  {
    return STYLES.length;
  }

  public static BpmnIconColorStyle getDefaultStyle()
  {
    return STYLES[0];
  }

}
