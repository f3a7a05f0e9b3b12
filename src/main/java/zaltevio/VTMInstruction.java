/*
 * Holds one transition of a multi-tape machine: the state and tape cells it matches, the state to
 * enter, the cells to write and one head move per tape. The constructor sizes the read, write and
 * direction arrays to the machine's tape count. Each setter marks its part as set and recomputes
 * defined, so defined becomes true only once all five parts are set, in any order. The char and
 * String setters fill those pre-sized arrays in place, while the array setters replace them.
 * isApplicable tests a current state and tape contents against the from side.
 */
package zaltevio;

import java.util.Arrays;

public class VTMInstruction {

    /**
     * Each part has a set flag beside it that feeds reDef; no code here ever clears a flag.
     */
    private VTMState fromState;
    private boolean fromStateDefined;
    private TapeCell[] read;
    private boolean readDefined;
    private VTMState toState;
    private boolean toStateDefined;
    private TapeCell[] write;
    private boolean writeDefined;
    private int[] direction;
    private boolean directionDefined;
    /**
     * True once all five parts have been set.
     */
    public boolean defined;

    public void setFromState(VTMState f) {
        fromState = f;
        fromStateDefined = true;
        reDef();
    }

    public void setFromState(String f) {
        fromState = new VTMState(f);
        fromStateDefined = true;
        reDef();
    }

    public void setRead(TapeCell[] f) {
        read = f;
        readDefined = true;
        reDef();
    }

    public void setRead(char[] c) {
        // An array of the wrong length is ignored: neither the cells nor readDefined change. A '*'
        // becomes a cell built with no argument and any other char a cell holding that char, so
        // for two tapes {'a','*'} yields TapeCell('a') and TapeCell().
        if (c.length != read.length) return;
        for (int i = 0; i < read.length; i++) {
            if (c[i] == '*') read[i] = new TapeCell();
            else read[i] = new TapeCell(c[i]);
        }
        readDefined = true;
        reDef();
    }

    public void setToState(VTMState f) {
        toState = f;
        toStateDefined = true;
        reDef();
    }

    public void setToState(String f) {
        toState = new VTMState(f);
        toStateDefined = true;
        reDef();
    }

    public void setWrite(TapeCell[] f) {
        write = f;
        writeDefined = true;
        reDef();
    }

    public void setWrite(char[] c) {
        // Follows the same rules as setRead(char[]); a length mismatch leaves write and
        // writeDefined untouched.
        if (c.length != write.length) return;
        for (int i = 0; i < write.length; i++) {
            if (c[i] == '*') write[i] = new TapeCell();
            else write[i] = new TapeCell(c[i]);
        }
        writeDefined = true;
        reDef();

    }

    public void setDirection(int[] f) {
        direction = f;
        directionDefined = true;
        reDef();
    }

    public void setDirection(String[] f) {
        // Only the first char of each string counts, in either case: L gives -1, R gives 1 and H
        // gives 0. Any other letter leaves that entry as it was, which is 0 after construction. f
        // needs at least as many entries as there are tapes.
        for (int i = 0; i < direction.length; i++) {
            switch (f[i].charAt(0)) {
                case 'l':
                case 'L':
                    direction[i] = -1;
                    break;
                case 'r':
                case 'R':
                    direction[i] = 1;
                    break;
                case 'H':
                case 'h':
                    direction[i] = 0;
                    break;
            }
        }
        directionDefined = true;
        reDef();
    }

    public VTMState getFromState() {
        return fromState;
    }

    public TapeCell[] getRead() {
        return read;
    }

    public VTMState getToState() {
        return toState;
    }

    public TapeCell[] getWrite() {
        return write;
    }

    public int[] getDirection() {
        return direction;
    }

    public VTMInstruction(VTMachine m) {
        int tcount = m.getNumberOfTapes();
        read = new TapeCell[tcount];
        write = new TapeCell[tcount];
        direction = new int[tcount];
    }

    public boolean isApplicable(VTMState state, TapeCell[] cell) {
        // The state names must match, and the cells are compared pairwise with their own equals.
        return (state.equals(fromState) && Arrays.equals(cell, read));
    }

    private void reDef() {
        defined = (fromStateDefined && readDefined && toStateDefined && writeDefined
                   && directionDefined);
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append(fromState);
        s.append(" (");
        for (int i = 0; i < read.length; i++) {
            s.append(read[i]);
            s.append(",");
        }
        // Drops the comma after the last cell, so two tapes print as (x,y) and not (x,y,).
        s.setLength(s.length() - 1);
        s.append(") -> ");
        s.append(toState);
        s.append(" (");
        for (int i = 0; i < write.length; i++) {
            s.append(write[i]);
            s.append(",");
        }
        s.setLength(s.length() - 1);
        s.append(") (");
        for (int i = 0; i < direction.length; i++) {
            switch (direction[i]) {
                case -1:
                    s.append("L,");
                    break;
                case 1:
                    s.append("R,");
                    break;
                case 0:
                    s.append("H,");
                    break;
            }

        }
        // Same trim for the moves, so directions {-1,1} print as (L,R).
        s.setLength(s.length() - 1);
        s.append(") \n");
        return s.toString();
    }
}
