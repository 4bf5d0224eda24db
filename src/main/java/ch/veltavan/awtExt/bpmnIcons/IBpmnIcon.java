package ch.veltavan.awtExt.bpmnIcons;

import ch.veltavan.awtExt.bpmnIcons.decorator.DecoratorIcon;

/**
 * Basic interface for an JAVA AWT Icon representation of a BPMN model element.
 */
public interface IBpmnIcon extends ISimpleBpmnIcon
{
  /**
   * May be null; painting then skips the decorator.
   */
  DecoratorIcon getDecorator();

  boolean isWrappingDecorator();

  /**
   * Modify an existing icon to create a similar icon but with custom changes such as colors
   *
   * @return a modifier to change properties of an existing {@link IBpmnIcon}
   */
  @Override
  IBpmnModifier modify();

  interface IBpmnModifier extends ISimpleModifier
  {
    /**
     * Returns this modifier so calls can be chained before toIcon.
     */
    IBpmnModifier decorator(DecoratorIcon icon);

    IBpmnModifier wrapDecorator(boolean wrap);

    @Override
    IBpmnIcon toIcon();
  }
}
