/*
 * Supplies the small tree used by the tree table tests. Each Node adds itself to its parent's
 * children when built and prefixes its name with the parent's name, so names are full dotted paths
 * such as root.a.b, while toString gives only the last segment. Node.Model presents these nodes as
 * a two-column TreeTableModel (name, then value) and reads children straight from the lists. Its
 * listener methods and valueForPathChanged do nothing, so changes raise no model events.
 */
package ch.veltavan.awtExt.treetable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * A filterable node named by its dotted path, and a two-column tree table model over such nodes.
 */
class Node implements IFilterableNode
{
  /**
   * Full dotted path; for example, node b under a under root holds root.a.b. Filters see this form
   * through getFilterableName.
   */
  final String name;
  String value;
  final Node parent;
  final List<Node> children = new ArrayList<>();

  /**
   * Because the node joins its parent's list here, the order of construction fixes sibling order.
   * A null parent makes a root whose name is kept unchanged.
   */
  Node(Node parent, String name, String value)
  {
    this.parent = parent;
    this.name = parent == null ? name : parent.name + "." + name;
    this.value = value;
    if (parent != null)
    {
      parent.children.add(this);
    }
  }

  @Override
  public String getFilterableName()
  {
    return name;
  }

  @Override
  public IFilterableNode[] getFilterableChildren()
  {
    // toArray fills a new array on each call, so changing the result does not touch children.
    return children.toArray(new IFilterableNode[0]);
  }

  @Override
  public String getFilterableValue()
  {
    return value;
  }

  @Override
  public boolean filterHasUserModifiedChilds()
  {
    return false;
  }

  @Override
  public IFilterableNode getFilterableParent()
  {
    return parent;
  }

  @Override
  public String toString()
  {
    // For root.a.bc this gives bc. A name with no dot gives itself, because lastIndexOf returns -1
    // and substring(0) is the whole name.
    return name.substring(name.lastIndexOf('.') + 1);
  }

  static class Model implements TreeTableModel
  {
    final Node root;

    Model(Node root)
    {
      this.root = root;
    }

    @Override
    public Object getRoot()
    {
      return root;
    }

    @Override
    public Object getChild(Object parent, int index)
    {
      return ((Node)parent).children.get(index);
    }

    @Override
    public int getChildCount(Object parent)
    {
      return ((Node)parent).children.size();
    }

    @Override
    public boolean isLeaf(Object node)
    {
      return ((Node)node).children.isEmpty();
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue)
    {
    }

    @Override
    public int getIndexOfChild(Object parent, Object child)
    {
      // indexOf compares with equals, which Node does not override, so matching is by identity; a
      // child not under this parent gives -1.
      return ((Node)parent).children.indexOf(child);
    }

    @Override
    public void addTreeModelListener(TreeModelListener l)
    {
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l)
    {
    }

    @Override
    public int getColumnCount()
    {
      return 2;
    }

    @Override
    public String getColumnName(int columnIndex)
    {
      return columnIndex == 0 ? "Name" : "Value";
    }

    @Override
    public Class getColumnClass(int columnIndex)
    {
      return String.class;
    }

    @Override
    public Object getValueAt(Object node, int column)
    {
      // Column 0 shows the short name from toString; any other column shows value, which may be
      // null.
      return column == 0 ? node.toString() : ((Node)node).value;
    }

    @Override
    public void setValueAt(Object value, Object node, int column)
    {
      ((Node)node).value = (String)value;
    }

    @Override
    public boolean isCellEditable(Object node, int column)
    {
      // Only column 1 of a node with a non-null value is editable. In TreeTableTest that is y
      // ("edited") and c (" "), while the grouping nodes stay read-only.
      return column == 1 && ((Node)node).value != null;
    }
  }
}
