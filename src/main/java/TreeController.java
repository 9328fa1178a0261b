import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;

/**
 * The control provides the user interface to the tree-data structure model -
 * it talks only to the Tree Model and gets input from the button, the text
 * box, the menus or mouse events
 */
class TreeController extends JPanel implements ActionListener, MouseListener, Runnable {

    /**
     * Component kinds for the even slots of MENU_PROTO; IGNORE falls into the builder's default
     * branch and adds nothing.
     */
    private static final int M_TYPE_IGNORE = 0;

    private static final int M_TYPE_JMENU = 1;

    private static final int M_TYPE_JMENUITEM = 2;

    private static final int M_TYPE_JRADIOBUTTON = 3;

    private static final int M_TYPE_JSPACER = 4;

    private static final int M_TYPE_JCHECKBOX = 5;

    private static final int M_TYPE_JCHECKBOX_T = 6;

    /**
     * table of String that are menu names
     */
    private static final String[] MENU_STRINGS = {
            "", "File", "New Tree...", "Add...", "Edit", "Insert",
            "Remove", "View", "Text", "Geometric", "Spaced", "Clear",
            "Interpret Integers", "Reject Strings"
    };

    /**
     * indices of the menu options into MENU_STRINGS (and menuItems)
     */
    public static final int M_FILE = 1;

    /**
     * Each value indexes both MENU_STRINGS and menuItems. It must stay below the number of
     * MENU_PROTO pairs, which sizes menuItems.
     */
    public static final int M_FILE_OPEN = 2;

    public static final int M_FILE_ADD = 3;

    public static final int M_EDIT = 4;

    public static final int M_EDIT_CLEAR = 11;

    public static final int M_EDIT_INSERT = 5;

    public static final int M_EDIT_REMOVE = 6;

    public static final int M_VIEW = 7;

    public static final int M_VIEW_TEXT = 8;

    public static final int M_VIEW_GEOMETRIC = 9;

    public static final int M_VIEW_EQUAL_SPACE = 10;

    public static final int M_VIEW_INTERPRET_INTEGERS = 12;

    public static final int M_VIEW_REJECT_STRINGS = 13;

    /**
     * pairs of (component type, menu index) describing the menu bar
     */
    private static final int[] MENU_PROTO = {
            M_TYPE_JMENU, M_FILE, M_TYPE_JMENUITEM, M_FILE_OPEN, M_TYPE_JMENUITEM, M_FILE_ADD, M_TYPE_JMENU, M_EDIT,
            M_TYPE_JMENUITEM, M_EDIT_CLEAR, M_TYPE_JSPACER, 0, M_TYPE_JMENUITEM, M_EDIT_INSERT, M_TYPE_JMENUITEM,
            M_EDIT_REMOVE, M_TYPE_JMENU, M_VIEW, M_TYPE_JRADIOBUTTON, M_VIEW_GEOMETRIC, M_TYPE_JRADIOBUTTON, M_VIEW_EQUAL_SPACE,
            M_TYPE_JRADIOBUTTON, M_VIEW_TEXT, M_TYPE_JSPACER, 0, M_TYPE_JCHECKBOX_T, M_VIEW_INTERPRET_INTEGERS
    };

    /**
     * stores all the menu components, indexed like MENU_STRINGS
     */
    Object[] menuItems;

    /**
     * thread running the file opening dialog
     */
    Thread chooserThread;

    /**
     * the button that makes this program run - yes, there is only one
     * button!
     */
    JButton insertButton;

    /**
     * signifies the action of the button obj variable ("mode") - insert string in
     * tree obj or remove a string from tree obj
     */
    int buttonMode = M_EDIT_INSERT;

    /**
     * the text box that handles input to this button - used via
     * getText/setText
     */
    JTextField textBox;

    /**
     * to be referenced when listener proceeds in its actionPerformed call
     */
    TreeModel tm;

    /**
     * during file i/o action or response, in different "Listener function"s - so
     * make it global
     */
    boolean shouldNewTree;

    TreeController(TreeModel tm) {
        this.tm = tm;
        // The button label follows buttonMode and starts as Insert to match its initial value.
        insertButton = new JButton(MENU_STRINGS[M_EDIT_INSERT]);
        insertButton.addActionListener(this);
        add(insertButton);
        textBox = new JTextField(15);
        add(textBox);
        // Pressing Enter in the text box runs the same action as clicking the button.
        textBox.addActionListener(this);
    }

    /**
     * creates the menu bar; just builds the system setup according to the protocol
     */
    JMenuBar makeMenuBar() {
        // MENU_PROTO is read as (kind, index) pairs. Items and separators go into the most recent
        // JMENU, so the first entry must be a JMENU.
        JMenuBar mb = new JMenuBar();
        JMenu m = null;
        ButtonGroup rbg = null;
        boolean defaultJCheckBox = false;
        // One slot per pair: 14 pairs give slots 0 to 13, enough for the largest index used, 12.
        // Separators leave no entry.
        menuItems = new Object[MENU_PROTO.length / 2];
        for (int i = 0; i < MENU_PROTO.length; i += 2) {
            switch (MENU_PROTO[i]) {
                case M_TYPE_JMENU:
                    m = new JMenu(MENU_STRINGS[MENU_PROTO[i + 1]]);
                    mb.add(m);
                    menuItems[MENU_PROTO[i + 1]] = m;
                    break;
                case M_TYPE_JMENUITEM:
                    JMenuItem mi = new JMenuItem(
                            MENU_STRINGS[MENU_PROTO[i + 1]]);
                    mi.addActionListener(this);
                    m.add(mi);
                    menuItems[MENU_PROTO[i + 1]] = mi;
                    break;
                case M_TYPE_JRADIOBUTTON:
                    // Only the first radio button of a consecutive run starts selected. This makes
                    // Geometric the initial choice, matching TreeViewer's default view style.
                    boolean defaultRadioButton = false;
                    if (rbg == null) {
                        rbg = new ButtonGroup();
                        defaultRadioButton = true;
                    }
                    JMenuItem rb = new JRadioButtonMenuItem(
                            MENU_STRINGS[MENU_PROTO[i + 1]],
                            defaultRadioButton);
                    rbg.add(rb);
                    rb.addActionListener(this);
                    menuItems[MENU_PROTO[i + 1]] = rb;
                    m.add(rb);
                    break;
                case M_TYPE_JSPACER:
                    m.addSeparator();
                    break;
                case M_TYPE_JCHECKBOX_T:
                    // Falls through on purpose: the _T kind only presets the checked state,
                    // matching the tree's default of interpreting integers.
                    defaultJCheckBox = true;
                case M_TYPE_JCHECKBOX:
                    JMenuItem cb = new JCheckBoxMenuItem(
                            MENU_STRINGS[MENU_PROTO[i + 1]],
                            defaultJCheckBox);
                    cb.addActionListener(this);
                    menuItems[MENU_PROTO[i + 1]] = cb;
                    m.add(cb);
                    break;
                default:
            }
            // Any non-radio entry ends the current run, so the next radio button opens a new
            // group.
            if (MENU_PROTO[i] != M_TYPE_JRADIOBUTTON) {
                rbg = null;
            }
            // Reset after every entry so a preset check never carries over to the next checkbox.
            defaultJCheckBox = false;
        }
        return mb;
    }

    /**
     * implementation of interface ActionListener's abstract function
     * actionPerformed
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        Object clicked = e.getSource();
        if (clicked == insertButton || clicked == textBox) {
            /* the button was clicked or text in box has been "committed" */
            switch (buttonMode) {
                case M_EDIT_INSERT:
                    /* insert every whitespace-separated token of the text box */
                    StringTokenizer st = new StringTokenizer(
                            textBox.getText());
                    while (st.hasMoreTokens()) {
                        tm.insert(st.nextToken());
                    }
                    break;
                case M_EDIT_REMOVE:
                    /* "delete" this time */
                    st = new StringTokenizer(textBox.getText());
                    while (st.hasMoreTokens()) {
                        tm.remove(st.nextToken());
                    }
                    break;
                default:
                // won't handle
            }
            return;
        } else {
            // Menu events are matched by identity against menuItems. JMenus are stored too but
            // fall into the default branch.
            for (int i = 0; i < menuItems.length; i++) {
                if (menuItems[i] == clicked) {
                    /* just loop to identify the menu item */
                    switch (i) {
                        case M_FILE_OPEN:
                            // Only one file dialog runs at a time; a second request while one is
                            // open is dropped.
                            if (chooserThread != null) {
                                return;
                            }
                            chooserThread = new Thread(this);
                            // Set before the thread starts so run reads the intended mode.
                            shouldNewTree = true;
                            chooserThread.start();
                            break;
                        case M_FILE_ADD:
                            if (chooserThread != null) {
                                return;
                            }
                            chooserThread = new Thread(this);
                            shouldNewTree = false;
                            chooserThread.start();
                            break;
                        case M_EDIT_CLEAR:
                            tm.clearTree();
                            break;
                        case M_VIEW_TEXT:
                            tm.setViewStyle(TreeViewer.VIEW_STYLE_TEXT);
                            break;
                        case M_VIEW_GEOMETRIC:
                            tm.setViewStyle(TreeViewer.VIEW_STYLE_GEOMETRIC);
                            break;
                        case M_VIEW_EQUAL_SPACE:
                            tm.setViewStyle(TreeViewer.VIEW_STYLE_EQUAL_SPACED);
                            break;
                        // The Insert and Remove menu items do not touch the tree. They only switch
                        // what the button does and its label.
                        case M_EDIT_INSERT:
                            insertButton.setText(MENU_STRINGS[M_EDIT_INSERT]);
                            buttonMode = M_EDIT_INSERT;
                            break;
                        case M_EDIT_REMOVE:
                            insertButton.setText(MENU_STRINGS[M_EDIT_REMOVE]);
                            buttonMode = M_EDIT_REMOVE;
                            break;
                        case M_VIEW_INTERPRET_INTEGERS:
                            // The item's state has already toggled when this runs; existing nodes
                            // keep their order.
                            tm.setInterpretIntegers(
                                    ((JCheckBoxMenuItem) menuItems[M_VIEW_INTERPRET_INTEGERS]).getState());
                            break;
                        default:
                        // no intention to implement others
                    }
                    break;
                }
            }
        }
    }

    /**
     * since actionPerformed is easily blocked, the reading from save file is
     * delegated to a thread while using the main thread to carry out the
     * interface through menus while this file is being opened
     */
    public void run() {
        // Runs on chooserThread, not on the thread that delivered the menu event.
        JFileChooser fc = new JFileChooser();
        if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            // Clearing happens only after the user approves, so cancelling "New Tree..." keeps the
            // current tree.
            if (shouldNewTree) {
                tm.clearTree();
            }
            File f = fc.getSelectedFile();
            tm.loadFromFile(f);
        }
        // Cleared on both approval and cancel, so the next Open or Add can start.
        chooserThread = null;
    }

    /**
     * empty definitions for the MouseListener methods that are not needed
     */
    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * enables picking at the position where the mouse was pressed
     */
    public void mousePressed(MouseEvent e) {
        // Only records the point and enables picking; the picked key is chosen during the repaint
        // that follows.
        tm.mousePick(e.getX(), e.getY(), true);
    }

    /**
     * copies the picked string into the text box and disables picking again
     */
    public void mouseReleased(MouseEvent e) {
        // pickedString is never reset, so releasing away from any node copies the last key picked
        // earlier (null before the first pick).
        textBox.setText(tm.pickedString);
        // Disabling here keeps one press and release from picking more than once.
        tm.mousePick(0, 0, false);
    }
}
