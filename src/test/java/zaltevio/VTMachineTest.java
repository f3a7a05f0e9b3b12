/*
 * Uses VTMachine as a library with no window or command line. instr() fills a VTMInstruction
 * through its five setters. run() adds the instructions to a SimpleVTMProgram in order, compiles
 * the program, sends the trace to the shared buffer and executes it. The tests then read the
 * trace, the tape dump from toString() and getStats().
 */
package zaltevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The engine as a library: VTMachine running programs built from VTMInstructions.
 */
public class VTMachineTest {

    /**
     * JUnit builds a new instance for each test, so the buffer starts empty every time.
     */
    private StringBuffer out = new StringBuffer();

    /**
     * Takes the place of the console or window: every object the machine traces goes into the
     * buffer.
     */
    private SimpleOutput collect = new SimpleOutput() {
        public void append(Object obj) {
            out.append(obj);
        }
    };

    /**
     * Builds an instruction the way the command line does, one char per tape.
     */
    private VTMInstruction instr(VTMachine vtm, String from, String read, String to,
                                 String write, String... dirs) {
        // Read and write chars line up with tapes by index, and there is one direction string per
        // tape.
        VTMInstruction i = new VTMInstruction(vtm);
        i.setFromState(from);
        i.setRead(read.toCharArray());
        i.setToState(to);
        i.setWrite(write.toCharArray());
        i.setDirection(dirs);
        return i;
    }

    /**
     * Compiles the instructions, runs them on the input and returns the stats.
     */
    private String run(VTMachine vtm, String input, VTMInstruction... instructions) {
        SimpleVTMProgram prg = new SimpleVTMProgram();
        for (int i = 0; i < instructions.length; i++) {
            prg.addInstruction(instructions[i]);
        }
        // The program is compiled only after all instructions have been added, before exec.
        prg.compile();
        vtm.setOutStream(collect);
        vtm.exec(prg, input);
        return vtm.getStats();
    }

    @Test
    public void runsProgramAndWritesToGivenOutput() {
        VTMachine vtm = new VTMachine(1);
        // The machine writes b, moves right onto the blank and halts in q1, because no instruction
        // starts from q1.
        String stats = run(vtm, "a", instr(vtm, "q0", "a", "q1", "b", "R"));
        assertEquals("State: <q0>\nTape: 1\n*a*\n ^\n<q0> (a) -> <q1> (b) (R) \n"
                     + "State: <q1>\nTape: 1\n*b*\n  ^\n", out.toString());
        assertTrue(stats.startsWith("Halted at state: <q1>\nInput word: a\n"));
        assertTrue(stats.endsWith("Executed instructions: 1\nApprox memory usage: 3\n"));
    }

    @Test
    public void twoTapesGetInputOnTheFirstOnly() {
        VTMachine vtm = new VTMachine(2);
        // Tape 2 reads a blank "*" in both steps. Head moves right total 3: both heads move in the
        // first step and only tape 1 moves in the second.
        String stats = run(vtm, "ab",
                           instr(vtm, "q0", "a*", "q0", "aa", "R", "R"),
                           instr(vtm, "q0", "b*", "q0", "bb", "R", "H"));
        assertTrue(vtm.toString().endsWith("Tape: 1\n*ab*\n   ^\nTape: 2\nab\n ^\n"));
        assertTrue(stats.contains("Head moves right: 3\nExecuted instructions: 2\n"));
    }

    @Test
    public void tapeGrowsWhenTheHeadWalksOffEitherEnd() {
        VTMachine vtm = new VTMachine(1);
        // The head leaves the left end, so y is written on a new cell, then goes back over x and a
        // and leaves the right end after writing z. The tape grows from *a* to yxaz*, which is
        // five cells.
        String stats = run(vtm, "a",
                           instr(vtm, "q0", "a", "q1", "a", "L"),
                           instr(vtm, "q1", "*", "q2", "x", "L"),
                           instr(vtm, "q2", "*", "q3", "y", "R"),
                           instr(vtm, "q3", "x", "q3", "x", "R"),
                           instr(vtm, "q3", "a", "q3", "a", "R"),
                           instr(vtm, "q3", "*", "q4", "z", "R"));
        assertTrue(vtm.toString().endsWith("yxaz*\n    ^\n"));
        assertTrue(stats.endsWith("Approx memory usage: 5\n"));
    }

    @Test
    public void firstMatchingInstructionWins() {
        VTMachine vtm = new VTMachine(1);
        // Both instructions match q0 reading a. Ending in q1 with b on the tape shows that the one
        // added first is used.
        String stats = run(vtm, "a",
                           instr(vtm, "q0", "a", "q1", "b", "H"),
                           instr(vtm, "q0", "a", "q2", "c", "H"));
        assertTrue(stats.startsWith("Halted at state: <q1>\n"));
        assertTrue(vtm.toString().contains("*b*"));
    }

    @Test
    public void emptyInputReadsTheBlankUnderTheHead() {
        VTMachine vtm = new VTMachine(1);
        // With no input the head starts on a blank, so the instruction reading "*" fires once and
        // leaves *1*.
        String stats = run(vtm, "", instr(vtm, "q0", "*", "q1", "1", "R"));
        assertTrue(vtm.toString().endsWith("*1*\n  ^\n"));
        assertTrue(stats.startsWith("Halted at state: <q1>\n"));
        assertTrue(stats.contains("Executed instructions: 1\n"));
    }

    @Test
    public void stopsAtTheFinalStateOfAnyProgram() {
        final VTMachine vtm = new VTMachine(1);
        final VTMInstruction step = instr(vtm, "q0", "a", "end", "b", "R");
        // a caller's own program: "end" is final, where SimpleVTMProgram has none
        VTMProgram prg = new VTMProgram() {
            public VTMState getStartState() {
                return new VTMState("q0");
            }
            public boolean isFinalState(VTMState st) {
                return st.equals(new VTMState("end"));
            }
            public VTMStepResult lookUp(VTMState from, TapeCell[] read, SimpleOutput o) {
                return new VTMStepResult(step.getToState(), step.getWrite(), step.getDirection());
            }
        };
        vtm.setOutStream(collect);
        vtm.exec(prg, "aa");
        assertTrue(vtm.getStats().startsWith("Halted at state: <end>\n"));
        assertTrue(vtm.getStats().contains("Executed instructions: 1\n"));
    }
}
