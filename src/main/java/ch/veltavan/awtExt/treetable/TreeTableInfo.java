package ch.veltavan.awtExt.treetable;

/**
 * Encapsulates a node in the table, it is used as
 * 'cell' value in the model.
 */
public class TreeTableInfo {
  /**
   * Row states used in column 0: LEAF, EXPANDED or COLLAPSED.
   */
  static final int LEAF = 0;
  static final int EXPANDED = 1;
  static final int COLLAPSED = 2;
  private int type, level;
  private Object value;
  private Object node;

  TreeTableInfo(int type, int level, Object value, Object node) {
    this.type = type;
    this.level = level;
    this.value = value;
    this.node = node;
  }

  int getType() {
    return type;
  }

  int getLevel() {
    return level;
  }

  /**
   * Returns the current node.
   * 
   * <p> node is usually the row object of the table model. This is how the
   * internal model knows which row should be displayed in which folding level. 
   * 
   * @return the row node to which this TreeTableInfo is related
   */
  public Object getNode() {
    return node;
  }

  Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }
}
