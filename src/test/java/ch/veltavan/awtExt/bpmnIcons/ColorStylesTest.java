/*
 * Covers the default colour style table: index lookup with a fallback to the default style,
 * equality by value, and grey filtering that leaves the source style unchanged. It also paints a
 * StyleChooserIcon into an image to check its fill and border pixels. Finally it checks that
 * SwtThemeBridge tells listeners only about theme colours that differ from the current ones.
 */
package ch.veltavan.awtExt.bpmnIcons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import ch.veltavan.awtExt.icons.BpmnIcon;
import ch.veltavan.awtExt.icons.IvyGrayFilter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The colour styles, the style chooser icon and the theme colours.
 */
class ColorStylesTest
{
  @Test
  void stylesAreFoundByIndexAndFiltered()
  {
    // An index outside the table gives the default style, and getIndex of a style not in the table
    // gives -1.
    assertSame(DefaultBpmnIconColorStyles.getDefaultStyle(), DefaultBpmnIconColorStyles.get(999));
    assertEquals(5, DefaultBpmnIconColorStyles.getIndex(DefaultBpmnIconColorStyles.get(5)));
    assertEquals(-1, DefaultBpmnIconColorStyles.getIndex(new BpmnIconColorStyle(Color.PINK, null, Color.PINK)));
    BpmnIconColorStyle white = new BpmnIconColorStyle(Color.WHITE, Color.WHITE, Color.BLACK);
    // Styles compare by their colours, so a newly built white style equals the WHITE constant and
    // shares its hash code.
    assertEquals(DefaultBpmnIconColorStyles.WHITE, white);
    assertEquals(DefaultBpmnIconColorStyles.WHITE.hashCode(), white.hashCode());

    BpmnIconColorStyle red = new BpmnIconColorStyle(Color.RED, null, Color.BLACK);
    // A null filter returns the same style object. A real filter gives a new style whose upper
    // colour is the filtered red, while a null lower colour stays null and the source keeps its
    // red.
    assertSame(red, red.filter(null));
    BpmnIconColorStyle grey = red.filter(BpmnIcon.GRAY_FILTER);
    assertEquals(IvyGrayFilter.filterColor(Color.RED, BpmnIcon.GRAY_FILTER), grey.upperColor);
    assertEquals(null, grey.lowerColor);
    assertEquals(Color.RED, red.upperColor);
  }

  @Test
  void styleChooserIconShowsTheStyle()
  {
    BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    // Painted at (2,2) on a 20 by 20 image. Pixel (9,9) inside the icon shows the green fill, and
    // (2,9) on its left edge shows the blue border colour.
    new StyleChooserIcon(new BpmnIconColorStyle(Color.GREEN, Color.GREEN, Color.BLUE)).paintIcon(null, g, 2, 2);
    g.dispose();
    assertEquals(Color.GREEN.getRGB(), image.getRGB(9, 9));
    assertEquals(Color.BLUE.getRGB(), image.getRGB(2, 9));
  }

  @Test
  void themeListenersHearOnlyRealChanges()
  {
    List<SwtThemeBridge.AWTThemeColors> heard = new ArrayList<>();
    SwtThemeBridge.ColorChangeListener listener = heard::add;
    SwtThemeBridge.addListener(listener);
    try
    {
      // The second call passes colours equal to the current ones, so it fires no event and the
      // listener hears only the first.
      SwtThemeBridge.AWTThemeColors dark = new SwtThemeBridge.AWTThemeColors(Color.WHITE, Color.DARK_GRAY);
      SwtThemeBridge.setNewThemeColors(dark);
      SwtThemeBridge.setNewThemeColors(new SwtThemeBridge.AWTThemeColors(Color.WHITE, Color.DARK_GRAY));
      assertEquals(List.of(dark), heard);
      assertEquals(Color.DARK_GRAY, SwtThemeBridge.getThemeBackgroundColor());
      assertNotEquals(dark, new SwtThemeBridge.AWTThemeColors(Color.BLACK, Color.WHITE));
    }
    finally
    {
      // Restoring black and white colours and removing the listener keeps this static bridge state
      // from reaching other tests.
      SwtThemeBridge.setNewThemeColors(new SwtThemeBridge.AWTThemeColors(Color.BLACK, Color.WHITE));
      SwtThemeBridge.removeListener(listener);
    }
  }
}
