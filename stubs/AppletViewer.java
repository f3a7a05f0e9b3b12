/*
 * Stand-in for the applet host (an applet viewer or a browser plug-in), which Java 17 no longer
 * has. It does the host's part only: creates the VTMApplet, calls init(), shows it in a frame
 * and calls start(). Run it with: java -cp target/classes stubs/AppletViewer.java
 */
import javax.swing.JFrame;

import zaltevio.VTMApplet;

public class AppletViewer {

    public static void main(String[] args) {
        VTMApplet applet = new VTMApplet();
        applet.init();
        // created after init(), so the frame gets the decorations that init() turns on
        JFrame frame = new JFrame("VTMApplet");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(applet);
        frame.setSize(applet.getWidth(), applet.getHeight() + 40);
        frame.setVisible(true);
        applet.start();
    }
}
