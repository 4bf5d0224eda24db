/*
 * Base for immutable BPMN icons: size and three colours are copied from a SimpleParams builder at
 * construction and never change. To derive a variant, modify() copies the current values into a
 * fresh SimpleParams held by a SimpleDeriver. Its setters change only that copy, and toIcon()
 * passes it to the subclass's create, which builds a new icon of the same kind while the original
 * stays as it was. getPaint turns the two background colours into the fill that subclasses use.
 */
package ch.veltavan.awtExt.bpmnIcons;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Paint;

public abstract class SimpleBpmnIcon implements ISimpleBpmnIcon
{
  private final int height;
  private final int width;
  private final Color borderColor;
  private final Color upperBackgroundColor;
  private final Color lowerBackgroundColor;

  protected SimpleBpmnIcon(SimpleParams<?> params)
  {
    this.width = params.width;
    this.height = params.height;
    this.borderColor = params.borderColor;
    this.upperBackgroundColor = params.upperBackgroundColor;
    this.lowerBackgroundColor = params.lowerBackgroundColor;
  }

  protected Color getBorderColor()
  {
    return borderColor;
  }

  protected Color getUpperBackgroundColor()
  {
    return upperBackgroundColor;
  }

  protected Color getLowerBackgroundColor()
  {
    return lowerBackgroundColor;
  }

  /**
   * Self-typed builder: T is the concrete subclass, so chained setters keep returning that type
   * and subclass-specific setters can follow the base ones. Defaults are a black border and white
   * backgrounds, with zero width and height until they are set.
   */
  protected static class SimpleParams<T extends SimpleParams<T>>
  {
    private int height;
    private int width;
    private Color borderColor = Color.BLACK;
    private Color upperBackgroundColor = Color.WHITE;
    private Color lowerBackgroundColor = Color.WHITE;

    /**
     * Copies every value of an existing icon; SimpleDeriver starts from this copy.
     */
    protected SimpleParams(SimpleBpmnIcon icon)
    {
      this.height = icon.height;
      this.width = icon.width;

      this.borderColor = icon.borderColor;
      this.lowerBackgroundColor = icon.lowerBackgroundColor;
      this.upperBackgroundColor = icon.upperBackgroundColor;
    }

    protected SimpleParams()
    {
      // create with default values
    }

    @SuppressWarnings("unchecked")
    protected T width(int newWidth)
    {
      this.width = newWidth;
      return me();
    }

    @SuppressWarnings("unchecked")
    public T height(int newHeight)
    {
      this.height = newHeight;
      return me();
    }

    @SuppressWarnings("unchecked")
    public T borderColor(Color newBorderColor)
    {
      this.borderColor = newBorderColor;
      return me();
    }

    @SuppressWarnings("unchecked")
    public T upperBackgroundColor(Color upperColor)
    {
      this.upperBackgroundColor = upperColor;
      return me();
    }

    @SuppressWarnings("unchecked")
    public T lowerBackgroundColor(Color lowerColor)
    {
      this.lowerBackgroundColor = lowerColor;
      return me();
    }

    @SuppressWarnings("unchecked")
    private T me()
    {
      return (T) this;
    }

  }

  @Override
  public int getIconHeight()
  {
    return this.height;
  }

  @Override
  public int getIconWidth()
  {
    return this.width;
  }

  @Override
  public ISimpleModifier modify()
  {
    return new SimpleDeriver();
  }

  protected abstract ISimpleBpmnIcon create(SimpleParams<?> params);

  /**
   * With no upper colour it returns null, and callers skip filling. With no lower colour, or one
   * equal to the upper, it returns the solid upper colour. Otherwise it returns a vertical
   * gradient from the upper colour at y to the lower colour at y plus height: for y=10 and height
   * 20 it runs from (0,10) to (0,30).
   */
  protected Paint getPaint(int y)
  {
    if (this.upperBackgroundColor == null)
    {
      return null;
    }
    if (this.lowerBackgroundColor == null || this.upperBackgroundColor.equals(this.lowerBackgroundColor))
    {
      return this.upperBackgroundColor;
    }
    return new GradientPaint(0, y, this.upperBackgroundColor, 0, y + this.height, this.lowerBackgroundColor);
  }

  /**
   * As an inner class, toIcon calls create on the icon that produced this deriver, and each setter
   * changes the shared params and returns this, so calls can be chained.
   */
  protected class SimpleDeriver implements ISimpleModifier
  {
    private final SimpleParams<?> params;

    private SimpleDeriver()
    {
      this(new SimpleParams(SimpleBpmnIcon.this));
    }

    /**
     * Lets subclasses supply their own params subtype instead of the plain copy.
     */
    protected SimpleDeriver(SimpleParams<?> params)
    {
      this.params = params;
    }

    @Override
    public ISimpleModifier dimension(Dimension newDimension)
    {
      params.width = newDimension.width;
      params.height = newDimension.height;
      return this;
    }

    /**
     * Replaces all three colours at once; a null upper colour in the style later makes getPaint
     * return null, so the icon is left unfilled.
     */
    @Override
    public ISimpleModifier style(BpmnIconColorStyle newStyle)
    {
      params.borderColor = newStyle.borderColor;
      params.upperBackgroundColor = newStyle.upperColor;
      params.lowerBackgroundColor = newStyle.lowerColor;
      return this;
    }

    @Override
    public ISimpleBpmnIcon toIcon()
    {
      return create(params());
    }

    protected SimpleParams<?> params()
    {
      return params;
    }
  }

}
