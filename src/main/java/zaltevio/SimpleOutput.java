package zaltevio;

/**
 * Describes a simple output.
 * Objects implementing this interface can be written to (like System.out object).
 */
public interface SimpleOutput {

    /**
     * Receives any object; the implementation decides how to render it, for example via toString.
     */
    public void append(Object obj);
}
