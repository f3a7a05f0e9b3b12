/*
 * Checks that a VTMInstruction becomes defined only after all five setters have been called,
 * including the last one, setDirection.
 */
package zaltevio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VTMInstructionTest {

    @Test
    public void definedOnlyOnceAllFivePartsAreSet() {
        VTMInstruction i = new VTMInstruction(new VTMachine(1));
        i.setFromState("q0");
        assertFalse(i.defined);
        i.setRead(new char[] {'a'});
        i.setToState("q1");
        i.setWrite(new char[] {'b'});
        assertFalse(i.defined);
        i.setDirection(new String[] {"R"});
        assertTrue(i.defined);
    }
}
