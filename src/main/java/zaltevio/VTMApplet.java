package zaltevio;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.io.StringReader;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * An applet with a text area, where you can write your program,
 * another for input data and a button ("RUN").
 * After the button was pressed, the output window with the activities
 * of the simulated machine is opened.
 */
public class VTMApplet extends JApplet {

    ////////////
    // CONSTS //
    ////////////
    // status message constants
    private String STATUSOK = "Everything OK!";
    /////////
    // GUI //
    /////////
    // input parameters
    private JTextField numtapes; // the number of tapes
    private JTextField input; // the input data on the TM content

    // the program
    private JTextArea program; // the program code

    // buttons
    private JButton start; // JButton for the action

    // status
    private JLabel status; // JLabel to inform user how everything is going

    // fonts
    private Font f = new Font("verdana", Font.PLAIN, 12);

    public void init() {
        try {
            // set our theme
            InputStream is =
                    getClass().getResourceAsStream("MyTheme.theme");
            // The theme must be installed before setLookAndFeel below, since Metal picks up the
            // current theme when the look and feel is set.
            MetalLookAndFeel.setCurrentTheme(new PropertiesMetalTheme(is));
            // the actual setup
            Toolkit.getDefaultToolkit().setDynamicLayout(true);
            // Only frames and dialogs created after these calls are decorated by the look and
            // feel, which includes every OutputFrame.
            JDialog.setDefaultLookAndFeelDecorated(true);
            JFrame.setDefaultLookAndFeelDecorated(true);
            UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
            // Re-applies the look and feel to components that already exist; the panel added below
            // is built afterwards and gets it directly.
            SwingUtilities.updateComponentTreeUI(this);
            invalidate();
            validate();
            repaint();
        } catch (Exception e) {
            // Any theme or look-and-feel error is only printed; the panel is still built with
            // whatever look is active.
            System.out.println(e);
        }
        setSize(400, 300);
        // set up the main panel
        add(createMainPanel()); // set up new JPanel to the contentPanel
    }

    /**
     * Creates the main panel with the elements.
     *
     */
    private Component createMainPanel() {
        // main panel
        JPanel mainp = new JPanel(new GridBagLayout());

        // constraints
        GridBagConstraints gbc = new GridBagConstraints();

        // description
        gbc.fill = GridBagConstraints.HORIZONTAL;

        // The grid has three columns: labels in 0, text fields in 1 and the Run button in 2. Rows
        // are 0 title, 1 tape count, 2 input, 3 program and 4 status. A gridwidth of 3 spans the
        // title across all columns.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 3;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gbc.insets = new Insets(2, 2, 2, 2);
        mainp.add(new JLabel("Simple applet for simulating" +
                             " a Turing machine by Sam Sample", SwingConstants.CENTER), gbc);

        // number of tapes
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1;
        gbc.weighty = 1;
        // Widens the label's minimum width by 50 pixels.
        gbc.ipadx = 50;
        gbc.ipady = 0;
        mainp.add(new JLabel("Number of tapes: ", SwingConstants.RIGHT), gbc);

        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        // weightx 10 against 1 gives the text field column most of the extra width.
        gbc.weightx = 10;
        gbc.weighty = 1;
        gbc.ipadx = 0;
        gbc.ipady = 0;
        numtapes = new JTextField(2);
        mainp.add(numtapes, gbc);

        // input
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 1;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.ipadx = 50;
        gbc.ipady = 0;
        mainp.add(new JLabel("Input: ", SwingConstants.RIGHT), gbc);

        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.gridwidth = 1;
        gbc.weightx = 10;
        gbc.weighty = 1;
        gbc.ipadx = 0;
        gbc.ipady = 0;
        input = new JTextField(30);
        mainp.add(input, gbc);

        // buttons
        gbc.gridx = 2;
        gbc.gridy = 2;
        gbc.gridwidth = 1;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.ipadx = 40;
        gbc.ipady = 0;
        // create run button
        start = new JButton("Run ...");
        // attach a run action
        start.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent actionEvent) {
                // run the program
                runProgram();
            }
        });
        // ... to the content panel
        mainp.add(start, gbc);

        // program
        gbc.fill = GridBagConstraints.BOTH;

        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 3;
        gbc.weightx = 1;
        // weighty 10 lets the program area take most of the extra height, while the other rows
        // keep weight 1.
        gbc.weighty = 10;
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gbc.insets = new Insets(10, 10, 10, 10);
        // power text area
        this.program = new JTextArea();
        // add scrolling
        mainp.add(new JScrollPane(this.program, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                  ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), gbc);

        // status field : to print error messages and stuff
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.gridwidth = 3;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.ipadx = 0;
        gbc.ipady = 0;
        gbc.insets = new Insets(2, 10, 2, 10);
        // STATUSOK is the initial text of the status label.
        status = new JLabel(STATUSOK, SwingConstants.LEFT);
        mainp.add(status, gbc);

        // return it
        return mainp;
    }

    /**
     * This method runs the program, reads the arguments and transforms
     * it into a VTM, creates a program object and and put a new output 
     * frame to run on its own.
     *
     */
    private void runProgram() {
        // get the number of tapes
        // as default it is 1
        int numt = 1;
        status.setText(STATUSOK);
        try {
            // A non-numeric tape count ends the run with a message and opens no output window.
            numt = Integer.parseInt(this.numtapes.getText());
        } catch (Exception e) {
            status.setText("Invalid tape number: " + this.numtapes.getText());
            return;
        }

        // an automaton
        VTMachine vtm = new VTMachine(numt);

        // the program object
        SimpleVTMProgram prg = new SimpleVTMProgram();

        // turn the program
        try {
            LineNumberReader lnr =
                    new LineNumberReader(new StringReader(this.program.getText()));
            String line = null;
            VTMInstruction i = null;
            // read the program text
            while ((line = lnr.readLine()) != null) {
                // eliminate empty lines
                if (line.trim().equals("")) {
                    continue;
                }
                // Uses the same single-space token layout as Test: from-state, n reads, one unread
                // token, to-state, n writes, n directions.
                String[] oneInstr = line.split(" ");

                // create an instruction
                i = new VTMInstruction(vtm);
                // set all the elements
                i.setFromState(new VTMState(oneInstr[0]));
                char[] rd = new char[numt];
                for (int j = 0; j < numt; j++) {
                    rd[j] = oneInstr[j + 1].charAt(0);
                }
                i.setRead(rd);
                i.setToState(new VTMState(oneInstr[numt + 2]));
                char[] wr = new char[numt];
                for (int j = 0; j < numt; j++) {
                    wr[j] = oneInstr[j + numt + 3].charAt(0);
                }
                i.setWrite(wr);
                String[] dir = new String[numt];
                for (int j = 0; j < numt; j++) {
                    dir[j] = oneInstr[j + 2 * numt + 3];
                }
                i.setDirection(dir);
                // add the instruction
                prg.addInstruction(i);
            }
        } catch (Exception e) {
            // update the status
            status.setText("Unable to read program");
        }
        // After a read error, the instructions parsed so far are still compiled and run.
        prg.compile();

        // run the simulator
        // and create the output frame
        new OutputFrame(vtm, prg, input.getText()).startVTM();

    }

    /**
     * Returns the component with a done style.
     * Typically a font and color setup.
     *
     * Here the component is returned unchanged.
     */
    private Component setStyle(Component component) {
        return component;
    }

    public void start() {
        // do nothing
    }

    public void stop() {
        // do nothing
    }

    /**
     * A simple frame that can run a vtm machine.
     * 
     */
    class OutputFrame extends JFrame {

        private JButton stop; // JButton for the action
        private JTextArea output; // the output area
        private VTMachine machine; // the actual machine to run
        private VTMProgram prg; // the program to simulate 
        // a TM maschine
        private String input; // the input to run the machine with

        OutputFrame(VTMachine machine, VTMProgram prg, String input) {
            super("Output window");
            this.machine = machine;
            this.prg = prg;
            this.input = input;
            // Must run before the output stream is attached and before startVTM, since both use
            // the output area and stop button it creates.
            add(createOutP());

            // attach an output stream
            this.machine.setOutStream(new SimpleOutput() {

                // Every object the machine writes is shown through its toString.
                public void append(Object obj) {
                    // print to the output text area
                    output.append(obj.toString());
                }
            });

            // attach an window listener
            addWindowListener(new WindowAdapter() {

                public void windowClosing(WindowEvent e) {
                    machine.halt(); // a run nobody can see or break any more ends with its window
                    setVisible(false);
                    dispose();
                }
            });

            // window sizes
            setSize(400, 500);
            // The frame is shown at once, before startVTM begins the run.
            setVisible(true);
        }

        /**
         * Runs the VTM in new thread.
         * After finishing disables the stop button and sppends message
         * to the output stream.
         */
        public void startVTM() {
            // The machine runs on its own thread so the event thread stays free to handle the
            // Break button while exec is running.
            new Thread() {

                public void run() {
                    machine.exec(prg, input);
                    // disable the button
                    stop.setEnabled(false);
                    // Runs on the worker thread after exec returns.
                    output.append(machine.getStats());
                }
            }.start();
        }

        /**
         * Stops the VM...
         */
        private void stopVTM() {
            // Called on the event thread while exec may still be running on the worker thread.
            // The message goes out before the halt, so the stats that end the run follow it.
            output.append("\n---------------------\n" +
                          "-- PROGRAM ABORTED --\n" +
                          "---------------------\n\n");
            machine.halt();
        }

        /**
         * Returns the panel of the running TM.
         * Consists of the stop button and the output field.
         */
        private Component createOutP() {
            JPanel p = new JPanel(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();

            // stop button
            gbc.insets = new Insets(2, 4, 2, 4);
            gbc.fill = GridBagConstraints.HORIZONTAL;

            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.ipadx = 40;
            gbc.ipady = 0;
            // create stop button
            stop = new JButton("Break...");
            // attach a stop action
            stop.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent actionEvent) {
                    // stop the program
                    stopVTM();
                }
            });
            p.add(stop, gbc);

            // label next to the stop button
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            gbc.weightx = 10;
            gbc.weighty = 1;
            gbc.ipadx = 0;
            gbc.ipady = 0;
            p.add(new JLabel("Use this to stop " +
                             "the machine", SwingConstants.LEFT), gbc);



            // program
            gbc.fill = GridBagConstraints.BOTH;

            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.gridwidth = 2;
            gbc.weightx = 1;
            // weighty 100 gives the output area almost all of the frame height.
            gbc.weighty = 100;
            gbc.ipadx = 0;
            gbc.ipady = 0;
            // declare the output text area
            this.output = new JTextArea();
            // add scrolling
            p.add(new JScrollPane(this.output, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                  ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), gbc);

            // A fixed-width font keeps column-aligned text, such as a tape line with a caret line
            // under it, lined up.
            output.setFont(new Font("monospaced", Font.PLAIN, 12));

            return p;
        }
    }
}
