/*
 * Lets the user edit a list of sort keys in a table backed by a SortPanelModel. Cells of
 * String-class columns are edited through a combo box whose choices are supplied by
 * setComboValues. Columns 1 and 2 are kept narrow, and their headers show only an up or a down
 * arrow. The Add button appends a row and opens its first cell for editing. The Remove button ends
 * any edit and then drops the selected row, or calls the model's no-argument removeRow when no row
 * is selected. getValues commits a pending edit before it reads the model, and setValues pushes
 * new values into the model.
 */
package ch.veltavan.awtExt.tables;

import ch.veltavan.awtExt.AWTUtil;
import ch.veltavan.awtExt.lists.ComboBoxModelWithArray;
import ch.veltavan.util.MutablePair;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;

/**
 * Panel to modify sort order.
 */
public class SortPanel extends JPanel
{
  private SortPanelModel model;
  private JTable fTable;
  private ComboBoxModelWithArray comboEditorModel;

  // ------ Constructor---------------------------------
  public SortPanel(String tableHeader)
  {
    
    // The model is kept in a field so that removeAllRows, getValues and setValues can reach it
    // without casting the table's model.
    model = new SortPanelModel(tableHeader);
    fTable = new JTable(model);

    fTable.addMouseListener(new MouseAdapter()
                            {
                              {
                                fTable.editingStopped(new ChangeEvent(this));
                              }
  
                              public void mouseExited(MouseEvent e)
                              {
                              }
                            });

    fTable.getTableHeader().setReorderingAllowed(false);
    fTable.getTableHeader().setDefaultRenderer(new UpDownHeaderRenderer());

    // set SortDirection-column width:
    fTable.getColumnModel().getColumn(1).setMaxWidth(30);
    // 30 pixels is the width that ArrowIcon reports, so the arrow headers of columns 1 and 2 fit
    // exactly.
    fTable.getColumnModel().getColumn(2).setMaxWidth(30);
    
    // add combo editor:
    comboEditorModel = new ComboBoxModelWithArray();
    
    
    JComboBox<Object> combo = new JComboBox<>(comboEditorModel);
    
    // Any column whose model class is String is edited by picking from this combo, so its choices
    // follow comboEditorModel.
    TableCellEditor editor = new DefaultCellEditor(combo);
    fTable.setDefaultEditor(String.class, editor);
    
    // add buttons:
    JButton addButton = new JButton("Add");
    addButton.addActionListener(new ActionListener()
                                {
                                  public void actionPerformed(ActionEvent ev)
                                  {
                                    ((SortPanelModel)fTable.getModel()).addRow();
                                    
                                    // Opens column 0 of the last row for editing, so right after
                                    // addRow the user can pick a value from the combo.
                                    fTable.editCellAt(fTable.getRowCount() - 1, 0);
                                  }
                                });

    final JButton removeButton = new JButton("Remove");
    removeButton.addActionListener(new ActionListener()
                                   {
                                     public void actionPerformed(ActionEvent ev)
                                     {
                                       // A selected row of -1 means nothing is selected, and that
                                       // case is handed to the model's no-argument removeRow
                                       // below.
                                       int row = fTable.getSelectedRow();
                                       
                                       // The pending edit is committed before the rows change, so
                                       // the editor is not left open on a row that is about to be
                                       // removed.
                                       fTable.editingStopped(new ChangeEvent(removeButton));
                                       SortPanelModel tableModel =   (SortPanelModel)fTable.getModel();
                                       if (row == -1)
                                       {
                                         tableModel.removeRow();
                                       }
                                       else
                                       {
                                         tableModel.removeRow(row);
                                       }                                                                              
                                     }
                                   });

    arrangeComponents(fTable, addButton, removeButton);
  }

  // ------ arrangeComponents ---------------------------------
  protected void arrangeComponents(JTable table, JButton addButton, JButton removeButton)
  {
    setLayout(new GridBagLayout());
    
    JScrollPane sp = new JScrollPane(table,
                                     JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                     JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    // The scroll pane spans both grid rows of column 0 and takes all the extra space (weights
    // 1.0). Add sits at the bottom of the upper cell (SOUTH) and Remove at the top of the lower
    // cell (NORTH), so the two buttons meet in the middle beside the table.
    AWTUtil.constrain(this, sp, 0, 0, 1, 2, GridBagConstraints.BOTH,
                      GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 3);
    AWTUtil.constrain(this, addButton, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                      GridBagConstraints.SOUTH, 0.0, 0.0, 0, 0, 2, 0);
    AWTUtil.constrain(this, removeButton, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                      GridBagConstraints.NORTH, 0.0, 0.0, 1, 0, 0, 0);
  }

  // ------ Public Methods ---------------------------------
  public void removeAllRows()
  {
    model.removeAllRows();    
  }
  public List<MutablePair<String, SortPanelModel.Direction>> getValues()
  {
    // stop editing current cell to be able to
    // transfer the _last_ editing event to the model:
    fTable.editingStopped(new ChangeEvent(this));
    return model.getValues();
  }
  public void setValues(List<MutablePair<String, SortPanelModel.Direction>> values)
  {
    // sets values within the model - and fires events
    // to update the view!
    model.setValues(values);
  }

  //-------- ComboValues Management--------  
  public String[] getComboValues()
  {
    // The cast succeeds only if the model's item array is a String[] at runtime.
    return (String[])comboEditorModel.getItems();    
  }
  public void setComboValues(String[] values)
  {
    comboEditorModel.replaceItems(values);
  }
  
   // --- UpDownHeaderRenderer: -----
  private static class UpDownHeaderRenderer extends DefaultTableCellRenderer
  {

    private ArrowIcon downIcon = new ArrowIcon(true);
    private ArrowIcon upIcon = new ArrowIcon(false);

    // ------ getTableCellRendererComponent ---------------------------------
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
        int row, int column)
    {

      setHorizontalAlignment(CENTER);

      if (table != null)
      {
        JTableHeader header = table.getTableHeader();
        if (header != null)
        {
          setForeground(header.getForeground());
          setBackground(header.getBackground());
          setFont(header.getFont());
        }
      }

      // Only column 0 shows its name; columns 1 and 2 show no text, just their arrow.
      setText((column == 0 && value != null) ? value.toString() : null);

      switch (column)
      {
        // Column 1 sorts up and column 2 sorts down, which matches the icons set here.
        case 0 -> setIcon(null);
        case 1 -> setIcon(upIcon);
        case 2 -> setIcon(downIcon);
          // no default needed
      }

      // The renderer sets its own border and colours from the header, because a
      // DefaultTableCellRenderer would otherwise look like a plain cell.
      setBorder(UIManager.getBorder("TableHeader.cellBorder"));

      return this;
    }

    private static class ArrowIcon implements Icon
    {
      private Polygon poly;

      ArrowIcon(boolean down)
      {
        // x runs 10, 15, 20, which centres a 10-pixel-wide triangle in the 30-pixel icon. With
        // down, the points are (10,3), (15,13) and (20,3), so the tip is at the bottom. Otherwise
        // the tip is at (15,3), at the top. Both stay inside the 15-pixel height.
        int[] x =
        {
          10, 15, 20
        };

        int[] y = down ? (new int[]
        {
          3, 13, 3
        }) : (new int[]
        {
          13, 3, 13
        });

        poly = new Polygon(x, y, 3);
      }

      public void paintIcon(Component c, Graphics g, int x, int y)
      {
        // The graphics origin is moved to the icon's position, so the fixed polygon coordinates
        // land in the right place. It is moved back afterwards, so later painting is not shifted.
        g.translate(x, y);
        g.setColor(Color.white);
        g.fillPolygon(poly);
        g.setColor(Color.black);
        g.drawPolygon(poly);
        g.translate(-x, -y);
      }

      public int getIconWidth()
      {
        return 30;
      }

      public int getIconHeight()
      {
        return 15;
      }
    }

  }
}
