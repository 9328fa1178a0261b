import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * implements the convergence point of all data and actions that follow as
 * implied in the MVC design and the Observer pattern, by virtue of which , this
 * self-sufficient tree is to be presented to the TreeViewer
 */
class TreeModel {

    Tree tree = new Tree();

    /**
     * Every mutating method repaints through tv, so setTreeViewer must run before any of them.
     */
    TreeViewer tv;

    /* key string of the node last picked in the view */
    String pickedString;

    /**
     * Since this is the top class (of the 3 major classes in the observer
     * pattern) and is always created, this should be called to inform it to send
     * updated data always.
     */
    void setTreeViewer(TreeViewer tv) {
        this.tv = tv;
    }

    /**
     * called by the ActionListener - serves the JMenu/JRadioButton view-style
     * reporter
     */
    void setViewStyle(int viewStyle) {
        // Written straight into the viewer. A value matching no style leaves the panel blank after
        // it is cleared.
        tv.viewStyle = viewStyle;
        tv.repaint();
    }

    /**
     * called by whatever can make this model disregard the integers and process
     * them in a lexicographic fashion - yes, set it true or false!
     */
    void setInterpretIntegers(boolean interpretIntegers) {
        // No repaint and no reordering; only comparisons made afterwards use the new mode.
        tree.interpretIntegers = interpretIntegers;
    }

    /**
     * Solely for the TreeViewer. TM->Tree
     */
    Tree getTree() {
        return tree;
    }

    /**
     * For the ActionListener TreeController action. TC.Clear->TM->Tree.Clear
     */
    void clearTree() {
        tree.clear();
        tv.repaint();
    }

    /**
     * insert string TC->TM->Tree here
     */
    void insert(String s) {
        tree.insert(s);
        tv.repaint();
    }

    /**
     * insert int: TC->TM->Tree here
     */
    void insert(int i) {
        tree.insert(i);
        tv.repaint();
    }

    /**
     * remove method: TC->TM->Tree here
     */
    void remove(String s) {
        tree.delete(s);
        tv.repaint();
    }

    /**
     * mousePick: TC->TM->TV here
     */
    void mousePick(int x, int y, boolean enable) {
        tv.mousePick(x, y, enable);
        tv.repaint();
    }

    /**
     * inserts every whitespace-separated token of the given file into this
     * tree; read errors are ignored
     */
    void loadFromFile(File f) {
        // Each token goes through insert, so the view repaints once per token. try-with-resources
        // closes the reader.
        try (BufferedReader br = new BufferedReader(new FileReader(f))) {
            String buf;
            // A read error stops loading but keeps the tokens already inserted; a missing file
            // adds nothing.
            while ((buf = br.readLine()) != null) {
                StringTokenizer st = new StringTokenizer(buf);
                while (st.hasMoreTokens()) {
                    insert(st.nextToken());
                }
            }
        } catch (FileNotFoundException fnfex) {
            // ignored
        } catch (IOException ex) {
            // ignored
        }
    }

    /**
     * prints the tree to standard output
     */
    void printSimple() {
        tree.printSimple();
    }
}
