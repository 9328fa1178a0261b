/*
 * Runs the whole GUI without a display and checks what the user would see. makeGui calls
 * VisualTree's private static makeGui through reflection on a plain panel, then takes the
 * controller and viewer from that panel as components 0 and 1. The helpers click menu items, type
 * keys and press the button, paint the viewer into a 400 by 400 image and send mouse events.
 * Results are read from the model's tree shape through TreeTest.shape and from pixel colours.
 * makeGui must run first, because every other helper uses the fields it sets.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs that run without a display, through the GUI as VisualTree.makeGui joins it.
 */
public class VisualTreeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    JMenuBar menuBar;

    TreeController tc;

    TreeViewer tv;

    TreeModel tm;

    /**
     * Each call replaces all four fields, so a second call in the same test starts a fresh GUI.
     * The viewer's size matches the image in paint, so pixel coordinates line up.
     */
    void makeGui(String... args) throws Exception {
        Container contp = new JPanel(new BorderLayout());
        Method m = VisualTree.class.getDeclaredMethod("makeGui", Container.class, String[].class);
        m.setAccessible(true);
        menuBar = (JMenuBar) m.invoke(null, contp, args);
        // This relies on the GUI adding the controller first and the viewer second.
        tc = (TreeController) contp.getComponent(0);
        tv = (TreeViewer) contp.getComponent(1);
        tm = tc.tm;
        tv.setSize(400, 400);
    }

    /**
     * menuIndex is one of the TreeController M_ constants.
     */
    void click(int menuIndex) {
        ((JMenuItem) tc.menuItems[menuIndex]).doClick();
    }

    /**
     * The button either inserts or removes every space-separated key, depending on the current
     * Edit mode.
     */
    void type(String keys) {
        tc.textBox.setText(keys);
        tc.insertButton.doClick();
    }

    BufferedImage paint() {
        BufferedImage img = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        tv.paint(img.getGraphics());
        return img;
    }

    /**
     * a press at (x, y), the repaint that follows it, and the release
     */
    void pick(int x, int y) {
        tc.mousePressed(new MouseEvent(tv, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
        paint();
        tc.mouseReleased(new MouseEvent(tv, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false));
    }

    /**
     * Looks for an exact RGB match and stops at the first one.
     */
    static boolean has(BufferedImage img, Color c) {
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                if (img.getRGB(x, y) == c.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void startBuildsTheMenusAndLoadsTheKeysFile() throws Exception {
        File keys = folder.newFile("keys.txt");
        // Blank lines, runs of spaces and tabs all separate keys. The repeated 3 raises rep, and
        // the non-integer x is placed after 8.
        Files.writeString(keys.toPath(), "5 3\n\n  8\t3 x\n");
        makeGui(keys.getPath());
        assertEquals(3, menuBar.getMenuCount());
        assertEquals("File", menuBar.getMenu(0).getText());
        assertEquals("Edit", menuBar.getMenu(1).getText());
        assertEquals("View", menuBar.getMenu(2).getText());
        assertEquals("Insert", tc.insertButton.getText());
        assertEquals("5(3(. .) 8(. x(. .)))", TreeTest.shape(tm.getTree().getRoot()));
        assertEquals(1, tm.getTree().getRoot().lc.rep);

        // A missing keys file leaves the tree empty and raises no error.
        makeGui(new File(folder.getRoot(), "missing.txt").getPath());
        assertEquals(null, tm.getTree().getRoot());
    }

    @Test
    public void insertRemoveAndClearThroughButtonTextBoxAndEditMenu() throws Exception {
        makeGui();
        type("50 30 70");
        tc.textBox.setText("20");
        // Firing the text box's action inserts the key just as the button does.
        tc.textBox.postActionEvent();
        assertEquals("50(30(20(. .) .) 70(. .))", TreeTest.shape(tm.getTree().getRoot()));

        // In Remove mode, removing 50 promotes its predecessor 30, which takes 20 as its left
        // child; removing 20 then leaves 30 with only 70.
        click(TreeController.M_EDIT_REMOVE);
        assertEquals("Remove", tc.insertButton.getText());
        type("50 20");
        assertEquals("30(. 70(. .))", TreeTest.shape(tm.getTree().getRoot()));

        click(TreeController.M_EDIT_INSERT);
        assertEquals("Insert", tc.insertButton.getText());
        type("10");
        assertEquals("30(10(. .) 70(. .))", TreeTest.shape(tm.getTree().getRoot()));

        click(TreeController.M_EDIT_CLEAR);
        assertEquals(null, tm.getTree().getRoot());
    }

    @Test
    public void viewMenuChoosesTheDrawing() throws Exception {
        makeGui();
        type("1 2 3");
        int red = Color.red.getRGB();
        // Geometric (the default): each node centred in its half of the range above it
        BufferedImage img = paint();
        // In the geometric view, 1, 2 and 3 are drawn at x 200, 300 and 350, and each level sits
        // lower than the one above.
        assertEquals(red, img.getRGB(200, 10));
        assertEquals(red, img.getRGB(300, 20));
        assertEquals(red, img.getRGB(350, 30));

        click(TreeController.M_VIEW_EQUAL_SPACE);
        img = paint();
        // Equal spacing puts the three nodes 100 apart in key order, so 3 moves from 350 to 300.
        assertEquals(red, img.getRGB(100, 10));
        assertEquals(red, img.getRGB(200, 20));
        assertEquals(red, img.getRGB(300, 30));
        assertNotEquals(red, img.getRGB(350, 30));

        click(TreeController.M_VIEW_TEXT);
        img = paint();
        // The text view draws no red and begins with blue at the top left.
        assertFalse(has(img, Color.red));
        assertEquals(Color.blue.getRGB(), img.getRGB(10, 10));
        click(TreeController.M_EDIT_CLEAR);
        img = paint();
        // only the green "The tree is empty!" message
        assertTrue(has(img, Color.green));
        assertFalse(has(img, Color.blue));
    }

    @Test
    public void interpretIntegersMenuItemSwitchesLaterComparisons() throws Exception {
        makeGui();
        type("10 9");
        click(TreeController.M_VIEW_INTERPRET_INTEGERS);
        type("8");
        // Before the toggle, 9 went left of 10 by number. After it, 8 goes right of 10 by string
        // order, and the nodes already in the tree stay where they are.
        assertEquals("10(9(. .) 8(. .))", TreeTest.shape(tm.getTree().getRoot()));
    }

    @Test
    public void pickCopiesThePressedNodeIntoTheTextBox() throws Exception {
        makeGui();
        type("1 2 3");
        // (345, 35) lies near where node 3 is drawn in the geometric view, and (108, 2) lies near
        // node 1 in the equal-space view.
        pick(345, 35);
        assertEquals("3", tc.textBox.getText());

        click(TreeController.M_VIEW_EQUAL_SPACE);
        pick(108, 2);
        assertEquals("1", tc.textBox.getText());
    }
}
