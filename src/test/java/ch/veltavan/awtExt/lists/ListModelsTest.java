/*
 * Checks ListModelWithArray and ComboBoxModelWithArray, which serve an object array as list items,
 * and PairListCellRenderer. A listener records only contentsChanged events, as "first..second"
 * index strings. The expected lists therefore show the interval each call reports, and any added
 * or removed intervals are ignored.
 */
package ch.veltavan.awtExt.lists;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ch.veltavan.util.Pair;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.jupiter.api.Test;

/**
 * List and combo models over an array, and the pair renderer.
 */
class ListModelsTest
{
  private static List<String> events(ListModelWithArray model)
  {
    List<String> events = new ArrayList<>();
    model.addListDataListener(new ListDataListener()
    {
      @Override
      public void intervalAdded(ListDataEvent e)
      {
      }

      @Override
      public void intervalRemoved(ListDataEvent e)
      {
      }

      @Override
      public void contentsChanged(ListDataEvent e)
      {
        events.add(e.getIndex0() + ".." + e.getIndex1());
      }
    });
    return events;
  }

  @Test
  void modelsServeTheArrayAndTellOfChanges()
  {
    // A null array behaves as an empty model.
    ListModelWithArray list = new ListModelWithArray(null);
    assertEquals(0, list.getSize());
    List<String> listEvents = events(list);
    list.replaceItems(new Object[] {"a", "b"});
    assertEquals("b", list.getElementAt(1));
    // Replacing with two items reports the interval 0 to 2, which ends at the item count rather
    // than at the last index.
    assertEquals(List.of("0..2"), listEvents);

    ComboBoxModelWithArray combo = new ComboBoxModelWithArray(new Object[] {"x", "y"}, "y");
    assertEquals("y", combo.getSelectedItem());
    List<String> comboEvents = events(combo);
    // A selection change reports the interval -1 to -1, the combo-model convention for a change of
    // the selected item.
    combo.setSelectedItem("x");
    assertEquals("x", combo.getSelectedItem());
    combo.replaceItems(new Object[] {"z"});
    // Replacing the items without naming a selection leaves nothing selected.
    assertNull(combo.getSelectedItem());
    combo.replaceItems(new Object[] {"z", "w"}, "w");
    assertEquals("w", combo.getSelectedItem());
    // The three events come from the selection change, the one-item replacement and the two-item
    // replacement.
    assertEquals(List.of("-1..-1", "0..1", "0..2"), comboEvents);
  }

  @Test
  void pairsShowTheirLeftSideInBold()
  {
    JList<Object> list = new JList<>();
    PairListCellRenderer renderer = new PairListCellRenderer();
    // A selected cell for a pair yields two labels: the left value in bold and the right value as
    // text, over the list's selection background.
    renderer.getListCellRendererComponent(list, new Pair<>("key", 42), 0, true, false);
    JLabel left = (JLabel)renderer.getComponent(0);
    JLabel right = (JLabel)renderer.getComponent(1);
    assertEquals("key", left.getText());
    assertEquals("42", right.getText());
    assertEquals(Font.BOLD, left.getFont().getStyle());
    assertEquals(list.getSelectionBackground(), renderer.getBackground());
  }
}
