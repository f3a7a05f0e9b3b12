package zaltevio;

import java.util.Iterator;
import java.util.Vector;

/**
 * A program for the VTM implemented simply in a linear list.
 * Plus methods for building the program and compiling it.
 */
public class SimpleVTMProgram implements VTMProgram {

    private VTMState startState; // start state
    /**
     * Instructions are kept in insertion order, which is also their matching priority in lookUp.
     */
    private Vector instr;

    public SimpleVTMProgram() {
        instr = new Vector();
    }

    /**
     * Adds new instruction to the list of instructions of this
     * program.
     */
    public void addInstruction(VTMInstruction inst) {
        instr.add(inst);
    }

    /**
     * Puts the program into a compiled state.
     * In this implementation only the start state is
     * obtained from the first instruction.
     */
    public void compile() {
        try {
            // The start state is the from-state of the first instruction added. With no
            // instructions the exception is swallowed and startState keeps its previous value,
            // which is null on a new program.
            startState =
                    ((VTMInstruction) instr.elementAt(0)).getFromState();
        } catch (Exception e) {
            // probably too short program or imporper state.
            // nothing to do here, just an unhandled exception
        }
    }

    /**
     * Get the start state.
     */
    public VTMState getStartState() {
        return this.startState;
    }

    /**
     * Determines if their is some finish state in this program.
     */
    public boolean isFinalState(VTMState state) {
        // here there is no special finish state
        return false;
    }

    /**
     * Looks up for an instruction that can be used and
     * returns a result of this instruction.
     * If no applicable instruction found the program halts.
     * <p>
     * The applied instruction is appended to the output.
     */
    public VTMStepResult lookUp(VTMState state, TapeCell[] input, SimpleOutput out) {
        // The first applicable instruction wins, so later ones matching the same state and reads
        // are never reached. It is appended to out before its result is built. A null result means
        // no instruction applies.
        VTMInstruction iTmp;
        // walk through all program instructions
        for (Iterator i = instr.iterator(); i.hasNext();) {
            // get next instruction
            iTmp = (VTMInstruction) i.next();
            // check if the program can be applied
            if (iTmp.isApplicable(state, input)) {
                // print applied instruction
                out.append(iTmp);
                
                // if so, return its result
                return new VTMStepResult(iTmp.getToState(), iTmp.getWrite(), iTmp.getDirection());
            }
        }
        // no instruction can be applied - halt
        return null;
    }
}
