package ch.veltavan.awtExt;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

public class VectorGeometry
{
  private VectorGeometry()
  {}

  /**
   * Calculate distance^2 between point Q and the segment (A,B) returns distance^2 because square root rounds the
   * result.
   */
  public static long distanceQ(Point A, Point B, Point Q)
  {
    Point AB = diff(B, A);
    Point AQ = diff(Q, A);
    // Values are squared distances kept in long to avoid rounding. Note that the int products in
    // det and dotProd are computed in int before widening and can overflow for large coordinates.
    if (dotProd(AB, AQ) <= 0) // Q left of A? nearest point is A
    {
      return lengthQ(AQ);
    }

    Point QB = diff(B, Q);
    if (dotProd(AB, QB) <= 0) // Q right of B? nearest point is B
    {
      return lengthQ(QB);
    }

    // nearest point is foot of perpendicular:
    return q(det(AB, AQ)) / lengthQ(AB);
  }

  /**
   * Calculate distance^2 between segment (A,B) and the segment (Q,R) returns distance^2 because square root would round
   * the result.
   */
  public static long distanceQ(Point A, Point B, Point Q, Point R)
  {
    if (intersect(A, B, Q, R)) { return 0; }
    // Segments that do not cross are closest at some endpoint, so the minimum of the four
    // point-to-segment distances is exact.
    return Math.min(Math.min(distanceQ(A, B, Q), distanceQ(A, B, R)), Math.min(distanceQ(Q, R, A), distanceQ(Q, R, B)));
  }

  /**
   * Calculate distance^2 between segment (A,B) and the rectangle rect returns distance^2 because square root would round
   * the result.
   */
  public static long distanceQ(Point A, Point B, Rectangle rect)
  {
    // an end point inside the rectangle?
    if (rect.contains(A) || rect.contains(B)) { return 0; }

    long result;
    Point R1 = new Point(rect.x, rect.y);
    Point R2 = new Point(rect.x + rect.width, rect.y);
    result = distanceQ(A, B, R1, R2);
    // A distance of 0 cannot be beaten, so the remaining edges are skipped.
    if (result == 0) { return 0; }
    Point R3 = new Point(rect.x + rect.width, rect.y + rect.height);
    long d = distanceQ(A, B, R2, R3);
    if (d == 0) { return 0; }
    if (d < result)
    {
      result = d;
    }
    Point R4 = new Point(rect.x, rect.y + rect.height);
    d = distanceQ(A, B, R3, R4);
    if (d == 0) { return 0; }
    if (d < result)
    {
      result = d;
    }
    return Math.min(result, distanceQ(A, B, R4, R1));
  }

  /**
   * Does the segment (A,B) intersect the segment (Q,R)?
   */
  public static boolean intersect(Point A, Point B, Point Q, Point R)
  {
    Point AB = diff(B, A);
    Point AQ = diff(Q, A);
    long sideOfQ = det(AB, AQ);
    long sideOfR = det(AB, diff(R, A));

    // If Q and R lie strictly on the same side of line AB, the segments cannot meet; touching or
    // collinear cases fall through.
    if (compareSign(sideOfQ, sideOfR) > 0) { return false; }

    Point QR = diff(R, Q);
    long sideOfA = det(QR, AQ);
    // Segments on one line meet only where intersection() finds a shared point.
    if (sideOfQ == 0 && sideOfR == 0 && sideOfA == 0)
    { return intersection(A, B, Q, R) != null; }
    // Q-B is used in place of B-Q here, which flips the sign that the test checks.
    if (compareSign(sideOfA, det(QR, diff(Q, B))) <= 0)
    { return true; }
    return false;
  }

  /**
   * Intersect segment (A,B) with segment (Q,R) returns intersection point or null.
   */
  public static Point intersection(Point A, Point B, Point Q, Point R)
  {
    Point AB = diff(B, A);
    Point RQ = diff(Q, R);
    Point AQ = diff(Q, A);

    long detN = det(AB, RQ);

    if (detN != 0) // AB is not parallel to QR ?
    {
      long det1 = det(AQ, RQ);
      // det1/detN is the parameter along AB; it must lie in [0,1] with matching sign, otherwise
      // the crossing is outside the segment. The same check is applied to det2 for QR.
      if (compareSign(detN, det1) == -1 || Math.abs(det1) > Math.abs(detN))
      { return null; }
      long det2 = det(AB, AQ);
      if (compareSign(detN, det2) == -1 || Math.abs(det2) > Math.abs(detN))
      { return null; }

      // A + t*AB with t = det1/detN, computed in float and rounded to whole pixels.
      return new Point(A.x + Math.round(((float)det1) * AB.x / detN), A.y + Math.round(((float)det1) * AB.y / detN));

    }
    else
    // AB is parallel to QR
    {
      if (det(AB, AQ) != 0) // not collinear? => No intersection
      { return null; }
      // For collinear segments, any endpoint of one segment that lies inside the other is returned
      // as the shared point.
      if (between(Q, A, R)) { return A; }
      if (between(A, R, B)) { return R; }
      if (between(A, Q, B)) { return Q; }
      if (between(Q, B, R)) { return B; }
      return null;
    }
  }

  /**
   * Intersect rectangle rect with segment (A,B) returns intersection point or null.
   */
  public static Point intersection(Point A, Point B, Rectangle rect)
  {
    Point p00 = new Point(rect.x, rect.y);
    Point p01 = new Point(rect.x, rect.y + rect.height);
    // Edges are tried in a fixed order (left, bottom, right, top), so the first hit along that
    // order is returned, not necessarily the one nearest to A.
    Point result = intersection(p00, p01, A, B);
    if (result != null) { return result; }
    Point p11 = new Point(rect.x + rect.width, p01.y);
    result = intersection(p01, p11, A, B);
    if (result != null) { return result; }
    Point p10 = new Point(p11.x, rect.y);
    result = intersection(p11, p10, A, B);
    if (result != null) { return result; }
    return intersection(p10, p00, A, B);
  }

  public static boolean between(Point A, Point M, Point B)
  {
    // The x range is tested unless the segment is vertical. This assumes M already lies on line
    // AB.
    if (A.x != B.x)
    {
      if (A.x <= M.x && M.x <= B.x || A.x >= M.x && M.x >= B.x)
      { return true; }
      else
      { return false; }
    }
    else
    { // A.x == B.x
      if (A.y <= M.y && M.y <= B.y || A.y >= M.y && M.y >= B.y)
      { return true; }
      else
      { return false; }
    }
  }

  /**
   * returns -1, 0, 1 iff (a<0 && b<0) || (a>0 && b>0) => 1 iff a == 0 || b == 0 => 0 else => -1 ( <=> (a * b < 0) )
   */
  public static int compareSign(long a, long b)
  {
    if (a == 0 || b == 0) { return 0; }
    return (a > 0 && b > 0) || (a < 0 && b < 0) ? 1 : -1;
  }

  /**
   * Determinant of the points A and B.
   */
  public static long det(Point A, Point B)
  {
    return A.x * B.y - A.y * B.x;
  }

  public static long dotProd(Point A, Point B)
  {
    return A.x * B.x + A.y * B.y;
  }

  public static Point diff(Point A, Point B)
  {
    return new Point(A.x - B.x, A.y - B.y);
  }

  public static long lengthQ(Point A)
  {
    return dotProd(A, A);
  }

  public static long q(long n)
  {
    return n * n;
  }

  /**
   * Returns the result of rotating r by the angle between the vectors P1 and P2.
   */
  public static Point rotate(Point P1, Point P2, Point r)
  {
    // Normalizing by both lengths turns dot and det into cos and sin of the angle from P1 to P2. A
    // zero-length vector leads to division by zero, giving NaN, which rounds to 0.
    double d = Math.sqrt((double)lengthQ(P2) * (double)lengthQ(P1));
    double cos = dotProd(P1, P2) / d;
    double sin = det(P1, P2) / d;

    return new Point((int)Math.round(cos * r.x - sin * r.y), (int)Math.round(sin * r.x + cos * r.y));
  }

  /**
   * Returns the length of a segment of a polygon
   */
  public static double segmentLength(int segmentNr, Polygon poly)
  {
    return Math.sqrt(q(poly.xpoints[segmentNr + 1] - poly.xpoints[segmentNr]) +
        q(poly.ypoints[segmentNr + 1] - poly.ypoints[segmentNr]));
  }

  /**
   * Returns the vector of a segment of a polygon
   */
  public static Point getSegmentVector(int segmentNr, Polygon poly)
  {
    return new Point(poly.xpoints[segmentNr + 1] - poly.xpoints[segmentNr], poly.ypoints[segmentNr + 1] -
        poly.ypoints[segmentNr]);
  }

  public static Point add(Point a, Point b)
  {
    return new Point(a.x + b.x, a.y + b.y);
  }

  public static Point times(int s, Point v)
  {
    return new Point(s * v.x, s * v.y);
  }

  public static Point div(Point v, int s)
  {
    return new Point(v.x / s, v.y / s);
  }

  /**
   * Returns an affin transformed copy of a polygon. The 'zoomed' undirected length of the transformed polygon is the
   * same but it's rotation angle is given by the tail -> head Vector. Only polygons with undirected similiarity
   * transform can be converted to the same shape despite a new orientation. Polygon offsets are computed relative to
   * 'head'
   * 
   * @param poly: the base Polygon
   * @param zoom:
   *          Zooming factor, undirected length of the transformed polygon is the same of poly * zoom
   * @param tail: the starting point of a vector
   * @param head: the end point of a vector
   * @param tol: a minimal length. Shorter Vectors are ignored, thus returns an empty Polygon
   */
  public static Polygon similarityTransformation(Polygon poly, double zoom, Point tail, Point head, double tol)
  {
    Point delta = diff(head, tail);
    double length = Math.sqrt(lengthQ(delta));
    // A vector shorter than tol has too unreliable a direction, so an empty polygon is returned.
    if (length < tol) // sign: don't compute new Polygon
    { return new Polygon(); // sign: empty Polygon in order to hide boxes until tolerance is reached
    }
    int n = poly.npoints;
    int[] x = new int[n];
    int[] y = new int[n];
    double cos = (double)delta.x / length, sin = (double)delta.y / length;

    for (int i = 0; i < n; i++)
    {
      // Each vertex is rotated by the tail-to-head angle, scaled by zoom and translated so that
      // the origin of poly lands on head.
      x[i] = head.x + (int)Math.round(zoom * (cos * poly.xpoints[i] - sin * poly.ypoints[i]));
      y[i] = head.y +
          (int)Math.round(zoom * (sin * poly.xpoints[i] + cos * poly.ypoints[i]));
    }
    return new Polygon(x, y, n);
  }

  /**
   * Creates a new polygon that is a 'deep' copy of 'poly', but each point distance is increased at least by 'distance';
   * the distance is achieved by moving the points orthogonally to respective segments start or end point; the middle
   * segments are moved in the new polygon orthogonally by the value of the normal component
   */
  public static Polygon parallelPolygon(Polygon poly, int distance, boolean addEndPoints)
  { return parallelPolygon(poly, distance, addEndPoints, addEndPoints); }
  
  /**
   * Creates a new polygon that is a 'deep' copy of 'poly', but each point distance is increased at least by 'distance';
   * the distance is achieved by moving the points orthogonally to respective segments start or end point; the middle
   * segments are moved in the new polygon orthogonally by the value of the normal component
   */
  public static Polygon parallelPolygon(Polygon poly, int distance, boolean addFirstPoint, boolean addLastPoint)
  {
    // With fewer than two points there is no segment to offset, so the same instance is returned
    // without copying.
    if (poly.npoints <= 1)
    {
      return poly;
    }

    Polygon result = new Polygon();
    Point vector;

    if (addFirstPoint)
    {
      result.addPoint(poly.xpoints[0], poly.ypoints[0]);
    }

    Point segmentVec = getSegmentVector(0, poly);
    vector = rot90(segmentVec);

    vector = scaleToLength(vector, distance);

    result.addPoint(vector.x + poly.xpoints[0], vector.y + poly.ypoints[0]);
    int i;

    for (i = 1; i < poly.npoints - 1; i++)
    {
      Point prevSegmentVec, result1;
      long de;

      prevSegmentVec = segmentVec;
      segmentVec = getSegmentVector(i, poly);

      // At each inner vertex the offset point lies on the bisector of the two adjoining segments.
      result1 = angleBisector(prevSegmentVec, segmentVec);

      // Flips the bisector onto the same side as the rot90 offsets of the end segments.
      if (det(prevSegmentVec, result1) < 0) // angle 'Left' of prevSegmentVec ?
      {
        result1.x = -result1.x;
        result1.y = -result1.y;
      }
      de = det(segmentVec, result1);
      if (de != 0) // segments not parallel ?
      {
        // Scales the bisector so that its perpendicular distance from segmentVec equals distance.
        // For parallel segments, de is 0 and the unscaled bisector is used.
        double factor = Math.sqrt(lengthQ(segmentVec)) * distance / de;
        result1.x = (int)Math.round(factor * result1.x);
        result1.y = (int)Math.round(factor * result1.y);
      }
      result.addPoint(result1.x + poly.xpoints[i], result1.y + poly.ypoints[i]);
    }

    vector = rot90(segmentVec);
    vector = scaleToLength(vector, distance);
    // Here i equals npoints-1, so this offsets the last vertex.
    result.addPoint(vector.x + poly.xpoints[i], vector.y + poly.ypoints[i]);
    if (addLastPoint)
    {
      result.addPoint(poly.xpoints[i], poly.ypoints[i]);
    }
    return result;
  }

  /**
   * Returns a new point close to the intersection of the two vectors (and intersection of their angle bisectors)
   * The length of a and b should be about equal (in that case result will be exactly the intersection) .
   */
  public static Point angleBisector(Point a, Point b)
  {
    // Scaling to 1024 keeps integer rounding small compared with the vectors.
    final int norm = 1024;
    Point resA, resB;
    // scale both vectors to 'norm' length
    a = scaleToLength(a, norm);
    b = scaleToLength(b, norm);
    resA = diff(a, b);
    resB = add(rot90(a), rot90(b));
    // return result of the angle bisector in the direction of 'a'
    return (dotProd(a, b) < 0) ? resA : resB;
  }

  /**
   * Returns a new Point rotated 90 degrees counterclockwise.
   */
  public static Point rot90(Point p)
  {
    return new Point(-p.y, p.x);
  }

  /**
   * Returns a new Point scaled to 'newLength' length. If the length is 0 it returns the original point.
   */
  public static Point scaleToLength(Point p, int newLength)
  {
    double oldLength = Math.sqrt(lengthQ(p));
    if (oldLength == 0) { return p; }

    // p.x*newLength is an int product before the division, so it can overflow for large values.
    return new Point((int)Math.round(p.x * newLength / oldLength), (int)Math.round(p.y * newLength / oldLength));
  }

  /**
   * calculate the point which is some fraction pos=[0,1] along a polygon.
   */
  public static Point calculateIntermediatePosition(Polygon vertices, double pos)
  {
    if (vertices.npoints == 0 || pos < 0.0 || pos > 1.0)
      return null;
    else
    {
      double totLength = 0.0;
      // A single-point polygon gives an empty array; that point is returned below.
      double[] segLength = new double[vertices.npoints - 1];
      for (int i = 0; i < segLength.length; i++)
      {
        int dx = vertices.xpoints[i + 1] - vertices.xpoints[i];
        int dy = vertices.ypoints[i + 1] - vertices.ypoints[i];
        segLength[i] = Math.sqrt(dx * dx + dy * dy);
        totLength += segLength[i];
      }

      int index = 0;
      double initLength = pos * totLength; // pos == 0.5 => midPoint
      // The last segment absorbs any leftover length, so pos 1.0 ends at the final vertex despite
      // floating-point error.
      while (index < segLength.length - 1 && initLength > segLength[index])
      {
        initLength -= segLength[index++];
      }
      // A single point, or a zero-length segment that would divide by zero, gives its start point.
      if (segLength.length == 0 || segLength[index] == 0)
        return new Point(vertices.xpoints[index], vertices.ypoints[index]);

      double q1 = initLength / segLength[index];
      double q0 = 1 - q1;
      // Linear interpolation truncates toward zero; it does not round.
      return new Point((int)(q0 * vertices.xpoints[index] + q1 * vertices.xpoints[index + 1]),
          (int)(q0 * vertices.ypoints[index] + q1 * vertices.ypoints[index + 1]));
    }
  }
}
