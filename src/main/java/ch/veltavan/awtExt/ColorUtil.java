/*
 * Converts between AWT colors and "#" plus six-hex-digit codes, and checks a code against a regex
 * before parsing it.
 */
package ch.veltavan.awtExt;

import java.awt.Color;
import java.util.regex.Pattern;

public class ColorUtil
{
  private static Pattern fColorFormat = Pattern.compile("#(\\p{XDigit}){6}"); //$NON-NLS-1$

  public static boolean isColorCode(String colorCode)
  {
    return colorCode != null ? fColorFormat.matcher(colorCode).matches() : false;
  }

  public static String colorToColorCode(Color color)
  {
    StringBuilder code = new StringBuilder(7);
    code.append('#');
    if (color == null) {
      return ""; //$NON-NLS-1$
    }
    
    int rgb = color.getRGB();
    rgb &= 0xffffff; // strip the alpha component
    String hexString = Integer.toHexString(rgb);
    // Pads with leading zeros because toHexString drops them: 0x0000ff gives "ff", which becomes
    // "#0000ff".
    for (int i=0; i<6-hexString.length(); i++) {
      code.append('0');
    }
    code.append(hexString);
    return code.toString();
  }
  
  public static Color colorCodeToColor(String colorCode)
  {
    if (!isColorCode(colorCode)) {
      return null;
    }
    // The pattern allows exactly six hex digits, so the value is at most 0xffffff and parseInt
    // cannot overflow.
    int c = Integer.parseInt(colorCode.substring(1), 16);
    return new Color(c);
  }
}
