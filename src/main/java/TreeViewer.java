import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JPanel;

/**
 * all the possible multiple views for this tree: one has to statically bind to
 * the model in a one-one correspondence (so that a control can be implemented
 * to do that)
 */
class TreeViewer extends JPanel {

    /**
     * constants
     */
    static final int OFFSET_Y = 10;

    /**
     * Node squares are NODE_WIDTH (5) pixels wide and start NODE_OFFSET (2) left of and above the
     * point, so they centre on it.
     */
    static final int NODE_OFFSET = 2;

    static final int NODE_WIDTH = 5;

    /**
     * isPicked uses strict comparisons, so a point matches when it is at most 9 pixels from the
     * press on each axis.
     */
    static final int PICK_BOX = 10;

    static final Color LINE_COLOR = Color.blue;

    static final Color NODE_COLOR = Color.red;

    static final Color LEAF_COLOR = Color.green;

    static final Color TEXT_COLOR = Color.black;

    /**
     * The Model to which this is bound.
     */
    TreeModel tm;

    /**
     * the values of the protocol "view style"
     */
    static final int VIEW_STYLE_TEXT = 0;

    static final int VIEW_STYLE_GEOMETRIC = 1;

    static final int VIEW_STYLE_EQUAL_SPACED = 2;

    /**
     * the position of the mouse pick, set by the controller
     */
    int xPick, yPick;

    /**
     * this is used to disable the picking operation - one single mouse drag shall
     * never fire more than a single string
     */
    boolean isPickedEnable = false;

    /**
     * This is used to keep a value of the current style that is in use. It is
     * referenced/dereferenced when drawing graphics - and time to note that the
     * protocol only mentions "setter" and not the "getter".
     */
    int viewStyle = VIEW_STYLE_GEOMETRIC;

    /**
     * origin and spacing of the text view
     */
    static final int X_ORIG = 10;

    static final int Y_ORIG = 10;

    static final int X_SKIP = 20;

    static final int Y_SKIP = 20;

    /**
     * offsets to align the lines with the text
     */
    static final int X_OFFSET = 3;

    static final int Y_OFFSET = 3;

    TreeViewer(TreeModel tm) {
        this.tm = tm;
    }

    void mousePick(int x, int y, boolean e) {
        this.xPick = x;
        this.yPick = y;
        isPickedEnable = e;
    }

    /**
     * the paint function - draws a tree in the view area
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Dimension d = getSize();
        Point p;
        Tree.Node root;
        // Each node's square and label are drawn by its parent's call. The root has no parent, so
        // its square is drawn here after the recursion.
        switch (viewStyle) {
            case VIEW_STYLE_TEXT:
                drawTreeText(g, tm.getTree().getRoot(), X_ORIG, Y_ORIG);
                break;
            case VIEW_STYLE_GEOMETRIC:
                /* draw according to geometric constraints */
                root = tm.getTree().getRoot();
                if (root == null) {
                    return;
                }
                p = drawTreeGeometric(g, root, 0, d.width, Y_ORIG);
                if (p != null) {
                    g.setColor(NODE_COLOR);
                    g.fillRect(p.x - NODE_OFFSET, p.y - NODE_OFFSET, NODE_WIDTH,
                            NODE_WIDTH);
                    // Picking happens while painting: the last node drawn inside the pick box
                    // decides pickedString.
                    if (isPicked(p.x, p.y)) {
                        g.setColor(TEXT_COLOR);
                        tm.pickedString = root.key.key_s;
                        g.drawString(root.key.key_s, p.x, p.y);
                    }
                }
                break;
            case VIEW_STYLE_EQUAL_SPACED:
                /* draw it all with equal spacing */
                tm.getTree().computeCount();
                root = tm.getTree().getRoot();
                if (root == null) {
                    return;
                }
                // The step is width/(n+1) for n nodes. With 3 nodes on a 400-pixel panel it is
                // 100, so nodes sit at 100, 200 and 300. With fewer pixels than n+1 the step is 0
                // and every node lands on x = 0.
                p = drawTreeEqualSpaced(g, root, d.width / (root.count + 1), 0,
                        Y_ORIG);
                if (p != null) {
                    g.setColor(NODE_COLOR);
                    g.fillRect(p.x - NODE_OFFSET, p.y - NODE_OFFSET, NODE_WIDTH,
                            NODE_WIDTH);
                    if (isPicked(p.x, p.y)) {
                        g.setColor(TEXT_COLOR);
                        tm.pickedString = root.key.key_s;
                        g.drawString(root.key.key_s, p.x, p.y);
                    }
                }
        }
    }

    /**
     * recursive aux to draw tree with equal spacing: computeCount must be done
     * before asking this tree to be drawn
     */
    Point drawTreeEqualSpaced(Graphics g, Tree.Node n, int step, int x, int y) {
        if (n == null) {
            return null;
        }
        // x = left edge + step × (left subtree size + 1), i.e. the in-order rank times the step.
        // The right subtree starts at this node's x so the ranks continue.
        int nextX = x
                + step
                * ((n.lc == null)? 1 : n.lc.count + 1);
        Point tmp = null;
        if (n.lc != null) {
            // The child is drawn first so its point is known for the connecting line; each level
            // is OFFSET_Y (10) pixels lower.
            tmp = drawTreeEqualSpaced(g, n.lc, step, x, y + OFFSET_Y);
            g.setColor(LINE_COLOR);
            g.drawLine(tmp.x, tmp.y, nextX, y);
            g.setColor(NODE_COLOR);
            g.fillRect(tmp.x - NODE_OFFSET, tmp.y - NODE_OFFSET, NODE_WIDTH,
                    NODE_WIDTH);
            if (isPicked(tmp.x, tmp.y)) {
                g.setColor(TEXT_COLOR);
                tm.pickedString = n.lc.key.key_s;
                g.drawString(n.lc.key.key_s, tmp.x, tmp.y);
            }
        }
        if (n.rc != null) {
            tmp = drawTreeEqualSpaced(g, n.rc, step, nextX, y + OFFSET_Y);
            g.setColor(LINE_COLOR);
            g.drawLine(tmp.x, tmp.y, nextX, y);
            g.setColor(NODE_COLOR);
            g.fillRect(tmp.x - NODE_OFFSET, tmp.y - NODE_OFFSET, NODE_WIDTH,
                    NODE_WIDTH);
            if (isPicked(tmp.x, tmp.y)) {
                g.setColor(TEXT_COLOR);
                tm.pickedString = n.rc.key.key_s;
                g.drawString(n.rc.key.key_s, tmp.x, tmp.y);
            }
        }
        return new Point(nextX, y);
    }

    /**
     * the aux function to draw this tree geometrically: each node is centered
     * in its horizontal range
     */
    Point drawTreeGeometric(Graphics g, Tree.Node n, int first, int last, int y) {
        if (n == null) {
            return null; /* just end this part */
        }
        Point tmp = null;
        // The range halves per level. On a 400-pixel panel the root is at 200, its left child at
        // 100 and that child's left at 50. By depth 8, neighbours are under 2 pixels apart.
        int mid = (first + last) / 2;

        if (n.lc != null) {
            /* drawTree then draw this */
            tmp = drawTreeGeometric(g, n.lc, first, mid, y + OFFSET_Y);
            g.setColor(LINE_COLOR);
            g.drawLine(tmp.x, tmp.y, mid, y);
            g.setColor(NODE_COLOR);
            g.fillRect(tmp.x - NODE_OFFSET, tmp.y - NODE_OFFSET, NODE_WIDTH,
                    NODE_WIDTH);
            if (isPicked(tmp.x, tmp.y)) {
                g.setColor(TEXT_COLOR);
                tm.pickedString = n.lc.key.key_s;
                g.drawString(n.lc.key.key_s, tmp.x, tmp.y);
            }
        }
        if (n.rc != null) {
            tmp = drawTreeGeometric(g, n.rc, mid, last, y + OFFSET_Y);
            /* draw us then something */
            g.setColor(LINE_COLOR);
            g.drawLine(tmp.x, tmp.y, mid, y);
            g.setColor(NODE_COLOR);
            g.fillRect(tmp.x - NODE_OFFSET, tmp.y - NODE_OFFSET, NODE_WIDTH,
                    NODE_WIDTH);
            if (isPicked(tmp.x, tmp.y)) {
                g.setColor(TEXT_COLOR);
                tm.pickedString = n.rc.key.key_s;
                g.drawString(n.rc.key.key_s, tmp.x, tmp.y);
            }
        }
        return new Point(mid, y);
    }

    /**
     * method to draw the tree in text view
     */
    void drawTreeText(Graphics g, Tree.Node n, int x, int y) {
        // An empty tree shows a message instead of "-null-".
        if (n == null) {
            g.setColor(LEAF_COLOR);
            g.drawString("The tree is empty!", x + X_OFFSET * 2, y + Y_OFFSET);
            return;
        }
        g.setColor(LINE_COLOR);
        g.drawLine(x - X_OFFSET, y, x + X_OFFSET, y);
        g.setColor(TEXT_COLOR);
        g.drawString(n.key.key_s, x + X_OFFSET * 2, y + Y_OFFSET);
        y += Y_SKIP;
        // Children are indented by X_SKIP (20) and each row is Y_SKIP (20) lower. ty is the first
        // free row after the left subtree, where the right child goes.
        int ty = drawTreeTextAux(g, n.lc, x, y, x + X_SKIP, y);
        // The right branch's vertical line starts at Y_ORIG, the root's row, so it runs down past
        // the whole left subtree.
        drawTreeTextAux(g, n.rc, x, Y_ORIG, x + X_SKIP, ty);
    }

    /**
     * recursive aux for the text view: draws the subtree below the branch point
     * (bx, by) and returns the next free y
     */
    int drawTreeTextAux(Graphics g, Tree.Node n, int bx, int by, int x, int y) {
        g.setColor(LINE_COLOR);
        g.drawLine(bx, by, bx, y); /* the | symbolic vertical stick */
        g.drawLine(bx, y, x + X_OFFSET, y); /* the - symbolic horizontal stick */
        // Null children still take a row, so a lone root fills rows at y 10, 30 and 50: the key
        // and two "-null-" lines.
        if (n == null) {
            g.setColor(LEAF_COLOR);
            g.drawString("-null-", x + X_OFFSET * 2, y + Y_OFFSET);
            return y + Y_SKIP;
        }
        g.setColor(TEXT_COLOR);
        g.drawString(n.key.key_s, x + X_OFFSET * 2, y + Y_OFFSET);
        bx = x;
        by = y;
        y += Y_SKIP;
        int ty = drawTreeTextAux(g, n.lc, bx, by, x + X_SKIP, y);
        // Returns the first free row below the whole subtree, which the caller uses for the next
        // sibling.
        y = drawTreeTextAux(g, n.rc, bx, by, x + X_SKIP, ty);
        return y;
    }

    /**
     * tells whether picking is enabled and the point lies within the pick box
     * around the mouse position
     */
    boolean isPicked(int x, int y) {
        // Active only between press and release; with xPick at 100, x from 91 to 109 matches.
        if (isPickedEnable && xPick - x < PICK_BOX && x - xPick < PICK_BOX
                && yPick - y < PICK_BOX && y - yPick < PICK_BOX) {
            return true;
        } else {
            return false;
        }
    }
}
