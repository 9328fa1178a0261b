/*
 * Unit tests for how keys are ordered and how the tree inserts and deletes them, each checked by
 * comparing the tree against a pre-order string. tree builds a fresh Tree by inserting the keys
 * left to right, so every expected shape follows from ordinary binary-search placement. Deletion
 * cases cover leaves, nodes with one child, nodes with two children, the root and absent keys.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules the jobs rest on: Key.compareTo and Tree.insert/delete.
 */
public class TreeTest {

    /**
     * pre-order listing of the keys, with "." for a missing child
     */
    static String shape(Tree.Node n) {
        // Example: a root 5 with only a left child 3 prints "5(3(. .) .)", and an empty tree
        // prints ".".
        return n == null ? "." : n.key.key_s + "(" + shape(n.lc) + " " + shape(n.rc) + ")";
    }

    static Tree tree(String... keys) {
        Tree t = new Tree();
        for (String k : keys) {
            t.insert(k);
        }
        return t;
    }

    @Test
    public void compareToInterpretsIntegersOnlyWhenAsked() {
        assertTrue(new Key("9").compareTo(new Key("10"), true) < 0);
        assertTrue(new Key("9").compareTo(new Key("10"), false) > 0);
        // Leading zeros vanish once keys are read as integers.
        assertEquals(0, new Key("007").compareTo(new Key("7"), true));
        // Their difference, 4000000000, is outside the int range, so the sign of the result must
        // still come out right.
        assertTrue(new Key("-2000000000").compareTo(new Key("2000000000"), true) < 0);
        assertTrue(new Key("2000000000").compareTo(new Key("-2000000000"), true) > 0);
        // integers come before other strings while interpreting, not otherwise
        assertTrue(new Key("5").compareTo(new Key("a"), true) < 0);
        assertTrue(new Key("a").compareTo(new Key("5"), true) > 0);
        assertTrue(new Key("b").compareTo(new Key("a"), true) > 0);
        assertTrue(new Key("a").compareTo(new Key("5"), false) > 0);
    }

    @Test
    public void duplicateInsertRaisesRepeatCount() {
        // "05" counts as a repeat of "5", so a new Tree compares keys as integers by default; rep
        // counts copies beyond the first.
        Tree t = tree("5", "3", "3", "05");
        assertEquals("5(3(. .) .)", shape(t.getRoot()));
        assertEquals(1, t.getRoot().rep);
        assertEquals(1, t.getRoot().lc.rep);
    }

    @Test
    public void deleteLeafOneChildTwoChildrenRootAndAbsent() {
        Tree t = tree("50", "30", "70", "20", "40", "80", "35");
        // Absent keys, including the empty string, leave the tree unchanged.
        t.delete("99");
        t.delete("");
        assertEquals("50(30(20(. .) 40(35(. .) .)) 70(. 80(. .)))", shape(t.getRoot()));
        t.delete("20");
        assertEquals("50(30(. 40(35(. .) .)) 70(. 80(. .)))", shape(t.getRoot()));
        // 70 has only the right child 80, which takes its place.
        t.delete("70");
        assertEquals("50(30(. 40(35(. .) .)) 80(. .))", shape(t.getRoot()));
        t.delete("40");
        assertEquals("50(30(. 35(. .)) 80(. .))", shape(t.getRoot()));
        // With two children, 50 is replaced by its in-order predecessor 35, the largest key in its
        // left subtree.
        t.delete("50");
        assertEquals("35(30(. .) 80(. .))", shape(t.getRoot()));
        t.delete("35");
        t.delete("30");
        assertEquals("80(. .)", shape(t.getRoot()));
        t.delete("80");
        assertEquals(".", shape(t.getRoot()));
    }

    @Test
    public void deleteTwoChildrenWhosePredecessorHasALeftChild() {
        // The predecessor 45 has a left child 43, which moves up to be 40's right child when 45
        // replaces 50.
        Tree t = tree("50", "30", "70", "20", "40", "45", "43");
        t.delete("50");
        assertEquals("45(30(20(. .) 40(. 43(. .))) 70(. .))", shape(t.getRoot()));
    }
}
