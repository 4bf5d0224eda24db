/*
 * Drives TreeTable and its subclasses on the event dispatch thread over a fixed tree of Node
 * objects. The tests check the rows shown after clicks and after expand and collapse calls, when
 * the root is hidden, under per-row heights, and under the filters of FilteredInternalModel. Each
 * test reads the visible nodes back through rows, which unwraps the TreeTableInfo held in column 0
 * of every row. Mouse input is sent as MOUSE_CLICKED events aimed inside a row's tree cell. The
 * popup test expects a right click to set the current row before the popup listener builds its
 * menu.
 */
package ch.veltavan.awtExt.treetable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.veltavan.awtExt.GuiTestSupport;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.DefaultTableCellRenderer;

import org.junit.jupiter.api.Test;

/**
 * The tree table, its variable row heights and its filters.
 */
class TreeTableTest extends GuiTestSupport
{
  /**
   * Root has children a and c; a has b (root.a.b, holding y) and bc (root.a.bc, holding x). Only y
   * and c carry values, so only their value cells are editable; the names b and bc differ so that
   * the name patterns below can tell them apart.
   */
  private final Node root = new Node(null, "root", null);
  private final Node a = new Node(root, "a", null);
  private final Node ab = new Node(a, "b", null);
  private final Node aby = new Node(ab, "y", "edited");
  private final Node abc = new Node(a, "bc", null);
  private final Node abcx = new Node(abc, "x", null);
  private final Node c = new Node(root, "c", " ");

  /**
   * Clicks once, 5 px right of and 2 px below the top-left corner of the row's column-0 cell. The
   * popup-trigger flag is set only for BUTTON3, so only a right click can open the popup menu.
   */
  private static void click(JTable table, int row, int button, int mask) throws Exception
  {
    onEdt(() -> {
      Rectangle cell = table.getCellRect(row, 0, true);
      table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, mask, cell.x + 5, cell.y + 2, 1,
                                         button == MouseEvent.BUTTON3, button));
    });
  }

  /** The nodes of the rows shown, read from the tree column. */
  private static List<Object> rows(TreeTable table)
  {
    List<Object> rows = new ArrayList<>();
    for (int row = 0; row < table.getRowCount(); row++)
    {
      // Column 0 holds a TreeTableInfo wrapper rather than the node, so getNode unwraps it.
      rows.add(((TreeTableInfo)table.getValueAt(row, 0)).getNode());
    }
    return rows;
  }

  @Test
  void clicksExpandAndCollapseAndTheRendererShowsTheLevel() throws Exception
  {
    TreeTable table = onEdt(() -> new TreeTable(new Node.Model(root)));
    showInFrame(table);
    List<String> expansions = new ArrayList<>();
    table.addTreeExpansionListener(new TreeExpansionListener()
    {
      @Override
      public void treeExpanded(TreeExpansionEvent event)
      {
        expansions.add("+" + event.getPath().getLastPathComponent());
      }

      @Override
      public void treeCollapsed(TreeExpansionEvent event)
      {
        expansions.add("-" + event.getPath().getLastPathComponent());
      }
    });
    // At first only the root row shows. Clicking it expands root; clicking row 1 then expands a.
    // Each click fires one treeExpanded.
    click(table, 0, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK);
    assertEquals(List.of(root, a, c), onEdt(() -> rows(table)));
    click(table, 1, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK);
    assertEquals(List.of(root, a, ab, abc, c), onEdt(() -> rows(table)));
    assertEquals(List.of("+root", "+a"), expansions);

    onEdt(() -> {
      int[] indents = new int[5];
      for (int row = 0; row < 5; row++)
      {
        // The label's left inset serves as the indent of the row's level.
        indents[row] = ((JLabel)table.prepareRenderer(table.getCellRenderer(row, 0), row, 0)).getInsets().left;
      }
      JLabel child = (JLabel)table.prepareRenderer(table.getCellRenderer(2, 0), 2, 0);
      assertEquals("b", child.getText());
      assertNotNull(child.getIcon());
      assertTrue(indents[2] > indents[1] && indents[1] > indents[0]);
      JLabel leaf = (JLabel)table.prepareRenderer(table.getCellRenderer(4, 0), 4, 0);
      assertEquals("c", leaf.getText());
      assertNull(leaf.getIcon());
      // The leaf c sits on a's level but is indented further than a, while staying below b's
      // indent plus 16 px.
      assertTrue(indents[4] > indents[1] && indents[4] < indents[2] + 16);
      // The path of row 2 is root, a, b, so its length minus one gives level 2.
      assertEquals(2, table.getPathFor(2).length - 1);
    });

    table.addPopupMenuListener(menu -> menu.add(new JMenuItem("Row " + table.getCurrentRow())));
    // The right click on row 3 must set the current row, which the popup listener reads when it
    // builds its item.
    click(table, 3, MouseEvent.BUTTON3, InputEvent.BUTTON3_DOWN_MASK);
    assertEquals(3, table.getCurrentRow());
    // Clicking a again collapses it, hiding b and bc, and gives the third expansion event.
    click(table, 1, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK);
    assertEquals(List.of(root, a, c), onEdt(() -> rows(table)));
    assertEquals("-a", expansions.get(2));
  }

  @Test
  void hidingTheRootDropsItsRow() throws Exception
  {
    onEdt(() -> {
      TreeTable table = new TreeTable(new Node.Model(root));
      // Root must be expanded first; otherwise hiding it would leave no rows to check.
      table.expand(0);
      table.setRootVisible(false);
      assertEquals(List.of(a, c), rows(table));
      // Row indexes count from the first row after the hidden root, so row 0 is a.
      assertSame(a, table.getVisibleNode(0));
      table.setRootVisible(true);
      assertEquals(List.of(root, a, c), rows(table));

      // Passing false hides the root from construction; a and c are listed with no expand call.
      TreeTable hidden = new TreeTable(new Node.Model(root), false, new TreeTableRenderer());
      assertEquals(List.of(a, c), rows(hidden));
      List<Integer> rowsOnCollapse = new ArrayList<>();
      hidden.addTreeExpansionListener(new TreeExpansionListener()
      {
        @Override
        public void treeExpanded(TreeExpansionEvent event)
        {
        }

        @Override
        public void treeCollapsed(TreeExpansionEvent event)
        {
          rowsOnCollapse.add(hidden.getRowCount());
        }
      });
      // Row 0 is a here, so this opens a's children, and collapsAll then folds them back. Only one
      // treeCollapsed arrives, and by then the row count is already 2.
      hidden.expand(0);
      hidden.getInternalModel().collapsAll();
      assertEquals(List.of(a, c), rows(hidden));
      assertEquals(List.of(2), rowsOnCollapse);
    });
  }

  @Test
  void rowsGrowToTheirTallestCell() throws Exception
  {
    onEdt(() -> {
      VariableRowHeightTreeTable table = new VariableRowHeightTreeTable(new Node.Model(root), true, new TreeTableRenderer());
      // This renderer asks for 40 px on the row whose value is "edited" and 10 px elsewhere, so
      // only y's row should grow.
      table.getColumnModel().getColumn(1).setCellRenderer(new DefaultTableCellRenderer()
      {
        @Override
        public Dimension getPreferredSize()
        {
          return new Dimension(10, "edited".equals(getText()) ? 40 : 10);
        }
      });
      // The editor is 50 px tall, which is taller than any renderer, so while it is open the
      // edited row should grow further.
      JTextField tall = new JTextField();
      tall.setPreferredSize(new Dimension(10, 50));
      table.setDefaultEditor(String.class, new DefaultCellEditor(tall));
      table.expandNode(new Object[] {root, a, ab});
      int row = table.getIndexFor(aby);
      assertEquals(40, table.getRowHeight(row));
      // Row 0 has no tall cell, so it keeps the table's default height.
      assertEquals(table.getRowHeight(), table.getRowHeight(0));
      assertTrue(table.editCellAt(row, 1));
      // While editing, the 50 px editor outweighs the 40 px renderer; stopping the edit returns
      // the row to 40.
      assertEquals(50, table.getRowHeight(row));
      table.getCellEditor().stopCellEditing();
      assertEquals(40, table.getRowHeight(row));
    });
  }

  /** A tree table with every node shown. */
  private TreeTable expandedTable()
  {
    TreeTable table = new TreeTable(new Node.Model(root));
    // The two paths open root, a, b and bc, so all seven nodes show as rows.
    table.expandNode(new Object[] {root, a, ab});
    table.expandNode(new Object[] {root, a, abc});
    return table;
  }

  @Test
  void filtersNarrowTheRows() throws Exception
  {
    onEdt(() -> {
      TreeTable table = expandedTable();
      FilteredInternalModel model = (FilteredInternalModel)table.getInternalModel();
      assertEquals(7, table.getRowCount());

      // Under "*.x" only x matches, and it is shown together with its ancestors root, a and bc.
      StringModelFilter names = new StringModelFilter(model);
      names.setFilterPattern("*.x", null);
      model.setFilter(names);
      model.refresh();
      assertEquals(List.of(root, a, abc, abcx), rows(table));
      // rows of the filtered table, not of the whole tree
      assertSame(abc, table.getVisibleNode(2));
      // getPathFor follows the filtered rows, so row 3 is x with its full path.
      assertEquals(List.of(root, a, abc, abcx), List.of(table.getPathFor(3)));
      // x has a null value, so its value cell is read-only under the filter as well.
      assertFalse(table.isCellEditable(3, 1));
      names.setFilterPattern("*.bc", null);
      model.refresh();
      table.collapse(2);
      assertFalse(model.isExpanded(abc));
      // expandOrCollapse toggles; after the collapse above it expands bc again.
      table.expandOrCollapse(2);
      assertTrue(model.isExpanded(abc));
      table.collapse(2);
      table.expand(2);
      assertTrue(model.isExpanded(abc));
      // Under "?.b*" both the b and bc branches show, with their leaves y and x.
      names.setFilterPattern("?.b*", null);
      model.refresh();
      assertEquals(List.of(root, a, ab, aby, abc, abcx), rows(table));

      model.setDefaultFilter();
      // setDefaultFilter above clears the name filter first. Under this filter c disappears even
      // though it has a value, while y stays with its ancestors.
      EdittedFieldModelFilter edited = new EdittedFieldModelFilter(model);
      model.setFilter(edited);
      model.refresh();
      assertEquals(List.of(root, a, ab, aby), rows(table));
      assertEquals(3, table.getIndexFor(aby));
      // A node not shown under the current filter has no row, so its index is -1.
      assertEquals(-1, table.getIndexFor(c));
      // The edit reaches the node itself through Node.Model.setValueAt.
      table.setValueAt("changed", 3, 1);
      assertEquals("changed", aby.value);
      model.removeFilter(edited);
      // Removing the only filter leaves the model acting as its own filter.
      assertSame(model, model.getFilter());
    });
  }

  @Test
  void goingIntoANodeShowsOnlyWhatLiesBelowIt() throws Exception
  {
    onEdt(() -> {
      TreeTable table = expandedTable();
      FilteredInternalModel model = (FilteredInternalModel)table.getInternalModel();
      GoIntoModelFilter goInto = new GoIntoModelFilter(model);
      // With b as the parent element only its child y shows, without b itself or its ancestors.
      goInto.setParentElement(ab);
      model.setFilter(goInto);
      model.refresh();
      assertEquals(List.of(aby), rows(table));
      // A null parent element brings back all seven rows after refresh.
      goInto.setParentElement(null);
      model.refresh();
      assertEquals(7, table.getRowCount());
    });
  }
}
