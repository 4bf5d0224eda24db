/*
 * Looks decorators up through DecoratorIcon.uri(...).build() with "std:" URIs. Registered names
 * return their constants, and "?small" either maps to a registered small constant or yields a 16
 * by 16 copy that is made once and cached. Unknown names throw, and the exclusive gateway mark is
 * painted to check its colour.
 */
package ch.veltavan.awtExt.bpmnIcons.decorator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.net.URI;

import org.junit.jupiter.api.Test;

/**
 * The standard decorators and their lookup by URI.
 */
class StandardDecoratorsTest
{
  private static DecoratorIcon lookUp(String uri)
  {
    // Builds from the URI alone, so the result depends only on the lookup behind the "std:"
    // scheme.
    return DecoratorIcon.uri(URI.create(uri)).build();
  }

  @Test
  void registeredDecoratorsAreFoundByTheirUri()
  {
    assertSame(StandardDecorators.Bpmn.USER, lookUp("std:User"));
    // For Signal, "?small" gives back the plain SIGNAL constant, while WebService has its own
    // small constant.
    assertSame(StandardDecorators.Bpmn.SIGNAL, lookUp("std:Signal?small"));
    assertSame(StandardDecorators.Ivy.WEBSERVICE_SMALL, lookUp("std:WebService?small"));
    assertEquals(URI.create("std:Page?small"), StandardDecorators.Ivy.PAGE_SMALL.uri());
    assertTrue(StandardDecorators.all().contains(StandardDecorators.Legacy.INBOS));
    assertEquals(24, StandardDecorators.Bpmn.USER.icon().getIconWidth());
  }

  @Test
  void smallCopiesAreMadeOnceAndUnknownNamesFail()
  {
    // User has no small constant, so a new icon is made. It is 16 by 16 against the 24-pixel
    // original, keeps the "?small" URI, and is returned again by a second lookup.
    DecoratorIcon small = lookUp("std:User?small");
    assertNotSame(StandardDecorators.Bpmn.USER, small);
    assertEquals(16, small.icon().getIconWidth());
    assertEquals(16, small.icon().getIconHeight());
    assertEquals(URI.create("std:User?small"), small.uri());
    assertSame(small, lookUp("std:User?small"));

    // A name with no registered decorator throws IllegalStateException instead of returning null.
    assertThrows(IllegalStateException.class, () -> lookUp("std:NoSuchDecorator"));
  }

  @Test
  void gatewayMarksAreDrawnInBlack()
  {
    BufferedImage image = new BufferedImage(9, 9, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    // Painted at the origin of a 9 by 9 image, matching XOR's width. The centre pixel (4,4) is
    // black and the top middle (4,0) stays fully transparent.
    StandardDecorators.Bpmn.ALTERNATIVE.icon().paintIcon(null, g, 0, 0);
    g.dispose();
    assertEquals(9, GatewayDecorator.XOR.getIconWidth());
    assertEquals(Color.BLACK.getRGB(), image.getRGB(4, 4));
    assertEquals(0, image.getRGB(4, 0));
  }
}
