/*
 * Runs a VTMProgram over a number of tapes fixed at construction. exec resets the tapes with the
 * input on tape 0. It then repeatedly prints the machine, reads the cell under every head, asks
 * the program for a step, writes the returned cells and moves each head. The loop stops when the
 * program reaches a final state, when lookUp returns null, or once halt has been called. Counters
 * kept during the run feed getStats, which also reads the last state and the tapes, so exec must
 * run first.
 */
package zaltevio;

/**
 * Class represents the class of Turing Machines.
 * Every program is started on an instance of this class.
 **/
public class VTMachine {
    private InfiniteTape[] tapes;
    private VTMState state;
    
    private String statsInputWord;
    private int statsInstrCount; //executed instructions
    private int statsHeadL;
    private int statsHeadR;
    
    private int numberOfTapes;
    
    /**
     * Starts true, and only halt clears it; nothing sets it back, so after halt any later exec
     * stops before its first step.
     */
    private boolean canrun = true;

    public int getNumberOfTapes(){
        return numberOfTapes;
    }
    
    public VTMachine(int ntapes) {
        numberOfTapes = ntapes;
        tapes = new InfiniteTape[ntapes];
    }
    
    /**
     * Builds fresh tapes on every call, so no cells carry over between runs; tapes after tape 0
     * are built with no argument.
     */
    public void reset(String s){
        tapes[0] = new InfiniteTape(s);
        for (int i = 1; i < numberOfTapes; i++){
            tapes[i] = new InfiniteTape();
        }
    }
    
    /**
     * Halt the abstract machine. Program can be simple, infinite.
     */
    public void halt(){
        canrun = false;
    }
    
    /**
     * Here we can set up custom output stream, but by default system stdout
     * used
     */
    private SimpleOutput out = new SimpleOutput(){
        public void append(Object obj){
            System.out.print(obj);
        }
    };
    
    public void setOutStream(SimpleOutput out){
        this.out = out;
    }
    

    public void exec(VTMProgram prg, String inpString) {
        reset(inpString);
        statsInputWord = new String(inpString);
        statsHeadR = 0;
        statsHeadL = 0;
        statsInstrCount = 0;
        state = prg.getStartState();
        
        TapeCell[] tempReadArray;
        VTMStepResult stepResult;
        TapeCell[] tempWriteArray;
        int[] tempdirs;
        
        // The final-state check comes before each step, so a start state that is already final
        // executes zero instructions.
        while (canrun && !prg.isFinalState(state)){
            // The whole machine, state and tapes, goes to the output before each step, so the
            // configuration after the last step is not printed here.
            out.append(this);
            tempReadArray = new TapeCell[numberOfTapes];
            for (int i = 0; i < numberOfTapes; i++){
                tempReadArray[i] = tapes[i].readCell();
            }
            stepResult = prg.lookUp(state,tempReadArray,out);
            // A null result ends the run at once, without changing the state or counting an
            // instruction.
            if (stepResult == null) break;
            else{
                state = stepResult.getState();
                tempWriteArray = stepResult.getOutput();
                tempdirs = stepResult.getDirections();
                for (int i = 0; i < numberOfTapes; i++){
                    // Each cell is written before its head moves, so the write lands at the old
                    // head position. The result arrays are indexed per tape.
                    tapes[i].writeCell(tempWriteArray[i]);
                    // -1 moves left, 1 moves right, 0 holds
                    switch(tempdirs[i]){
                        case -1: 
                            tapes[i].stepLeft();
                            statsHeadL++;
                            break;
                        case 1: 
                            tapes[i].stepRight();
                            statsHeadR++;
                            break;
                        case 0: 
                            tapes[i].stepHold();
                            break;
                    }
                }
                statsInstrCount++;
            }
        }
    }
    

    /**
     * Returns iformation about the machine
     */
    public String getStats(){
        StringBuffer sb = new StringBuffer();
        sb.append("Halted at state: ");
        sb.append(state);
        sb.append("\nInput word: ");
        sb.append(statsInputWord);
        sb.append("\n");
        sb.append("Input word lenght: ");
        sb.append(statsInputWord.length());
        sb.append("\n");
        sb.append("Head moves left: ");
        sb.append(statsHeadL);
        sb.append("\n");
        sb.append("Head moves right: ");
        sb.append(statsHeadR);
        sb.append("\n");
        sb.append("Executed instructions: ");
        sb.append(statsInstrCount);
        sb.append("\n");
        sb.append("Approx memory usage: ");
        // Sums getLength over every tape as the usage figure.
        long s = 0;
        for (int i = 0; i < numberOfTapes; i++){
            s += tapes[i].getLength();
        }
        sb.append(s);
        sb.append("\n");
        return sb.toString();
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("State: ");
        sb.append(state);
        sb.append('\n');
        for (int i = 0; i < numberOfTapes; i++){
            sb.append("Tape: ");
            // Tapes are numbered from 1 in the output, so index 0 prints as Tape: 1.
            sb.append(i+1);
            sb.append('\n');
            sb.append(tapes[i]);
        }
        return sb.toString();
    }
}
