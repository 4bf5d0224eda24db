/*
 * Tests that a SimpleImageResource subclass, given names with extensions, serves its images by
 * bare name. It also checks that a name which yields no image gives the fallback image passed to
 * the constructor, or null when that fallback is null.
 */
package ch.veltavan.awtExt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Image;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * A subclass's image set, looked up by name without extension.
 */
class SimpleImageResourceTest
{
  private static class Images extends SimpleImageResource
  {
    Images(Image fallback)
    {
      super(fallback);
    }

    @Override
    protected String[] getImageNames()
    {
      // The assertions look these up as "open" and "missing". The test expects "open" to give a 5
      // by 3 image and "missing" to give the fallback.
      return new String[] {"open.png", "missing.gif"};
    }
  }

  @Test
  void imagesAreFoundByNameAndMissingOnesGetTheDefault()
  {
    BufferedImage fallback = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
    Images images = new Images(fallback);
    assertEquals(5, images.getImageIcon("open").getIconWidth());
    assertEquals(3, images.getImage("open").getHeight(null));
    // Asking for the "big" variant of "open" is expected to return the very same image as the
    // plain name, since no such variant is listed.
    assertSame(images.getImage("open"), images.getImageExt("open", "big"));
    assertSame(fallback, images.getImage("missing"));
    // With a null fallback, a name that yields no image gives null rather than a placeholder.
    assertNull(new Images(null).getImage("missing"));
  }
}
