/*
 * Paints icons into a 60-by-60 ARGB image and samples single pixels. This checks BPMN icons in a
 * colour style and through the grey filter, and the sizes MaxSizedIcon produces. It also checks
 * the stock images of IconFactory and their caching, where DecoratedIcon and TranslatedIcon paint,
 * and IvyGrayFilter's colour results, range checks and alpha handling. Icons are painted with a
 * null component because none is shown.
 */
package ch.veltavan.awtExt.icons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ch.veltavan.awtExt.bpmnIcons.BpmnIconColorStyle;
import ch.veltavan.awtExt.bpmnIcons.BpmnIconFactory;
import ch.veltavan.icons.Size;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

/**
 * BPMN icons in a style, stock images, decorated and translated icons and
 * the grey filter.
 */
class IconsTest
{
  /**
   * A colour distinct from the black outline colour and from the transparent background, so a
   * sampled pixel shows which of them was painted.
   */
  private static final Color FILL = new Color(200, 30, 30);

  /** An icon filled with one colour. */
  private static Icon square(int size, Color color)
  {
    // A size-by-size square of one colour with its corner at the paint position, used as a base
    // icon whose pixels are known in advance.
    return new Icon()
    {
      @Override
      public void paintIcon(Component c, Graphics g, int x, int y)
      {
        g.setColor(color);
        g.fillRect(x, y, size, size);
      }

      @Override
      public int getIconWidth()
      {
        return size;
      }

      @Override
      public int getIconHeight()
      {
        return size;
      }
    };
  }

  private static BufferedImage paint(Icon icon, int x, int y)
  {
    // A new ARGB image starts fully transparent, so any pixel the icon does not touch reads 0.
    BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    icon.paintIcon(null, g, x, y);
    // The graphics context is disposed before the image is returned and sampled.
    g.dispose();
    return image;
  }

  @Test
  void bpmnIconsTakeAStyleASizeAndTheGreyFilter()
  {
    BpmnIcon step = new BpmnIcon("Step", BpmnIconFactory.getIcon("StepIcon"));
    BpmnIconColorStyle style = new BpmnIconColorStyle(FILL, FILL, Color.BLACK);
    // Pixel (18, 12) lies inside the icon's filled area, so it must carry the style's fill colour.
    assertEquals(FILL.getRGB(), paint(step.getIcon(style), 0, 0).getRGB(18, 12));
    Icon grey = step.getIcon(step.getDefaultSize(), style, BpmnIcon.GRAY_FILTER, false);
    // The same pixel through GRAY_FILTER must equal the filter applied directly to the fill
    // colour.
    assertEquals(BpmnIcon.GRAY_FILTER.filterColor(FILL).getRGB(), paint(grey, 0, 0).getRGB(18, 12));
    // Clearing the decorator and then setting the original again yields an icon that holds that
    // very same decorator object.
    assertSame(step.decorator(), step.decorate(null).decorate(step.decorator()).decorator());

    Icon shrunk = MaxSizedIcon.create(24, 24, step, null, null, true);
    assertEquals(24, shrunk.getIconWidth());
    // The numbers fit an icon whose natural size is 36 by 24 being scaled by 24/36 to 24 by 16. A
    // 40-by-40 bound is not exceeded, so that icon keeps its width of 36.
    assertEquals(16, shrunk.getIconHeight());
    assertEquals(36, MaxSizedIcon.create(40, 40, step, null, null, true).getIconWidth());
  }

  @Test
  void stockImagesHaveTheirSizeAndAreCached() throws Exception
  {
    List<String> size16 = List.of("Cut", "Copy", "Paste", "BriefcaseOut", "FolderClosed", "Ok", "IvySignal",
        "IvyException", "IvyMessage", "IvyTimer", "IvyConditional", "IvyEscalation", "IvyCompensation",
        "IvyCancel", "IvyJavaBlack", "IvyEnterSub", "IvyReturnFromSub", "IvyUserDialogEvent",
        "IvyUserDialogMethod", "IvyUserDialogInit", "IvyUserDialogExit", "IvyJavaYellow", "IvyWebService",
        "IvyPage");
    // IvyJavaYellow, IvyWebService and IvyPage are in both lists, so they exist in both sizes.
    List<String> size24 = List.of("Recycle", "Ghost", "IvyBpmnUser", "IvyBpmnService", "IvyBpmnSend",
        "IvyBpmnScript", "IvyBpmnReceive", "IvyBpmnManual", "IvyBpmnRule", "IvyScript", "IvyDatabase", "IvyMail",
        "IvyWebServiceRest", "IvyTrigger", "IvyDatabaseDialog", "IvyProgramableUserInterface", "IvyDialog",
        "IvyJavaYellow", "IvyWebService", "IvyPage");
    for (String name : size16)
    {
      assertSize(16, name, Size.SIZE_16);
    }
    for (String name : size24)
    {
      assertSize(24, name, Size.SIZE_24);
    }
    assertSize(32, "Info", Size.SIZE_32);
    assertEquals(16, IconFactory.SINGLETON.getDotBlack16().getIconWidth());
    assertEquals(16, IconFactory.SINGLETON.getInbos16().getIconHeight());
    // Two requests for the same image and size return the identical object, so the images are
    // cached.
    assertSame(IconFactory.SINGLETON.getCut(Size.SIZE_16), IconFactory.SINGLETON.getCut(Size.SIZE_16));
    // Cut exists only in the smaller sizes, so a size of 32 is rejected.
    assertThrows(IllegalArgumentException.class, () -> IconFactory.SINGLETON.getCut(Size.SIZE_32));
  }

  private static void assertSize(int pixels, String name, Size size) throws Exception
  {
    // Looks up the public getter named "get" plus the image name that takes a Size, by reflection.
    // A missing getter fails the test with an exception.
    ImageIcon icon = (ImageIcon)IconFactory.class.getMethod("get" + name, Size.class).invoke(IconFactory.SINGLETON, size);
    assertEquals(pixels, icon.getIconWidth(), name);
    assertEquals(pixels, icon.getIconHeight(), name);
  }

  @Test
  void decorationsAndTranslationsPaintWhereTheyBelong()
  {
    BufferedImage blue = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = blue.createGraphics();
    g.setColor(Color.BLUE);
    g.fillRect(0, 0, 4, 4);
    g.dispose();
    // A decorated icon keeps the size of its base icon.
    DecoratedIcon decorated = new DecoratedIcon(square(16, Color.RED), new ImageIcon(blue));
    assertEquals(16, decorated.getIconWidth());
    BufferedImage image = paint(decorated, 10, 10);
    // Painted at (10, 10), the 16-pixel base spans 10 to 25. The 4-pixel blue decoration sits in
    // its lower-right corner, covering 22 to 25, while (14, 14) still shows the red base.
    assertEquals(Color.BLUE.getRGB(), image.getRGB(22, 22));
    assertEquals(Color.RED.getRGB(), image.getRGB(14, 14));
    // UPPER_LEFT moves the decoration to pixels 0 to 3 of the icon.
    assertEquals(Color.BLUE.getRGB(),
                 paint(new DecoratedIcon(square(16, Color.RED), new ImageIcon(blue), DecoratedIcon.Location.UPPER_LEFT), 0, 0)
                     .getRGB(2, 2));

    // A paint at (10, 10) shifted by (-2, -4) puts the 4-pixel square at x 8 to 11 and y 6 to 9,
    // leaving (12, 12) transparent.
    BufferedImage moved = paint(new TranslatedIcon(square(4, Color.RED), -2, -4), 10, 10);
    assertEquals(Color.RED.getRGB(), moved.getRGB(8, 6));
    assertEquals(0, moved.getRGB(12, 12));
  }

  @Test
  void greyFilterDimsAndDesaturates()
  {
    IvyGrayFilter filter = new IvyGrayFilter(0f, 0.5f, 0.25f);
    // The expected values fit a result of 255 × (0.25 + 0.5 × brightness): 63.75 rounds to 64 for
    // black, and 191.25 rounds to 191 for white.
    assertEquals(new Color(191, 191, 191), filter.filterColor(Color.WHITE));
    assertEquals(new Color(64, 64, 64), filter.filterColor(Color.BLACK));
    BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
    image.setRGB(0, 0, Color.WHITE.getRGB());
    BufferedImage filtered = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
    // The filtered image is drawn into a fresh image so its pixel can be read as RGB.
    filtered.getGraphics().drawImage(filter.createFilteredImage(image), 0, 0, null);
    assertEquals(new Color(191, 191, 191).getRGB(), filtered.getRGB(0, 0));
  }

  @Test
  void greyFilterRejectsFactorsOutsideZeroToOne()
  {
    assertThrows(IllegalArgumentException.class, () -> new IvyGrayFilter(5, 5, 5));
    assertThrows(IllegalArgumentException.class, () -> new IvyGrayFilter(-0.5f, 0.5f, 0.1f));
    // Each factor here lies within 0 to 1 and the call is still rejected, so the check also covers
    // how the factors combine.
    assertThrows(IllegalArgumentException.class, () -> new IvyGrayFilter(0.5f, 0.8f, 0.5f));
  }

  @Test
  void greyFilterKeepsThePixelsAlpha()
  {
    // The unsigned shift keeps only the top byte, the alpha, without sign extension. Alpha values
    // of 0, 0x80 and 0xff must all pass through unchanged.
    assertEquals(0, BpmnIcon.GRAY_FILTER.filterRGB(0, 0, 0x00ffffff) >>> 24);
    assertEquals(0x80, BpmnIcon.GRAY_FILTER.filterRGB(0, 0, 0x80ff0000) >>> 24);
    assertEquals(0xff, BpmnIcon.GRAY_FILTER.filterRGB(0, 0, 0xff000000) >>> 24);
  }
}
