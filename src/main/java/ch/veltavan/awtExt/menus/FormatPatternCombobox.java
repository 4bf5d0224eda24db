/*
 * An editable combo box that offers format patterns, each drawn with its pattern on the left and a
 * bold sample description on the right. Every known PatternComboItem is kept in a backing list,
 * but the dropdown shows only a blank first entry plus the items whose type matches the current
 * filter, rebuilt by setTypeFilter. setSelectedPattern looks a pattern up in the backing list and,
 * when it is unknown, adds it to the displayed entries as an ad hoc item of the current filter
 * type. getSelectedPattern reads back the selected item's text.
 */
package ch.veltavan.awtExt.menus;

import ch.veltavan.log.Logger;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class FormatPatternCombobox extends JComboBox<FormatPatternCombobox.PatternComboItem> {
  /**
   * One panel instance renders every cell: its two labels are reconfigured and re-added on each
   * call, so colors, texts and borders must be set every time rather than once.
   */
  private class PatternSelectionComboBoxRenderer extends JPanel implements
      ListCellRenderer<PatternComboItem> {
    private static final int OFFSET = 2;
    /**
     * True when the last call rendered the combo box's own display area, which Swing requests with
     * index -1 rather than a dropdown row; starts true.
     */
    private boolean lastWasValue = true;
    private JLabel lbPattern, lbDescr;
    private PatternComboItem myItem; // The currently rendered item
    /**
     * Right padding of 5 pixels used whenever the cell has no focus, in place of the look and
     * feel's focus border.
     */
    private Border noFocusBorder = new EmptyBorder(0, 0, 0, 5);

    public PatternSelectionComboBoxRenderer() {
      super(new BorderLayout());
      lbPattern = new JLabel();
      lbDescr = new JLabel();
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends PatternComboItem> list,
        PatternComboItem value, int index, boolean isSelected, boolean cellHasFocus) {
      // Panel and both labels take the list's colors, since the labels become opaque below and
      // would otherwise hide the panel's selection background.
      if (isSelected) {
        setBackground(list.getSelectionBackground());
        lbPattern.setBackground(list.getSelectionBackground());
        lbDescr.setBackground(list.getSelectionBackground());
        setForeground(list.getSelectionForeground());
        lbPattern.setForeground(list.getSelectionForeground());
        lbDescr.setForeground(list.getSelectionForeground());
      }
      else {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
        lbPattern.setBackground(list.getBackground());
        lbPattern.setForeground(list.getForeground());
        lbDescr.setBackground(list.getBackground());
        lbDescr.setForeground(list.getForeground());
      }
      // Set the layout
      if (value == null) {
        // With no item there is nothing to lay out, so only the pattern text is cleared and the
        // colors set above are kept.
        LOGGER.warn("The value of the combo box item is null");
        lbPattern.setText("");
        return this;
      }

      // Remembered for setBounds, so only the display area at index -1 is revalidated when
      // resized.
      lastWasValue = index == -1;
      this.myItem = value;
      lbPattern.setText(this.myItem.pattern);
      lbPattern.setOpaque(true);
      lbPattern.setHorizontalAlignment(JLabel.LEFT);
      lbPattern.setBorder(new EmptyBorder(0, OFFSET, 0, 0));

      lbDescr.setOpaque(true);
      lbDescr.setText(myItem.descr);
      // The bold font is derived from the label's current font on each call.
      lbDescr.setFont(lbDescr.getFont().deriveFont(Font.BOLD));
      lbDescr.setHorizontalAlignment(JLabel.RIGHT);

      // Greys the cell out whenever the combo box itself is disabled.
      setEnabled(FormatPatternCombobox.this.isEnabled()); // take over the enable state of the combo box

      // Adding a label that is already in this panel moves it rather than duplicating it, so
      // repeated calls keep exactly two children.
      this.add(lbPattern, BorderLayout.WEST);
      this.add(lbDescr, BorderLayout.EAST);

      setBorder(cellHasFocus ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);
      /* setup tooltip */
      this.setToolTipText("<html>Use the Rich Dialog Regional Settings Dialog<br/>" + "to choose the Region Locale that is used<br/>"
          + "to format the pattern examples on the right side.</html>");
      return this;
    }

    @Override
    public void setBounds(int x, int y, int w, int h) {
      super.setBounds(x, y, w, h);
      // Validation runs only for the display area so its labels are laid out to the new width;
      // dropdown rows skip it.
      if (lastWasValue) {
        validate();
      }
    }
  } // PatternSelectionComboBoxRenderer

  private final static Logger LOGGER = Logger
      .getPackageLogger(FormatPatternCombobox.class);
  /**
   * Type whose items are currently listed; null until setTypeFilter first runs, after which it is
   * never null.
   */
  private String displayedTypeFilter = null;
  /**
   * Backing list of every pattern item added; the combo model holds only the filtered subset.
   */
  private Vector<PatternComboItem> myComboItems = new Vector<PatternComboItem>();

  public FormatPatternCombobox() {
    super();
    // Editable so a pattern not in the list can be typed; the typed text then becomes the selected
    // item as a String.
    setEditable(true);
    this.setRenderer(new PatternSelectionComboBoxRenderer());
    // Blank entry for choosing no pattern; setSelectedPattern selects it for null or blank input.
    addItem(new PatternComboItem("", " ", ""));
  } // FormatPatternCombobox


  /**
   * Items only go into the backing list; they appear in the dropdown after the next setTypeFilter
   * call that matches their type.
   */
  public void addPatternItems(PatternComboItem patternItems[]) {
    for (PatternComboItem patternItem : patternItems) {
      myComboItems.add(patternItem);
    }
  }

  public void addPatternItems(List<PatternComboItem> patternItems) {
    myComboItems.addAll(patternItems);
  }

  /**
   * Returns the backing Vector itself, so changes made through it affect later filtering.
   */
  public List<PatternComboItem> getPatternItems() {
    return myComboItems;
  }

  /**
   * Test the Format Pattern combo box.
   */
  public static void main(String[] args) {
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    JFrame frame = new JFrame("TestFrame");
    frame.setVisible(true);

    JDialog dlg = new JDialog(frame, "Test dialog");

    final JPanel myPanel = new JPanel(new BorderLayout());
    final FormatPatternCombobox box1 = new FormatPatternCombobox();

    myPanel.add(box1, BorderLayout.NORTH);

    // No pattern items are added in this demo, so switching to the Date filter still leaves only
    // the blank entry.
    JButton bt = new JButton("switch type");
    bt.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        box1.setTypeFilter("Date");
      }
    });

    myPanel.add(bt, BorderLayout.SOUTH);

    dlg.getContentPane().add(myPanel);
    dlg.pack();
    dlg.setVisible(true);
  } // main

  public String getSelectedPattern() {
    // For a PatternComboItem toString gives its pattern; for text typed in the editor the item is
    // a String.
    Object o = super.getSelectedItem();
    if (o != null) {
      return o.toString();
    }
    else {
      return "";
    }
  } // getSelectedPattern

  public void setSelectedPattern(String pattern) {
    PatternComboItem item;
    PatternComboItem myAdhocItem;
    Object currentItem;

    // Strips at most one double quote at the start and one at the end, so a pattern given in
    // quotes matches the same unquoted item.
    if (pattern != null && pattern.startsWith("\"")) {
      pattern = pattern.substring(1, pattern.length());
    }
    if (pattern != null && pattern.endsWith("\"")) {
      pattern = pattern.substring(0, pattern.length() - 1);
    }

    // Searches the full backing list, not just the displayed items, and selects the first item
    // whose pattern is exactly equal.
    Iterator<PatternComboItem> iter = myComboItems.iterator();
    while (iter.hasNext()) {
      item = iter.next();
      if (item.pattern.equals(pattern)) {
        setSelectedItem(item);
        return;
      }
    }

    // if nothing found, we suppose its an adhoc pattern
    if (pattern != null && pattern.trim().length() > 0) {
      // Unknown non-blank pattern: stored trimmed, typed with the current filter, but only in the
      // displayed model, so the next setTypeFilter rebuild drops it.
      myAdhocItem = new PatternComboItem(pattern.trim(), " ", displayedTypeFilter);
      addItem(myAdhocItem); // add pattern to display list
      setSelectedItem(myAdhocItem); // select this item
    }
    else { // no pattern, search for an empty item to select
      // Null or blank pattern: selects the first displayed item whose pattern trims to empty,
      // normally the blank entry; if none is found the selection is left unchanged.
      for (int i = 0; i < getItemCount(); i++) {
        currentItem = getItemAt(i);
        if (currentItem instanceof PatternComboItem
            && ((PatternComboItem) currentItem).pattern.trim().equals("")) {
          setSelectedItem(currentItem); // select this item
          return;
        }
      }
      return; // return if not found
    }
  } // setSelectedPattern

  /**
   * sets the current type filter used to filter the lines in the combo box
   */
  public void setTypeFilter(String type) {
    // do nothing if we're already on this type
    if (displayedTypeFilter != null && type != null && displayedTypeFilter.equals(type)) {
      // A repeated call with the same non-null type keeps the current entries and selection; a
      // null type is treated as the empty type and always rebuilds.
      return;
    }

    displayedTypeFilter = type;
    if (type == null) {
      displayedTypeFilter = "";
    }

    // Rebuilds the displayed model from scratch: blank entry first, then matching backing items in
    // their original order.
    removeAllItems();
    this.addItem(new PatternComboItem("", " ", ""));

    // add items to the combo list
    Iterator<PatternComboItem> it = myComboItems.iterator();
    PatternComboItem item;
    while (it.hasNext()) {
      item = it.next();
      // Matching ignores case, and an item whose type is null never matches.
      if (displayedTypeFilter.equalsIgnoreCase(item.type)) {
        this.addItem(item);
      }
    }

  }// setTypeFilter


  /**
   * a single helper class around the pattern and their description
   */
  public static class PatternComboItem {
    /**
     * Shown in the renderer's left label and returned by toString, so it is also what
     * getSelectedPattern reports.
     */
    String pattern = "";
    String type = ""; // conversion-type of item
    String descr = ""; // the description of the formatted sample

    public PatternComboItem(String _pattern, String _descr, String _type) {
      pattern = _pattern;
      descr = _descr;
      type = _type;
    }

    public String getDescription() {
      return this.descr;
    }

    public void setDescription(String descr) {
      this.descr = descr;
    }

    public String getType() {
      return type;
    }

    @Override
    public String toString() {
      return pattern;
    }
  } // PatternComboItem
} // FormatPatternCombobox
