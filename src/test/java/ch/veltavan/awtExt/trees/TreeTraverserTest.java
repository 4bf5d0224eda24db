/*
 * Checks that TreeTraverser walks a DefaultTreeModel in pre-order, either from the root or from a
 * given start path. It also checks that the walk leaves out the children of any node whose
 * traverseChildren returns false, and that remove is refused. TreeTraverserBackward is checked to
 * yield the same order reversed, ending at the root.
 */
package ch.veltavan.awtExt.trees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.jupiter.api.Test;

/**
 * Walking a tree forwards and backwards.
 */
class TreeTraverserTest
{
  private final DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
  private final DefaultMutableTreeNode a = new DefaultMutableTreeNode("a");
  private final DefaultMutableTreeNode a1 = new DefaultMutableTreeNode("a1");
  private final DefaultMutableTreeNode a2 = new DefaultMutableTreeNode("a2");
  private final DefaultMutableTreeNode b = new DefaultMutableTreeNode("b");
  private final DefaultTreeModel model = new DefaultTreeModel(root);

  /**
   * Builds a tree where root has children a (holding a1 and a2) and b. JUnit 5 makes a new
   * instance for each test, so every test starts from this fresh tree.
   */
  TreeTraverserTest()
  {
    root.add(a);
    a.add(a1);
    a.add(a2);
    root.add(b);
  }

  /**
   * Drains the iterator and records each node's toString, which for a DefaultMutableTreeNode is
   * the string of its user object.
   */
  private static List<String> walk(Iterator<DefaultMutableTreeNode> traverser)
  {
    List<String> names = new ArrayList<>();
    traverser.forEachRemaining(node -> names.add(node.toString()));
    return names;
  }

  @Test
  void forwardsIsPreOrder()
  {
    assertEquals(List.of("root", "a", "a1", "a2", "b"), walk(new TreeTraverser<>(model)));
    // The start path ends at a2 itself, so the walk includes a2 and then goes on to b, the next
    // node in pre-order after a's children.
    assertEquals(List.of("a2", "b"), walk(new TreeTraverser<>(model, new DefaultMutableTreeNode[] {root, a, a2})));
    // Refusing a in traverseChildren keeps a itself in the walk but leaves out a1 and a2.
    assertEquals(List.of("root", "a", "b"), walk(new TreeTraverser<DefaultMutableTreeNode>(model)
    {
      @Override
      protected boolean traverseChildren(DefaultMutableTreeNode node)
      {
        return node != a;
      }
    }));
    assertThrows(UnsupportedOperationException.class, () -> new TreeTraverser<>(model).remove());
  }

  @Test
  void backwardsIsReversePreOrder()
  {
    assertEquals(List.of("b", "a2", "a1", "a", "root"), walk(new TreeTraverserBackward<>(model)));
    // Walking backwards from a1 reaches only the nodes before it in pre-order (a, then root); a2
    // and b lie after it.
    assertEquals(List.of("a1", "a", "root"),
                 walk(new TreeTraverserBackward<>(model, new DefaultMutableTreeNode[] {root, a, a1})));
  }
}
