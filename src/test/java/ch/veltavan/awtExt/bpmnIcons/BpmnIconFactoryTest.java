/*
 * Checks that BpmnIconFactory maps registered names to preset activity and event icons, and gives
 * unknown names a cached activity icon without decorator. Registering a name that is taken, or
 * null, is refused. The modify() builders are expected to produce new icons while the source icon
 * keeps its size, decorator and decorator offset.
 */
package ch.veltavan.awtExt.bpmnIcons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ch.veltavan.awtExt.bpmnIcons.decorator.StandardDecorators;

import java.awt.Color;
import java.awt.Dimension;

import org.junit.jupiter.api.Test;

/**
 * BPMN icons by name, registration and modified copies.
 */
class BpmnIconFactoryTest
{
  @Test
  void registeredNamesGiveTheirIconsAndUnknownNamesAPlainActivity()
  {
    // "StepIcon" is expected to be a 36 by 24 activity icon carrying the Ivy step decorator.
    IBpmnIcon step = (IBpmnIcon)BpmnIconFactory.getIcon("StepIcon");
    assertInstanceOf(ActivityIcon.class, step);
    assertEquals(36, step.getIconWidth());
    assertEquals(24, step.getIconHeight());
    assertSame(StandardDecorators.Ivy.STEP, step.getDecorator());
    EventIcon end = (EventIcon)BpmnIconFactory.getIcon("ErrorEndEventIcon");
    assertEquals(EventTypes.END_EVENT, end.getType());
    assertSame(StandardDecorators.Bpmn.ERROR, end.getDecorator());

    // An unknown name gives an icon with no decorator. Asking again returns the same object, so
    // the fallback is kept per name.
    ISimpleBpmnIcon unknown = BpmnIconFactory.getIcon("NoSuchIcon");
    assertNull(((IBpmnIcon)unknown).getDecorator());
    assertSame(unknown, BpmnIconFactory.getIcon("NoSuchIcon"));

    // Registering under a name already in use, or under null, throws IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> BpmnIconFactory.register("StepIcon", unknown));
    assertThrows(IllegalArgumentException.class, () -> BpmnIconFactory.register(null, unknown));
  }

  @Test
  void modifyMakesACopyAndLeavesTheOriginal()
  {
    IBpmnIcon step = (IBpmnIcon)BpmnIconFactory.getIcon("StepIcon");
    // wrapDecorator(true) on the copy is expected to bring its decorator x offset to 0, while the
    // original keeps -6.
    IBpmnIcon copy = step.modify().decorator(StandardDecorators.Ivy.MAIL).wrapDecorator(true).toIcon();
    // A copy of a copy keeps the activity class and the mail decorator, and takes the new 72 by 48
    // size and style.
    ISimpleBpmnIcon bigger = copy.modify().dimension(new Dimension(72, 48))
        .style(new BpmnIconColorStyle(Color.RED, Color.RED, Color.BLUE)).toIcon();

    assertInstanceOf(ActivityIcon.class, bigger);
    assertEquals(72, bigger.getIconWidth());
    assertSame(StandardDecorators.Ivy.MAIL, ((IBpmnIcon)bigger).getDecorator());
    assertEquals(0, ((BpmnIcon)copy).getDecoratorXOffset());
    assertEquals(36, step.getIconWidth());
    assertSame(StandardDecorators.Ivy.STEP, step.getDecorator());
    assertEquals(-6, ((BpmnIcon)step).getDecoratorXOffset());

    // Event icons keep their event type through modify().
    EventIcon start = BpmnIconFactory.createEventIcon(EventTypes.START_EVENT, null);
    assertEquals(EventTypes.START_EVENT, ((EventIcon)start.modify().dimension(new Dimension(40, 40)).toIcon()).getType());
  }
}
