package BrariTix;

/**
 * Build Composite Sample Database (CSD).
 *
 */
public class PipeBuildCSD extends PipeAbstract {
	public int doOperation() {
		// Always -1, which PipeLine treats as failure when checking dependencies.
		return -1;
	}
}
