package BrariTix;

/**
 * One step of a PipeLine, registered under its class name.
 */
public interface Pipe {
    /**
     * Runs the step; a positive result is success.
     */
    public int doOperation();

    public int getStatus();

    /**
     * @return class name of the previous pipe, or null at the start node
     */
    public String getPreviousPipe();

    public String getLabel();
}
