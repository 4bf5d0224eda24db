package ch.veltavan.awtExt.icons;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

public class IvyGrayFilter extends RGBImageFilter
{
  private float saturationFactor = 0;
  private float brightnessFactor = 0;
  private float brightnessShift  = 0;

  /**
   * A grayfilter specialized for ivy.
   * @param _saturationFactor 0 to 1.0 -&gt; multiplies the saturation, 0 fully desaturates
   * @param _brightnessFactor 0 to 1.0 -&gt; multiplies the brightness, 1.0 keeps it
   * @param _brightnessShift 0 to 1.0 -&gt; added to the brightness, lightens dark elements
   */
	public IvyGrayFilter(float _saturationFactor, float _brightnessFactor, float _brightnessShift)
	{
	  if (_saturationFactor < 0 || _saturationFactor > 1 ||
	      _brightnessFactor < 0 || _brightnessFactor > 1 ||
          _brightnessShift  < 0 || _brightnessFactor+_brightnessShift > 1)
	  {
	    throw new IllegalArgumentException();
	  }
	    
      saturationFactor = _saturationFactor; 
      brightnessFactor = _brightnessFactor;
      brightnessShift = _brightnessShift;
      // Lets RGBImageFilter filter an indexed image's palette once instead of every pixel. This is
      // valid because filterRGB ignores x and y.
      canFilterIndexColorModel = true;
	}

    @Override
	public int filterRGB(int x, int y, int rgb)
	{
	  // Color.HSBtoRGB always sets alpha to 0xFF, so the pixel's own alpha is put back at the end.
	  int red   = (rgb >> 16) & 0xFF;
	  int green = (rgb >>  8) & 0xFF;
	  int blue  = (rgb >>  0) & 0xFF;
	  
	  float hsb[] = Color.RGBtoHSB(red, green, blue, null);
	  
	  hsb[1] *= saturationFactor;
	  // With factor 0.6 and shift 0.15, brightness 0.5 becomes 0.15 + 0.3 = 0.45.
	  hsb[2] = brightnessShift + (brightnessFactor * hsb[2]);
	  
	  return (rgb & 0xFF000000) | (Color.HSBtoRGB(hsb[0], hsb[1], hsb[2]) & 0x00FFFFFF);
	}
	
	public Color filterColor(Color color)
	{
	  return filterColor(color, this);
	}

	public static Color filterColor(Color color, RGBImageFilter filter)
	{
	  int rgb = color.getRGB();
      
	  // Passes coordinates 0,0, so a position-dependent filter treats the color as the origin
	  // pixel. new Color(int) then drops alpha.
	  return new Color(filter.filterRGB(0, 0, rgb));
	}
	
	public Image createFilteredImage(Image image)
	{
	  return createFilteredImage(image, this);
	}

	public static Image createFilteredImage(Image image, RGBImageFilter filter)
	{
	  ImageProducer prod = new FilteredImageSource(image.getSource(), filter);
	  return Toolkit.getDefaultToolkit().createImage(prod);
	}
}
