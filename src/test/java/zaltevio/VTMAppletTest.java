/*
 * Drives the VTMApplet window on the Swing event thread and reads what a run prints. The
 * before-step builds the applet and shows it in a frame. Each test fills the fields and clicks Run
 * through run(), then waitForOutput polls the separate "Output window" frame until the text
 * appears. The after-step disposes every frame, so each test sees only the output windows it
 * opened. Components are picked by type and position in the component tree, so the tests depend on
 * the order in which the applet adds its fields, text areas, buttons and labels.
 */
package zaltevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The window, hosted in a frame as its host would, needs a display (xvfb-run).
 */
public class VTMAppletTest {

    private VTMApplet applet;

    /**
     * The host's order is kept: init() runs before the frame exists, and start() runs after the
     * frame is visible.
     */
    @Before
    public void openApplet() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                applet = new VTMApplet();
                applet.init();
                JFrame frame = new JFrame("VTMApplet");
                frame.add(applet);
                frame.setSize(400, 340);
                frame.setVisible(true);
                applet.start();
            }
        });
    }

    /**
     * Frame.getFrames() also returns the output windows a run opened, so disposing them all keeps
     * outputWindow() from finding one left over from an earlier test.
     */
    @After
    public void closeWindows() {
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            frames[i].dispose();
        }
    }

    /**
     * All components of the class in the tree, in the order they were added.
     */
    private static Vector all(Component c, Class type) {
        // The walk is depth-first with the parent before its children, so get(0) is the first
        // match in that order; in run(), get(1) of JTextField is the input word.
        Vector found = new Vector();
        if (type.isInstance(c)) found.add(c);
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                found.addAll(all(children[i], type));
            }
        }
        return found;
    }

    /**
     * Fills the tape count, the input and the program, then clicks Run.
     */
    private void run(final String tapes, final String input, final String program)
            throws Exception {
        // invokeAndWait returns only after the click handler has finished on the event thread, so
        // the status label can be read right after run(); the trace is read through waitForOutput
        // instead.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ((JTextField) all(applet, JTextField.class).get(0)).setText(tapes);
                ((JTextField) all(applet, JTextField.class).get(1)).setText(input);
                ((JTextArea) all(applet, JTextArea.class).get(0)).setText(program);
                ((JButton) all(applet, JButton.class).get(0)).doClick();
            }
        });
    }

    /**
     * Disposed windows are not showing, so only a live output window is returned; null means none
     * is open.
     */
    private static Frame outputWindow() {
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i].isShowing() && frames[i].getTitle().equals("Output window")) {
                return frames[i];
            }
        }
        return null;
    }

    /**
     * Waits until the output window shows the text, and returns all it shows.
     */
    private static String waitForOutput(String text) throws Exception {
        JTextArea output = (JTextArea) all(outputWindow(), JTextArea.class).get(0);
        // Polls at most 200 times at 50 ms, about 10 seconds, then returns the text as it is, so a
        // missing line fails the caller's assert instead of hanging.
        for (int i = 0; i < 200 && !output.getText().contains(text); i++) {
            Thread.sleep(50);
        }
        return output.getText();
    }

    @Test
    public void runShowsTraceAndStatsInOutputWindow() throws Exception {
        run("1", "ab", "q0 a -> q0 b R\nq0 b -> q0 a R\n");
        String out = waitForOutput("Approx memory usage");
        assertTrue(out.startsWith("State: <q0>\nTape: 1\n*ab*\n ^\n<q0> (a) -> <q0> (b) (R) \n"));
        // After the two flips the head reads the blank past "ba", which no instruction matches, so
        // the run halts in q0 with the head three columns in.
        assertTrue(out.contains("*ba*\n   ^\nHalted at state: <q0>\n"));
        assertTrue(out.contains("Executed instructions: 2\n"));
    }

    @Test
    public void breakOrClosingHaltsAProgramThatNeverEnds() throws Exception {
        // H keeps the head in place and q0 reading a leads back to q0, so this program runs until
        // it is stopped.
        run("1", "a", "q0 a -> q0 a H\n");
        waitForOutput("<q0> (a) -> <q0> (a) (H)");
        final JButton stop = (JButton) all(outputWindow(), JButton.class).get(0);
        assertEquals("Break...", stop.getText());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                stop.doClick();
            }
        });
        String out = waitForOutput("Approx memory usage");
        int aborted = out.indexOf("-- PROGRAM ABORTED --");
        assertTrue(aborted >= 0);
        // The halt line is searched only after the abort marker, so the stats must be printed
        // after the break.
        assertTrue(out.indexOf("Halted at state: <q0>\n", aborted) > aborted);
        assertFalse(stop.isEnabled());

        // closing the output window halts the run too
        outputWindow().dispose();
        // The earlier window is disposed first, so outputWindow() returns the window this run
        // opens.
        run("1", "a", "q0 a -> q0 a H\n");
        waitForOutput("<q0> (a) -> <q0> (a) (H)");
        final Frame window = outputWindow();
        final JButton stop2 = (JButton) all(window, JButton.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // WINDOW_CLOSING is sent the way the close box sends it, so the window's own close
                // handling runs, not only dispose().
                window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
            }
        });
        // A disabled Break button marks the end of the run; the wait stops after about 10 seconds.
        for (int i = 0; i < 200 && stop2.isEnabled(); i++) {
            Thread.sleep(50);
        }
        assertFalse(stop2.isEnabled());
    }

    @Test
    public void statusTellsOfBadTapeCountAndBadProgram() throws Exception {
        // The fourth JLabel in tree order is the status line.
        JLabel status = (JLabel) all(applet, JLabel.class).get(3);
        // An empty tape count leaves nothing after the colon, and no output window opens.
        run("", "ab", "q0 a -> q0 b R\n");
        assertEquals("Invalid tape number: ", status.getText());
        assertNull(outputWindow());

        run("1", "ab", "q0 a\n");
        assertEquals("Unable to read program", status.getText());
        // "q0 a" has no arrow part, so no instruction is read and there is no start state to
        // print.
        assertTrue(waitForOutput("Approx memory usage").contains("Halted at state: null\n"));

        // a later good run clears the message
        run("1", "ab", "q0 a -> q0 b R\n");
        assertEquals("Everything OK!", status.getText());
    }

    @Test
    public void initInstallsTheThemeFromMyThemeFile() {
        // init() installs a Metal theme and turns on decorated frames for the whole JVM, so these
        // checks need no run.
        assertEquals("VTM Theme", MetalLookAndFeel.getCurrentTheme().getName());
        assertEquals(new Color(51, 51, 102),
                     MetalLookAndFeel.getCurrentTheme().getPrimaryControlDarkShadow());
        assertTrue(JFrame.isDefaultLookAndFeelDecorated());
    }
}
