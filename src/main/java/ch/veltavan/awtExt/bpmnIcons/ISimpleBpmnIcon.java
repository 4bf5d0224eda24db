package ch.veltavan.awtExt.bpmnIcons;

import java.awt.Dimension;

import javax.swing.Icon;

/**
 * Basic interface for an JAVA AWT Icon representation of a BPMN model element.
 */
public interface ISimpleBpmnIcon extends Icon
{
  /**
   * The modifier starts from this icon's current size and colours.
   */
  ISimpleModifier modify();

  /**
   * Modify an existing icon to create a similar icon but with custom changes such as colors
   *
   */
  interface ISimpleModifier
  {

    /**
     * Both width and height are taken from the given dimension.
     */
    ISimpleModifier dimension(Dimension newDimension);

    /**
     * Replaces the border colour and both background colours together.
     */
    ISimpleModifier style(BpmnIconColorStyle newStyle);

    ISimpleBpmnIcon toIcon();
  }
}
