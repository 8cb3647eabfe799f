/*
 * select marks this node and calls the onSelected hook on each direct child, while deselect and
 * reset walk the whole subtree. reset clears state only on ResettableNode instances.
 */
package unnamed;

import java.util.HashSet;

/**
 * Node with a selection state; selection changes are passed on to its children.
 */
public class SelectableNode {
    public static final int STATE_UNSELECTED = 0;
    public static final int STATE_SELECTED = 1;
    public static final int STATE_DISABLED = 2;

    /**
     * A HashSet, so adding the same node twice keeps one entry, and children are visited in no set
     * order.
     */
    public HashSet<SelectableNode> children;
    public int state;

    public SelectableNode() {
        this.children = new HashSet<>(2);
        state = STATE_UNSELECTED;
    }


    public void select() {
        state = STATE_SELECTED;
        for (SelectableNode node : children) {
            node.onSelected();
        }
    }

    public void deselect() {
        state = STATE_UNSELECTED;
        for (SelectableNode node : children) {
            node.deselect();
        }
    }


    public void onSelected() {

    }

    public void reset() {
        if (this instanceof ResettableNode) {
            state = STATE_UNSELECTED;
        }
        for (SelectableNode node : children) {
            node.reset();
        }
    }

    public void clearChildren() {
        // Only this node's state is reset; removed children keep theirs.
        state = STATE_UNSELECTED;
        children.clear();
    }

    public void addChild(SelectableNode node) {
        children.add(node);
    }

    public void onEvent(NodeEvent event) {

    }

    public boolean isSelected() {
        return state == STATE_SELECTED;
    }
}
