/*
 * Keeps an ordered list of child widgets. It clears or passes on several of its own calls (I0, M1,
 * O0, t1) to them and answers geometric queries: the bounding box of a widget list, the widget
 * under a point, and the children lying in a rectangle. addChild and removeChild keep each child's
 * parent link, set through v1, in step with the lists that hold the child.
 */
package unnamed;

import java.util.ArrayList;

public class WidgetContainer extends f40 {

    /**
     * Insertion order. Hit testing and every pass over the children follow it.
     */
    public ArrayList<f40> children = new ArrayList<>();

    public WidgetContainer() {
    }

    public WidgetContainer(int width, int height) {
        super(width, height);
    }

    public WidgetContainer(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    // Rectangle spanning all of the given widgets
    public static cn3 computeBoundingBox(ArrayList<f40> widgets) {
        cn3 bounds = new cn3();
        int size = widgets.size();
        // An empty list returns the cn3 as constructed, without calling f.
        if (size == 0) {
            return bounds;
        }
        int minTop = Integer.MAX_VALUE;
        int minLeft = Integer.MAX_VALUE;
        int maxBottom = 0;
        // The maxima start at 0, so right and bottom never come out below 0. For example, widgets
        // spanning 10..30 and 20..50 horizontally give left 10 and width 40.
        int maxRight = 0;
        for (int i = 0; i < size; i++) {
            f40 widget = widgets.get(i);
            int left = widget.s0();
            if (left < minLeft) {
                minLeft = left;
            }
            int top = widget.t0();
            if (top < minTop) {
                minTop = top;
            }
            int right = widget.e0();
            if (right > maxRight) {
                maxRight = right;
            }
            int bottom = widget.w();
            if (bottom > maxBottom) {
                maxBottom = bottom;
            }
        }
        bounds.f(minLeft, minTop, maxRight - minLeft, maxBottom - minTop);
        return bounds;
    }

    @Override
    public void I0() {
        this.children.clear();
        super.I0();
    }

    @Override
    public void M1() {
        super.M1();
        if (this.children == null) {
            return;
        }
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            f40 child = this.children.get(i);
            // Each child receives this container's H() and I() before its own M1 call. g40
            // children get the first call but not M1.
            child.t1(H(), I());
            if (!(child instanceof g40)) {
                child.M1();
            }
        }
    }

    @Override
    public void O0(ir data) {
        super.O0(data);
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            this.children.get(i).O0(data);
        }
    }

    public void addChild(f40 child) {
        this.children.add(child);
        // Appends first, then detaches from the old parent, whose cast assumes a WidgetContainer.
        // Re-adding a child already held here removes its earlier entry, so the child moves to the
        // end of the list.
        if (child.a0() != null) {
            ((WidgetContainer) child.a0()).removeChild(child);
        }
        child.v1(this);
    }

    public void addChildren(f40... newChildren) {
        for (f40 child : newChildren) {
            addChild(child);
        }
    }

    // The last child containing the point wins; nested containers are searched recursively
    public f40 findTargetAt(float x, float y) {
        boolean inside;
        int left = H();
        int top = I();
        int right = p0() + left;
        int bottom = J() + top;
        // Edges are inclusive: with left 0 and width 100, x = 100 still counts as inside.
        if (x >= left && x <= right && y >= top && y <= bottom) {
            inside = true;
        } else {
            inside = false;
        }
        // Children are tested even when the point is outside this container. Later matches
        // overwrite earlier ones, so the child added last wins. For example, if children at index
        // 0 and 1 both contain the point, the one at index 1 is returned.
        f40 target = inside ? this : null;
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            f40 child = this.children.get(i);
            if (child instanceof WidgetContainer) {
                child = ((WidgetContainer) child).findTargetAt(x, y);
                if (child == null) {
                    continue;
                }
            } else {
                int childLeft = child.H();
                int childTop = child.I();
                int childRight = child.p0() + childLeft;
                int childBottom = child.J() + childTop;
                if (!(x >= childLeft && x <= childRight && y >= childTop && y <= childBottom)) {
                    continue;
                }
            }
            target = child;
        }
        return target;
    }

    public ArrayList<f40> findWidgetsIn(int x, int y, int width, int height) {
        ArrayList<f40> result = new ArrayList<>();
        cn3 area = new cn3();
        area.f(x, y, width, height);
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            f40 child = this.children.get(i);
            cn3 childBounds = new cn3();
            // Built from H(), I(), p0() and J(), the same position and extent values that
            // findTargetAt uses.
            childBounds.f(child.H(), child.I(), child.p0(), child.J());
            if (area.e(childBounds)) {
                result.add(child);
            }
        }
        return result;
    }

    public g40 findRootGroup() {
        f40 parent = a0();
        // Walks every ancestor and keeps the last g40 seen, so the outermost g40 wins. This
        // container counts only when no ancestor is a g40.
        g40 root = this instanceof g40 ? (g40) this : null;
        while (parent != null) {
            f40 next = parent.a0();
            if (parent instanceof g40) {
                root = (g40) parent;
            }
            parent = next;
        }
        return root;
    }

    public void layoutRecursively() {
        // Runs this container's M1 first, then repeats the whole process for each child container.
        M1();
        if (this.children == null) {
            return;
        }
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            f40 child = this.children.get(i);
            if (child instanceof WidgetContainer) {
                ((WidgetContainer) child).layoutRecursively();
            }
        }
    }

    public void removeChild(f40 child) {
        // Removes only the first occurrence, and clears the parent link even if the child was not
        // in this list.
        this.children.remove(child);
        child.v1(null);
    }

    @Override
    public void t1(int x, int y) {
        super.t1(x, y);
        int size = this.children.size();
        for (int i = 0; i < size; i++) {
            // super.t1 runs first, so g0() and h0() are read after this container's own update.
            this.children.get(i).t1(g0(), h0());
        }
    }

    /**
     * Returns the live list. Changes made through it bypass addChild's parent bookkeeping.
     */
    public ArrayList<f40> getChildren() {
        return this.children;
    }

    public void clearChildren() {
        this.children.clear();
    }
}
