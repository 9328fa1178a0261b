import java.awt.BorderLayout;
import java.awt.Container;
import java.io.File;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JMenuBar;

/**
 * This program links together other classes in this project: represents the
 * physical entity with which all actions the user carries out follows; sets up
 * a Swing User Interface with the model, view and controller all realized in
 * Java
 * 
 * It can be executed as an application (through main) or as an applet (through
 * init).
 */
public class VisualTree extends JApplet {

    /**
     * title
     */
    private static final String FRAME_TITLE = "Tree Visualizer";

    /**
     * size constants (for convenience)
     */
    private static final int WIDTH = 400;

    private static final int HEIGHT = 400;

    /**
     * main entry point into the application
     */
    public static void main(String args[]) {
        JFrame frame = new JFrame(FRAME_TITLE);

        frame.setJMenuBar(makeGui(frame.getContentPane(), args));
        frame.setSize(WIDTH, HEIGHT);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }

    public void init() {
        setJMenuBar(VisualTree.makeGui(getContentPane(), null));
    }

    private static JMenuBar makeGui(Container contp, String args[]) {
        TreeModel tm = new TreeModel();
        TreeController tc = new TreeController(tm);
        TreeViewer tv = new TreeViewer(tm);
        // The viewer must be registered before any load, because every insert repaints through it.
        tm.setTreeViewer(tv);
        // Picks come from presses on the viewer, so the coordinates are in viewer space.
        tv.addMouseListener(tc);
        contp.add(tc, BorderLayout.NORTH);
        contp.add(tv, BorderLayout.CENTER);
        // Fills menuItems, which actionPerformed scans for menu events.
        JMenuBar mb = tc.makeMenuBar();
        // Only the first argument is read, as a file of whitespace-separated keys. The applet
        // passes null and loads nothing.
        if (args != null && args.length > 0) {
            tm.loadFromFile(new File(args[0]));
        }
        return mb;
    }
}
