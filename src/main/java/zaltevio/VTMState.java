package zaltevio;

/**
 * Class represents an algorithmic state
 **/
public class VTMState {
    
    private static int numberOfUnnamedInstances = 0;
    
    private String name;
    
    /** Sets the name of state using specified name.
     * @param name Name of state
     */    
    public VTMState(String name) {
        this.name = name;
    }
    
    /**
     * Creates a new instance of VTMState. This instance will be named
     * with a unique number.
     */    
    public VTMState() {
        // Names run Q0, Q1 and so on in creation order. A state named "Q0" by hand equals the
        // first unnamed one.
        name = "Q" + numberOfUnnamedInstances;
        numberOfUnnamedInstances++;
    }
    
    /**
     * Returns the state name in angle brackets.
     * @return The state name.
     */    
    public String toString() {
        return "<" + name + ">";
    }
    
    /**
     * Two states are equal when they have the same name
     */
    public boolean equals(Object obj){
        if (obj instanceof VTMState) {
            VTMState instate = (VTMState)obj;
            return (instate.name.equals(this.name));
        } else {
            return false;
        }
    }
}
