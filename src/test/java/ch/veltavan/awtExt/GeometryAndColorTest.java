/*
 * Checks conversion between colours and "#rrggbb" codes, and the squared-distance, intersection,
 * rotation and polygon helpers of VectorGeometry, using worked points and segments.
 */
package ch.veltavan.awtExt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

/**
 * Colour codes and vector geometry.
 */
class GeometryAndColorTest
{
  @Test
  void colorCodesAreRgbHex()
  {
    assertEquals("#00ff00", ColorUtil.colorToColorCode(Color.GREEN));
    assertEquals(new Color(0x12, 0xab, 0x0f), ColorUtil.colorCodeToColor("#12ab0f"));
    assertTrue(ColorUtil.isColorCode("#ABCDEF"));
    // Only the six-digit form counts as a colour code, so "#abc" is rejected.
    assertFalse(ColorUtil.isColorCode("#abc"));
    assertNull(ColorUtil.colorCodeToColor("red"));
    // A null colour gives an empty code, while text that is not a code, such as "red", gives a
    // null colour.
    assertEquals("", ColorUtil.colorToColorCode(null));
    assertEquals("#ff0000", ColorUtil.colorToColorCode(AwtColorConstants.FG_COLOR_ERROR));
  }

  @Test
  void translucentColorsLoseTheirAlpha()
  {
    // Alpha is dropped from the code, so a half-transparent red still gives "#ff0000".
    assertEquals("#ff0000", ColorUtil.colorToColorCode(new Color(255, 0, 0, 0x80)));
    assertEquals("#0000ff", ColorUtil.colorToColorCode(new Color(0, 0, 255, 0xfe)));
  }

  @Test
  void distancesAndIntersections()
  {
    Point a = new Point(0, 0);
    Point b = new Point(10, 0);
    // The distances are squared. (5, 5) is nearest to (5, 0) on the segment, so the result is 5 *
    // 5 = 25; (-3, 0) lies beyond the end (0, 0), giving 9.
    assertEquals(25, VectorGeometry.distanceQ(a, b, new Point(5, 5)));
    assertEquals(9, VectorGeometry.distanceQ(a, b, new Point(-3, 0)));
    assertEquals(0, VectorGeometry.distanceQ(a, b, new Point(5, -5), new Point(5, 5)));
    // The nearest rectangle edge is y = 2, so the squared distance is 4.
    assertEquals(4, VectorGeometry.distanceQ(a, b, new Rectangle(2, 2, 4, 4)));
    assertTrue(VectorGeometry.intersect(a, b, new Point(5, -5), new Point(5, 5)));
    assertFalse(VectorGeometry.intersect(a, b, new Point(5, 1), new Point(5, 5)));
    // Segments that only touch at an endpoint still count as intersecting.
    assertTrue(VectorGeometry.intersect(a, b, new Point(10, 0), new Point(20, 0)));
    // The gap from x = 1 to x = 5 is 4, so the result is 16.
    assertEquals(16, VectorGeometry.distanceQ(new Point(0, 0), new Point(1, 0), new Point(5, 0), new Point(6, 0)));
    // The rectangle's right edge is at x = 6 and the segment starts at x = 20, so the result is 14
    // * 14 = 196.
    assertEquals(196, VectorGeometry.distanceQ(new Point(20, 2), new Point(30, 2), new Rectangle(2, 2, 4, 4)));
    assertEquals(new Point(5, 0), VectorGeometry.intersection(a, b, new Point(5, -5), new Point(5, 5)));
    // Parallel segments have no intersection point and give null.
    assertNull(VectorGeometry.intersection(a, b, new Point(0, 1), new Point(10, 1)));
    // The segment enters the rectangle at its left edge x = 4.
    assertEquals(new Point(4, 0), VectorGeometry.intersection(a, b, new Rectangle(4, -2, 10, 4)));
  }

  @Test
  void rotationAndPolygons()
  {
    // Rotating by the turn from (1, 0) to (0, 1) maps (5, 0) to (0, 5).
    assertEquals(new Point(0, 5), VectorGeometry.rotate(new Point(1, 0), new Point(0, 1), new Point(5, 0)));
    Polygon line = new Polygon(new int[] {0, 10, 20}, new int[] {0, 0, 0}, 3);
    Polygon parallel = VectorGeometry.parallelPolygon(line, 3, false);
    assertEquals(3, parallel.npoints);
    for (int i = 0; i < 3; i++)
    {
      assertEquals(line.xpoints[i], parallel.xpoints[i]);
      // An open polyline offset by 3 keeps every x and moves every y to 3.
      assertEquals(3, parallel.ypoints[i]);
    }
    assertEquals(5, VectorGeometry.parallelPolygon(line, 3, true).npoints);
    // The path is 20 long, so 0.75 of it is 15, which lies at (15, 0) on the second segment.
    assertEquals(new Point(15, 0), VectorGeometry.calculateIntermediatePosition(line, 0.75));
    Polygon point = new Polygon(new int[] {7}, new int[] {9}, 1);
    // A single-point polygon returns that point for any fraction.
    assertEquals(new Point(7, 9), VectorGeometry.calculateIntermediatePosition(point, 0.5));
    assertEquals(10.0, VectorGeometry.segmentLength(0, line));
  }
}
