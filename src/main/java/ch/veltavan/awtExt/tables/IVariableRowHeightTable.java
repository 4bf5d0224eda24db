package ch.veltavan.awtExt.tables;

/**
 * Interface to be implemented by all JTables containing cell editors with
 * different sizes for each row. ie. InscrTables
 */
public interface IVariableRowHeightTable {
  /**
   * Recomputes the height of every row from its content.
   */
  void calculateRowHeights();
  /**
   * Recomputes only the height of the row being edited.
   */
  void calculateEditingRowHeight();
}
