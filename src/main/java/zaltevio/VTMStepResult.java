package zaltevio;

/**
 * Represents the result of VTM program step: new state, modified tapes and
 * head directions
 */
public class VTMStepResult {
    /**
     * Each array has one entry per tape, in tape order. Directions use -1 left, 1 right, 0 hold.
     */
    public VTMState state;
    public TapeCell[] cells;
    public int[] directions;
    
    public VTMState getState(){
        return state;
    }
    public TapeCell[] getOutput(){
        return cells;
    }
    public int[] getDirections(){
        return directions;
    }
    
    public VTMStepResult(VTMState s, TapeCell[] c, int[] d){
        state = s;
        cells = c;
        directions = d;
    }
}
