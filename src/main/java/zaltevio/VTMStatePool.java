package zaltevio;

import java.util.Vector;

/**
 * This class only used to keep declared states
 **/
public class VTMStatePool {

    private Vector pool;
    private static VTMStatePool stp;

    /**
     * One shared pool, created on the first call.
     */
    static VTMStatePool getInstance() {
        if (stp == null) {
            stp = new VTMStatePool();
            return stp;
        } else {
            return stp;
        }
    }

    private VTMStatePool() {
        pool = new Vector();
    }

    public void addState(VTMState vstate) throws IllegalArgumentException {
        // Duplicates are found by name through VTMState.equals, so a second state with an existing
        // name is rejected.
        if (pool.contains(vstate)) throw new IllegalArgumentException("Already has such a state");
        else pool.add(vstate);
    }

    public boolean containsState(VTMState vstate) {
        return pool.contains(vstate);
    }

    /** Removes the specified object from this Vector. If the object is in this
     * Vector more than once, only the first one is deleted.
     */
    public void removeState(VTMState vstate) {
        pool.remove(vstate);
    }

}
