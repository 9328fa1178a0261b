class Tree {

    /**
     * A null root is the empty tree; insert and delete both check for it.
     */
    Node root = null;

    /**
     * Changing this does not reorder existing nodes. Only comparisons made afterwards use the new
     * mode.
     */
    boolean interpretIntegers = true;

    class Node {

        Node lc, rc;

        Key key;

        /**
         * Size of the subtree rooted here, itself included. It is set only by computeCount and is
         * not updated by insert or delete.
         */
        int count;

        /**
         * Extra insertions of an equal key: 0 after the first insert, 1 after one duplicate.
         */
        int rep;

        Node() {
        }

        Node(Key key) {
            this.key = key;
        }
    }

    class NodePair {

        Node node, parent;

        NodePair(Node parent, Node node) {
            this.parent = parent;
            this.node = node;
        }
    }

    /**
     * @return the root of the tree: Tree -> Nodes (used only by TreeViewer and
     *         its like)
     */
    Node getRoot() {
        return root;
    }

    /**
     * clears all the values from the tree (and discards the junk)
     */
    void clear() {
        root = null;
    }

    /**
     * inserts an integer
     */
    void insert(int key) {
        insert(new Key(key));
    }

    /**
     * inserts a string
     */
    void insert(String key) {
        insert(new Key(key));
    }

    /**
     * inserts a given key in the tree; inserts only if the key does not already
     * exist in the tree and increments its repeat counter if it does
     */
    void insert(Key key) {
        if (root == null) {
            /* empty tree - just a root */
            root = new Node(key);
            return;
        }
        Node cur = root, parent = null;
        while (cur != null) {
            // parent ends as the last non-null node visited, which is where the new key is hung.
            parent = cur;
            int diff = key.compareTo(cur.key, interpretIntegers);
            if (diff == 0) {
                /* we have it already */
                cur.rep++;
                return;
            } else if (diff < 0) {
                cur = cur.lc;
            } else {
                cur = cur.rc;
            }
        }
        Node p = new Node(key);

        /* hooks the new node in its place */
        if (key.compareTo(parent.key, interpretIntegers) < 0) {
            parent.lc = p;
        } else {
            parent.rc = p;
        }
    }

    /**
     * recursively descends and sets the count for number of keys as subtree of
     * this node for each node in the tree
     */
    int computeCount() {
        return computeCountAux(root);
    }

    /**
     * does the actual work, called by the preceding method in a recursive fashion
     */
    int computeCountAux(Node n) {
        if (n == null) {
            return 0;
        } else {
            // A leaf gets 1; a node with two leaf children gets 3.
            n.count = computeCountAux(n.lc) + computeCountAux(n.rc) + 1;
            return n.count;
        }
    }

    /**
     * iterative find in the tree: input must be a {pair of parent, node:
     * initialized with root and tree root} and the Key to find
     */
    NodePair find(NodePair start, Key key) {
        // Updates the given pair in place and returns that same object. On a match, parent holds
        // the node's parent, so callers must seed parent with something above the start node.
        while (start.node != null) {
            int diff = key.compareTo(start.node.key, interpretIntegers);
            if (diff == 0) {
                return start;
            } else {
                start.parent = start.node;
                if (diff < 0) {
                    start.node = start.node.lc;
                } else {
                    start.node = start.node.rc;
                }
            }
        }
        if (start.node == null) {
            // An absent key gives null, not a pair with a null node.
            return null;
        }
        // won't reach here
        return start;
    }

    /**
     * iterative find in the tree: takes a {pair of parent, node: initialized
     * with root and tree root}, descends down the tree's left node and takes that
     * subtree rightmost
     */
    NodePair walkLeftThenRightmost(NodePair start) {
        // Requires start.node.lc to be non-null. The result is the in-order predecessor: the
        // largest key in the left subtree, which never has a right child.
        start.parent = start.node;
        start.node = start.node.lc;
        while (start.node.rc != null) {
            start.parent = start.node;
            start.node = start.node.rc;
        }
        return start;
    }

    /**
     * delete method (given integers)
     */
    void delete(int key) {
        delete(new Key(key));
    }

    /**
     * delete method (given strings); accepts numbers in string form too
     */
    void delete(String key) {
        delete(new Key(key));
    }

    /**
     * removes from the tree a given key; does nothing if not present; removes
     * the node regardless of its repeat counter
     */
    void delete(Key key) {
        // A key with an empty string is never removed, even when present.
        if (key.key_s.length() == 0) {
            return;
        }
        if (root == null) {
            return; // nothing to do
        }
        /* start at a dummy parent of the root and find the node */
        Node head = new Node();
        head.lc = root;
        NodePair nodes = find(new NodePair(head, root), key);
        if (nodes == null) {
            return; // key not present
        }
        /* find the node to unlink and the direction it hangs from its parent */
        Node l;
        boolean direction;
        while (true) {
            // Recomputed on each pass because nodes moves to the predecessor after a swap.
            direction = nodes.parent.lc == nodes.node;
            // onlyChild returns null both for a leaf and for two children. The lc == null test
            // separates out the leaf, leaving l null.
            if ((l = onlyChild(nodes.node)) != null || nodes.node.lc == null) {
                /*
                 * at most one child - that's at l, and nodes.node is to be
                 * deleted
                 */
                break;
            }
            /*
             * swap nodes with its lowest predecessor; swap as in swap "keys" not
             * actual nodes in the tree per se (if it were not for the parent, we
             * could just swap them nodes by swapping their addresses [from its
             * parent])
             */
            Node n = nodes.node;
            // The predecessor has no right child, so the next pass always breaks; the loop runs at
            // most twice.
            nodes = walkLeftThenRightmost(nodes);
            // Only key and rep move up; the predecessor's node is the one unlinked below.
            n.key = nodes.node.key;
            n.rep = nodes.node.rep;
        }
        /* hook the remaining child (or null) in place of the deleted node */
        if (direction) {
            /* it's the lower child */
            nodes.parent.lc = l;
        } else {
            nodes.parent.rc = l;
        }
        /* the root itself may have been unlinked */
        root = head.lc;
    }

    /**
     * returns the only child of the node: null if it has no children or both
     */
    Node onlyChild(Node n) {
        // Also returns null for a node with no children, since lc is then null too.
        if (n.rc == null) {
            /* only left child is answer */
            return n.lc;
        } else if (n.lc == null) {
            /* only right child is answer */
            return n.rc;
        }
        /* both children are present */
        return null;
    }

    /**
     * prints out all the keys in the tree
     */
    void printSimple() {
        printSimpleAux(root, 0);
    }

    /**
     * does the hard work, called by the preceding method
     */
    void printSimpleAux(Node n, int depth) {
        if (n == null) {
            return;
        }
        // Pre-order listing with two spaces per depth. Null children print nothing, so a lone left
        // child and a lone right child look alike.
        for (int i = 0; i < depth; i++) {
            System.out.print("  ");
        }
        System.out.println(n.key.key_s);
        printSimpleAux(n.lc, depth + 1);
        printSimpleAux(n.rc, depth + 1);
    }
}
