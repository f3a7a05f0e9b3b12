/*
 * Runs the machine from the command line: parses the tape count, reads a program file into a
 * SimpleVTMProgram, then compiles and executes it on the input argument and prints the machine's
 * stats. Each nonblank line is one instruction split on single spaces.
 */
package zaltevio;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.LineNumberReader;

/**
 * Just a test class.
 * 
 */
public class Test {

    public static void main(String[] args) {
        if (args.length != 3) {
            System.out.println("Usage VTM\n <numberoftapes>\n <input>\n <prg.file.name>");
            return;
        }

        // number of tapes
        int numt = 1;
        try {
            numt = Integer.parseInt(args[0]);
        } catch (Exception e) {
            System.out.println("Invalid tape number: "+args[0]);
            return;
        }
        
        // an automaton
        VTMachine vtm = new VTMachine(numt);

        // the program
        SimpleVTMProgram prg = new SimpleVTMProgram();

        // turn the program
        try (LineNumberReader lnr = new LineNumberReader(new FileReader(args[2]))) {
            String line = null;
            VTMInstruction i = null;
            // read the file
            while ((line = lnr.readLine()) != null) {
                // eliminate empty lines
                if (line.trim().equals("")) continue;
                // For numt tapes the tokens are: from state at 0, read chars at 1..numt, one
                // ignored token at numt+1, to state at numt+2, write chars at numt+3..2numt+2 and
                // directions from 2numt+3; with numt 1, "q0 a - q1 b R" reads a, goes to q1,
                // writes b, direction R. Only the first char of each read and write token is used.
                String[] oneInstr = line.split(" ");
                
                // create an instruction
                i = new VTMInstruction(vtm);
                // set all the elements
                i.setFromState(new VTMState(oneInstr[0]));
                char[] rd = new char[numt];
                for (int j=0; j<numt; j++)
                {
                    rd[j] = oneInstr[j+1].charAt(0);
                }
                i.setRead(rd);
                i.setToState(new VTMState(oneInstr[numt+2]));
                char[] wr = new char[numt];
                for (int j=0; j<numt; j++)
                {
                    wr[j] = oneInstr[j+numt+3].charAt(0);
                }
                i.setWrite(wr);
                String[] dir = new String[numt];
                for (int j = 0; j < numt; j++) {
                    dir[j] = oneInstr[j+2*numt+3];
                }
                i.setDirection(dir);
                // add the instruction
                prg.addInstruction(i);
            }
        } catch (FileNotFoundException fne) {
            System.out.println("Unable to open program file: "+args[2]);
            return;
        } catch (Exception e) {
            // Not returning here means the instructions added before the bad line are still
            // compiled and run.
            System.out.println("Unable to read program");
        }
        prg.compile();

        // run the simulator
        vtm.exec(prg, args[1]);

        // print the stats
        System.out.println(vtm.getStats());
    }
}
