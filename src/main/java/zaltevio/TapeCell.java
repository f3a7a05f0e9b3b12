package zaltevio;

/**
 * A cell can contain one character.
 */
public class TapeCell {

    /**
     * null means blank. A cell built from a String may hold more than one character.
     */
    private String content; // the cell content

    /**
     * Creates an empty cell.
     *
     */
    public TapeCell() {
    }

    /**
     * Creates a cell containing only one char.
     * 
     */
    public TapeCell(char c) {
        this.content = Character.toString(c);
    }

    /**
     * Creates a cell containing the string.
     * Usable for initializing cells for input tape.
     * 
     */
    public TapeCell(String content) {
        this.content = new String(content);
    }

    /**
     * Return true if the cell is blank -
     * it means it has no content (printed as star: *)
     * 
     */
    public boolean isBlank() {
        return this.content == null;
    }

    /**
     * Reads the character from tape.
     * 
     */
    public String readChar() throws IllegalAccessException {
        // Callers must check isBlank first or handle this exception, since a blank cell has no
        // character to return.
        if (this.content == null) {
            throw new IllegalAccessException("This cell is empty yet!");
        }
        return this.content;
    }

    /**
     * Writes the character to tape.
     *
     */
    public void writeChar(char c) {
        this.content = Character.toString(c);
    }

    /**
     * Two cells are equal if their content is the same.
     *
     */
    public boolean equals(Object o) {
        // if it is not TapeCell object
        if (!(o instanceof TapeCell)) {
            return false; // then they are obviously different
        } else { // it is TapeCell object
            TapeCell other = (TapeCell) o; // cast it
            // check their contents
            if (other.content == null && this.content == null) {
                // Two blank cells are equal; a blank cell and a filled cell never are.
                return true; // both are null => same
            } else if ((other.content == null && this.content != null) || // one is null, second is not and
                       (other.content != null && this.content == null)) {
                return false;
            } else { // both are filled with strings
                return other.content.equals(this.content);
            }
        }
    }

    /**
     * Returns the representation of the first char of the cell.
     * 
     */
    public String toString() {
        // A multi-character cell prints only its first character here, which keeps one column per
        // cell.
        return toString(0);
    }
    
    /**
     * Returns the string state of the cell: my be tured into an 
     * array of cells. Each call returns:
     *  - star if the cell is blank,
     *  - space if there is no more char in the cell, 
     *  - the asked char char if present
     */
    public String toString(int index)
    {
        if (this.content == null) {
            return "*";
        } else {
            // For column-wise printing: with content "ab", index 0 gives "a", 1 gives "b" and 2 or
            // more gives a space. A blank cell gives "*" for every index.
            if (content.length() > index)
            {
                return Character.toString(this.content.charAt(index));
            }
            else
            {
                return " ";
            }
        }
       
    }
}
