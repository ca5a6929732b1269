/*
 * Keeps an ordered list of i5 children and forwards several inherited calls to each child in list
 * order. addChild removes the widget from the TreeNode that its l() returns before passing this
 * node to the widget's a(). findRoot climbs the chain of l() results.
 */
package unnamed;

import java.util.ArrayList;

public class TreeNode extends i5 {
  public ArrayList<i5> children = new ArrayList<i5>();

  public TreeNode() {
  }
  
  @Override
  public void E() {
    children.clear();
    super.E();
  }

  @Override
  public void I() {
    super.I();
    if (children == null) {
      return;
    }
    int count = children.size();
    for (int i = 0; i < count; i++) {
      i5 child = children.get(i);
      // Each child receives this node's h() and i(). RootNode children are not sent I().
      child.b(h(), i());
      if (!(child instanceof RootNode)) {
        child.I();
      }
    }
  }

  /**
   * Returns the topmost RootNode among this node and its ancestors, or null if there is none.
   */
  public RootNode findRoot() {
    i5 node = l();
    RootNode result = this instanceof RootNode ? (RootNode)this : null;
    i5 parent;
    // result is overwritten at every RootNode met while climbing, so the topmost one wins.
    // Example: this, then RootNode A, then RootNode B gives B.
    for ( ; node != null; node = parent) {
      parent = node.l();
      if (node instanceof RootNode) {
        result = (RootNode)node;
      }
    }
    return result;
  }

  public void layoutRecursively() {
    I();
    if (children == null) {
      return;
    }
    int count = children.size();
    for (int i = 0; i < count; i++) {
      i5 child = children.get(i);
      if (child instanceof TreeNode) {
        ((TreeNode)child).layoutRecursively();
      }
    }
  }

  public void removeAllChildren() {
    children.clear();
  }

  @Override
  public void a(DrawContext drawCtx) {
    super.a(drawCtx);
    int count = children.size();
    for (int i = 0; i < count; i++) {
      i5 child = children.get(i);
      child.a(drawCtx);
    }
  }

  public void addChild(i5 widget) {
    children.add(widget);
    if (widget.l() != null) {
      // The widget is already in children at this point. If its old node is this one, removeChild
      // drops the first, older entry, so the widget moves to the end. The cast requires l() to be
      // a TreeNode.
      TreeNode tree = (TreeNode)widget.l();
      tree.removeChild(widget);
    }
    widget.a(this);
  }

  public void removeChild(i5 widget) {
    children.remove(widget);
    widget.a((i5) null);
  }

  @Override
  public void b(int x, int y) {
    super.b(x, y);
    int size = children.size();
    for (int i = 0; i < size; i++) {
      i5 widget = children.get(i);
      widget.b(p(), q());
    }
  }

}
