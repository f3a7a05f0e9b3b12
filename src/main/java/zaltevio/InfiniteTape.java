package zaltevio;

import java.util.LinkedList;

/**
 * An infinite tape is a double-linked list of tape cells.
 */
public class InfiniteTape {

    /**
     * Cells in left-to-right order; index 0 is the leftmost cell created so far. The list is raw,
     * so elements are cast to TapeCell when read.
     */
    private LinkedList tape = new LinkedList();
    /**
     * Invariant: 0 <= position < tape.size(), and actCell is normally the cell at this index.
     */
    private int position; // actual position
    private TapeCell actCell; // actual cell

    /**
     * Default constructor - creates empty tape.
     *
     */
    public InfiniteTape() {
        // create empty cell
        this.actCell = new TapeCell();
        this.tape.add(actCell); // add this cell
        this.position = 0; // set position to the cell
    }

    /**
     * Creates an "input" tape.
     * All the cells, except the first and the last one will be filled with the input.
     *
     */
    public InfiniteTape(String content) {
        // With empty content the loop adds nothing, so the tape is two blank cells and the head
        // stands on the second one.
        int size = content.length();
        // add empty cell
        this.tape.add(new TapeCell());
        // create content
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                this.actCell = new TapeCell(content.charAt(i));
                this.tape.add(actCell);
            } else {
                this.tape.add(new TapeCell(content.charAt(i)));
            }
        }
        // add empty cell
        this.tape.add(new TapeCell());
        // Index 0 is the leading blank, so 1 is the first input character; for "ab" the tape is
        // blank, a, b, blank.
        this.position = 1; // move to the first actual cell
        stepHold(); // the head reads the cell at position, a blank one for empty content
    }

    /**
     * Creates a tape (usually output tape) with first blank
     * cell followed by a cell with the content of one character.
     *
     */
    public InfiniteTape(char c) {
        // create empty cell
        this.actCell = new TapeCell();
        this.tape.add(this.actCell); // add it to the tape and move to it

        // create char cell
        this.tape.add(new TapeCell(c));

        // add empty cell
        this.tape.add(new TapeCell());

        // Layout is blank, c, blank with the head on the leading blank.
        this.position = 0; // set position to the first cell
    }

    /**
     * Reads an actual tape cell.
     *
     */
    public TapeCell readCell() {
        return this.actCell;
    }

    /**
     * Rewrites the content of an actual tape cell with the character.
     *
     */
    public void writeCell(char c) {
        this.actCell.writeChar(c);
    }

    /**
     * Completely rewrites an actual tape cell.
     *
     */
    public void writeCell(TapeCell cell) {
        // Replaces the list element only; actCell keeps referring to the previous cell until
        // stepHold or a move reads the list again.
        this.tape.set(this.position, cell);
    }

    /**
     * Moves the position to the left.
     * Adds an empty cell if needed.
     *
     */
    public void stepLeft() {
        // Prepending shifts every index by one, so position stays 0 and now names the new leftmost
        // cell.
        if (this.position == 0) { // there is no cell at the left
            this.actCell = new TapeCell(); // add empty cell to tape and move to it
            this.tape.addFirst(this.actCell);
        } else { // some cells are left
            this.position--; // move left
            this.actCell = (TapeCell) tape.get(this.position); // update actCell
        }
    }

    /**
     * Moves the position to the right.
     * Adds an empty cell if needed.
     *
     */
    public void stepRight() {
        // After the append the new cell sits at the old size, which position++ reaches.
        if (position == tape.size() - 1) { // there is no cell at the right
            this.actCell = new TapeCell(); // add empty cell to tape and move to it
            this.tape.addLast(actCell);
            position++;
        } else { // some cells are right
            this.position++; // move right
            this.actCell = (TapeCell) tape.get(this.position); // update actCell
        }
    }

    /**
     * Don't move the position. 
     *
     */
    public void stepHold() {
        // update actCell
        this.actCell = (TapeCell) tape.get(this.position);
    }

    /**
     * Returns number of the cells of the WHOLE tape - not only from what was
     * actually read.
     *
     */
    public int getLength() {
        // Includes every blank cell added by moving past either end.
        return this.tape.size();
    }

    /**
     * Prints the actual content of the recently used part of the tape.
     *
     */
    public String toString() {
        // the output is accumulated here
        StringBuffer outp = new StringBuffer();
        // walk through the tape and add all cells
        for (Object o : tape) {
            outp.append(o);
        }
        // add lower line
        outp.append("\n");

        // count number of moves
        int cnt = position;
        // print all: the spaces => move the head
        while (cnt-- > 0) {
            // One space per cell left of the head puts the caret under the current cell. For
            // example, cells "*ab*" with position 2 give "*ab*" and then "  ^". This lines up
            // because each cell prints as one character.
            outp.append(" ");
        }
        outp.append("^\n");

        return outp.toString();
    }
}
