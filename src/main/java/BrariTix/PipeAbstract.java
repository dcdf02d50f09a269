package BrariTix;

/**
 * Keeps a pipe's label, previous pipe and status; subclasses write doOperation.
 */
public abstract class PipeAbstract implements Pipe {
    private String label;
    private String previousPipe;
    /**
     * 0 until a pipe sets it; a positive status counts as success.
     */
    protected int status = 0;

    public int getStatus() {
        return status;
    }

    public String getPreviousPipe() {
        return previousPipe;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPreviousPipe(String previousPipe) {
        this.previousPipe = previousPipe;
    }
}
