package zaltevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The command line, zaltevio.Test, run on program files.
 */
public class CommandLineTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Writes the program to a file and returns its path.
     */
    private String file(String text) throws Exception {
        File f = dir.newFile();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f.getPath();
    }

    /**
     * Runs the command line and returns what it printed.
     */
    private String run(String... args) {
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            zaltevio.Test.main(args);
        } finally {
            System.setOut(old);
        }
        return bytes.toString().replace(System.lineSeparator(), "\n");
    }

    @Test
    public void printsTraceAndStats() throws Exception {
        String out = run("1", "ab", file("q0 a -> q0 b R\nq0 b -> q0 a R\n\nq0 * -> q1 * L\n"));
        assertTrue(out.startsWith("State: <q0>\nTape: 1\n*ab*\n ^\n<q0> (a) -> <q0> (b) (R) \n"));
        assertTrue(out.contains("State: <q1>\nTape: 1\n*ba*\n  ^\nHalted at state: <q1>\n"
                                + "Input word: ab\nInput word lenght: 2\nHead moves left: 1\n"
                                + "Head moves right: 2\nExecuted instructions: 3\n"));
    }

    @Test
    public void errorPaths() throws Exception {
        assertTrue(run("1", "ab").startsWith("Usage VTM\n"));
        assertEquals("Invalid tape number: x\n", run("x", "ab", file("q0 a -> q0 b R\n")));
        assertEquals("Unable to open program file: nofile.tm\n", run("1", "ab", "nofile.tm"));

        // a malformed line stops the reading, the lines before it still run
        String out = run("1", "ab", file("q0 a -> q0 b R\nq0 b\n"));
        assertTrue(out.startsWith("Unable to read program\n"));
        assertTrue(out.contains("Halted at state: <q0>\n"));
        assertTrue(out.contains("Executed instructions: 1\n"));

        // a program with no instruction at all still ends with its stats
        out = run("1", "ab", file(""));
        assertTrue(out.contains("Halted at state: null\n"));
        assertTrue(out.contains("Executed instructions: 0\n"));
    }
}
