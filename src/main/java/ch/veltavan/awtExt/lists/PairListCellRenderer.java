package ch.veltavan.awtExt.lists;

import ch.veltavan.util.Pair;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * A View Component to render each Item in a List as a &lt;Pair&lt;? extends Object, ?
 * extends Object&gt;
 */
public class PairListCellRenderer extends JPanel implements ListCellRenderer<Object> {

  /**
   * Constructs the PairListCellRenderer<br>
   * First and Second Values set late and use an empty Border
   */
  public PairListCellRenderer() {
    // The labels are added here, which works because field initializers run before the constructor
    // body despite being declared below.
    super(new BorderLayout(1, 1));

    add(first, BorderLayout.WEST);
    add(second, BorderLayout.EAST);

    setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 3));
  }

  /**
   * Returns the View Component to the List Model
   * 
   * @param list
   * @param value the Value Model Holds
   * @param index
   * @param isSelected
   * @param cellHasFocus
   * 
   * @return the Component to render the Item
   */
  @Override
  public Component
          getListCellRendererComponent(
                  JList list,
                  Object value,
                  int index,
                  boolean isSelected,
                  boolean cellHasFocus) {

    // One panel instance is reused for every cell, so colours must be set on each call or the
    // previous cell's state would carry over.
    if (isSelected) {
      setBackground(list.getSelectionBackground());
      first.setForeground(list.getSelectionForeground());
      second.setForeground(list.getSelectionForeground());
    } else {
      setBackground(list.getBackground());
      first.setForeground(list.getForeground());
      second.setForeground(list.getForeground());
    }

    first.setFont(getFirstFont(list));
    second.setFont(list.getFont());

    // Every value must be a Pair, otherwise a ClassCastException is thrown; string concatenation
    // turns null halves into "null".
    first.setText("" + ((Pair<?, ?>) value).getLeft());
    second.setText("" + ((Pair<?, ?>) value).getRight());

    return this;
  }

  private Font getFirstFont(JList<?> list) {
    // The bold font is derived once from the first list rendered and cached; later changes to the
    // list font do not affect the first label.
    if (firstFont == null) {
      Font listFont = list.getFont();
      firstFont = new Font(listFont.getName(), Font.BOLD, listFont.getSize());
    }
    return firstFont;
  }

  private Font firstFont;
  private JLabel first = new JLabel();
  private JLabel second = new JLabel();
}
