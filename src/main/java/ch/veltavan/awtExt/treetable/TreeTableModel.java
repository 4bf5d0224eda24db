/*
 * Tree model whose nodes also supply table cells: columns are described once, and each cell is
 * read, written or checked for editing by node and column index.
 */
package ch.veltavan.awtExt.treetable;

import javax.swing.tree.TreeModel;

public interface TreeTableModel extends TreeModel  {
  int getColumnCount();
  String getColumnName(int columnIndex);
  Class getColumnClass(int columnIndex);
  Object getValueAt(Object node, int column);
  void setValueAt(Object value, Object node, int column);
  boolean isCellEditable(Object node, int column);
}
