/*
 * A table that sizes each row to the tallest renderer or editor component in it, with a floor of
 * 16 pixels. Heights are worked out again after every model change and every time an editor is
 * removed. When an edit starts, only the editing row is measured again. An optional row header, a
 * JList over a NumberedRowHeader, shows 1-based row numbers, and its cells take their heights from
 * preferredRowHeights so they line up with the table rows. Clicks on either header end the current
 * edit. While column margins change, removeEditor is held off, so a resize keeps the editor in
 * place.
 */
package ch.veltavan.awtExt.tables;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class VariableRowHeightJTable<T extends TableModel> extends IvyTable implements IVariableRowHeightTable
{

  /**
   * A list model whose size follows the table model's row count and whose element at index i is
   * i+1 as text. For example, index 0 is "1". Listeners hear only about calls to
   * fireListChangedEvent.
   */
  public static class NumberedRowHeader<T extends TableModel> implements ListModel<String>
  {
    private ArrayList<ListDataListener> listeners = new ArrayList<>(1);
    /**
     * The table's setModel replaces this reference, so the row count keeps following the current
     * model.
     */
    protected T model;

    public NumberedRowHeader(T model)
    {
      this.model = model;
    }

    public String getElementAt(int index)
    {
      return String.valueOf(index + 1);
    }

    public int getSize()
    {
      return model.getRowCount();
    }

    public void addListDataListener(ListDataListener l)
    {
      listeners.add(l);
    }

    public void removeListDataListener(ListDataListener l)
    {
      listeners.remove(l);
    }

    void fireListChangedEvent()
    {
      Iterator<ListDataListener> iter = listeners.iterator();
      while (iter.hasNext())
      {
        ListDataListener listener = iter.next();
        // Each listener gets its own event that covers the whole range, 0 to getSize().
        listener.contentsChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, getSize()));
      }
    }
  }

  /**
   * This is false only while columnMarginChanged runs, and during that time removeEditor does
   * nothing.
   */
  private boolean removeEditorAllowed = true;
  private JList<String> rowHeader;
  private NumberedRowHeader<T> headerModel;
  /**
   * calculateRowHeights fills this only when a row header exists. The row header renderer reads it
   * by list index.
   */
  private int[] preferredRowHeights;

  public VariableRowHeightJTable(TableModel tableModel)
  {
    this(tableModel, null);
  }

  public VariableRowHeightJTable(TableModel tableModel, NumberedRowHeader<T> headerModel)
  {
    super(tableModel);
    setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
    getTableHeader().setReorderingAllowed(false);
    setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

    MouseListener headerMouseListener = new MyHeaderMouseListener();
    getTableHeader().addMouseListener(headerMouseListener);

    // Passing a null header model gives a table with no row header.
    if (headerModel != null)
    {
      this.headerModel = headerModel;
      rowHeader = new JList<>(headerModel);
      rowHeader.setCellRenderer(new MyRowHeaderRenderer());
      rowHeader.addMouseListener(headerMouseListener);
      rowHeader.setBackground(getTableHeader().getBackground());
    }
    // JTable's constructor measured the rows before the table was set up, so the heights are
    // worked out here, with or without a row header.
    calculateRowHeights();
  }

  /**
   * During JTable's own constructor this runs while headerModel is still null, so the guard skips
   * it.
   */
  @SuppressWarnings("unchecked")
  public void setModel(TableModel dataModel)
  {
    super.setModel(dataModel);
    if (headerModel != null)
    {
      headerModel.model = (T)dataModel;
    }
  }

  public JList<String> getRowHeader()
  {
    return rowHeader;
  }

  //////////////////////////////// vvv IVariableRowHeightTable vvv /////////////////////////////////

  /**
   * Recalculate height of all rows.
   */
  public void calculateRowHeights()
  {
    final int DEFAULT_HEIGHT = 16;
    int numberOfColumns = getColumnCount();
    int numberOfRows = getModel().getRowCount();
    int[] newRowHeights = new int[numberOfRows];
    for (int row = 0; row < numberOfRows; row++)
    {
      // Each row starts at 16, and any larger component raises it. For example, cells wanting 12
      // and 20 give a row of 20, and cells that all want less than 16 give 16.
      int height = DEFAULT_HEIGHT;
      for (int col = 0; col < numberOfColumns; col++)
      {
        // The cell being edited is measured from its live editor component rather than from its
        // renderer.
        if (getEditingRow() == row && getEditingColumn() == col && getEditorComponent() != null)
        {
          // current editor => calculate its size
          height = Math.max(height, (int)getEditorComponent().getPreferredSize().getHeight());
        }
        else
        {
          // active cell _must_ have focus so that it shows state correctly:
          // focus for row only shows current row (not current cell), selected cells show selection:
          boolean rowIsAnchor = getSelectionModel().getAnchorSelectionIndex() == row;
          boolean colIsAnchor = col == getColumnModel().getSelectionModel().getAnchorSelectionIndex();
          boolean hasFocus = rowIsAnchor && colIsAnchor && hasFocus();

          TableCellRenderer renderer;
          // If the lookup throws, the method returns early. Rows already handled keep their new
          // heights, and preferredRowHeights and the row header are not updated.
          try
          {
            renderer = getCellRenderer(row, col);
          }
          catch (NullPointerException ex) // give up if the renderer can't be looked up
          {
            return;
          }
          if (renderer != null)
          {
            Component rendererComponent = renderer.getTableCellRendererComponent(this,
                    getValueAt(row, col), isCellSelected(row, col), hasFocus, row, col);
            height = Math.max(height, rendererComponent.getPreferredSize().height);
          }
          // else: not valid column!
        } // else: not current editor.
      } // for col
      // setRowHeight is called only on a real change, because each call makes the table resize and
      // repaint.
      if (getRowHeight(row) != height)
      {
        setRowHeight(row, height);
      }
      newRowHeights[row] = height;
    } // for row

    // keep height of every row
    if (rowHeader != null)
    {
      // The whole array is replaced, so its length always matches the row count just measured.
      preferredRowHeights = newRowHeights;
      ((NumberedRowHeader)rowHeader.getModel()).fireListChangedEvent();
    }

  }

  /**
   * Recalculate height of current editable cell.
   */
  public void calculateEditingRowHeight()
  {
    // Only the editing row is measured, from the editor's preferred height with the same floor of
    // 16.
    final int DEFAULT_HEIGHT = 16;
    int height = DEFAULT_HEIGHT;
    if (getEditorComponent() != null)
    {
      height = Math.max(height, (int)getEditorComponent().getPreferredSize().getHeight());

      int row = getEditingRow();
      if (getRowHeight(row) != height)
      {
        setRowHeight(row, height);
        if (rowHeader != null)
        {
          // This keeps the row header's stored height in step with the editing row.
          preferredRowHeights[row] = height;
          ((NumberedRowHeader)rowHeader.getModel()).fireListChangedEvent();
        }
      }
    }
  }

  //////////////////////////////// ^^^ IVariableRowHeightTable ^^^ /////////////////////////////////

  //////////////////////////////// vvv INTERNAL EVENTS vvv /////////////////////////////////

  public void columnMarginChanged(ChangeEvent e)
  {
    // The finally block resets the flag even if the superclass throws, so later edits can still be
    // closed.
    try
    {
      removeEditorAllowed = false;
      super.columnMarginChanged(e);
    }
    finally
    {
      removeEditorAllowed = true;
    }
  }

  public boolean editCellAt(int row, int column, EventObject e)
  {
    boolean result = super.editCellAt(row, column, e);
    if (result)
    {
      // The editor is installed by now, so its preferred size can be measured.
      calculateEditingRowHeight();
    }
    return result;
  }

  public void removeEditor()
  {
    if (removeEditorAllowed)
    {
      super.removeEditor();
      // With the editor gone, every row is measured again from its renderers, so a row that grew
      // for the editor can shrink back.
      calculateRowHeights();
    }
  }

  public void tableChanged(TableModelEvent e)
  {
    super.tableChanged(e);
    // Every model event leads to a full recalculation, and it also refreshes the row header
    // numbers when the row count changes.
    calculateRowHeights();
  }

  //////////////////////////////// ^^^ INTERNAL EVENTS ^^^ /////////////////////////////////

  public int getPreferedRowHeight(int rowIndex)
  {
    return preferredRowHeights[rowIndex];
  }

  private class MyHeaderMouseListener extends MouseAdapter
  {

    /**
     * The same listener is registered on the column header and on the row header list, so a click
     * on either commits the edit.
     */
    public void mouseClicked(MouseEvent ev)
    {
      // stop an edit when clicking in a header
      editingStopped(new ChangeEvent(this));
    }

  }

  private class MyRowHeaderRenderer extends DefaultListCellRenderer
  {
    /**
     * This holds the index from the most recent getListCellRendererComponent call, so
     * getPreferredSize can pick that row's height.
     */
    int fIndex;

    MyRowHeaderRenderer()
    {
      setBorder(UIManager.getBorder("TableHeader.cellBorder"));
      setHorizontalAlignment(SwingConstants.LEFT);
    }

    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
            boolean cellHasFocus)
    {
      fIndex = index;

      JTableHeader header = getTableHeader();
      if (header != null)
      {
        setForeground(header.getForeground());
        setBackground(header.getBackground());
        setFont(header.getFont());
      }
      // The spaces pad the number away from the cell border.
      setText((value == null) ? "" : " " + value.toString() + " ");
      return this;
    }

    public Dimension getPreferredSize()
    {
      Dimension result = super.getPreferredSize();
      try
      {
        // Any failure, such as a missing array or an index past its end, leaves the label's own
        // preferred height in place.
        result.height = preferredRowHeights[fIndex];
      }
      catch (Exception e)
      {
        // ignore
      }
      return result;
    }

  }

}
