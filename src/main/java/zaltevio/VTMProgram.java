package zaltevio;

/**
 * Interface for developers. These are the rules to write a program.
 */
public interface VTMProgram {
    public VTMState getStartState();
    public boolean isFinalState(VTMState st);
    /**
     * A null result means no rule applies, and the machine stops.
     */
    public VTMStepResult lookUp(VTMState fromState, TapeCell[] fromTapes,SimpleOutput outputStream);
}
