/*
 * Checks FormatPatternCombobox, whose items are format patterns with an example and a type name,
 * and JComboBoxWithDisablableItems. The pattern box shows only the items whose type matches its
 * filter, and it accepts typed patterns that need trimming or have quotes. Choice is a minimal
 * Disablable whose state is flipped, to show that the combo checks an item's enabled state each
 * time that item is selected.
 */
package ch.veltavan.awtExt.menus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.awtExt.GuiTestSupport;

import java.awt.Component;
import java.util.List;

import javax.swing.JList;

import org.junit.jupiter.api.Test;

/**
 * The format pattern combo and the combo with disablable items.
 */
class CombosTest extends GuiTestSupport
{
  @Test
  void patternsAreFilteredByTypeAndSelectedByText() throws Exception
  {
    onEdt(() -> {
      FormatPatternCombobox box = new FormatPatternCombobox();
      box.addPatternItems(new FormatPatternCombobox.PatternComboItem[] {
          new FormatPatternCombobox.PatternComboItem("dd.MM.yyyy", "31.12.2026", "Date")});
      box.addPatternItems(List.of(new FormatPatternCombobox.PatternComboItem("#,##0", "1,234", "Number")));
      // With no type filter set, none of the two added patterns is listed, and only one item
      // remains.
      assertEquals(1, box.getItemCount());
      box.setTypeFilter("date");
      // "date" matches the "Date" pattern, so the filter ignores case. The pattern follows the
      // item at index 0.
      assertEquals(2, box.getItemCount());
      assertEquals("dd.MM.yyyy", box.getItemAt(1).toString());

      // Surrounding double quotes are stripped from the pattern.
      box.setSelectedPattern("\"dd.MM.yyyy\"");
      assertEquals("dd.MM.yyyy", box.getSelectedPattern());
      box.setSelectedPattern(" yyyy ");
      assertEquals("yyyy", box.getSelectedPattern());
      // A trimmed pattern that is not in the list is added as an extra item, raising the count to
      // 3.
      assertEquals(3, box.getItemCount());
      box.setSelectedPattern(null);
      assertEquals("", box.getSelectedPattern());

      Component cell = box.getRenderer().getListCellRendererComponent(new JList<>(), box.getItemAt(1), 1, false, false);
      assertTrue(cell.isEnabled());
      box.setTypeFilter("Number");
      assertEquals("#,##0", box.getItemAt(1).toString());
      // After switching the filter to "Number", only two items remain, so the typed "yyyy" entry
      // is gone as well.
      assertEquals(2, box.getItemCount());
    });
  }

  private static class Choice implements Disablable
  {
    private boolean enabled;

    Choice(boolean enabled)
    {
      this.enabled = enabled;
    }

    @Override
    public void setEnabled(boolean e)
    {
      enabled = e;
    }

    @Override
    public boolean isEnabled()
    {
      return enabled;
    }
  }

  @Test
  void disabledItemsCannotBeSelected() throws Exception
  {
    onEdt(() -> {
      Choice on = new Choice(true);
      Choice off = new Choice(false);
      JComboBoxWithDisablableItems<Choice> box = new JComboBoxWithDisablableItems<>(new Choice[] {on, off});
      // Selecting the disabled item is refused and the earlier selection stays.
      box.setSelectedItem(off);
      assertEquals(on, box.getSelectedItem());
      // The renderer shows a disabled item as disabled.
      assertFalse(box.getRenderer().getListCellRendererComponent(new JList<>(), off, 1, true, false).isEnabled());
      off.setEnabled(true);
      // The same item can be selected once it reports itself as enabled.
      box.setSelectedItem(off);
      assertEquals(off, box.getSelectedItem());
    });
  }
}
