package BrariTix;

/**
 * Analyze Composite Sample Database (CSD).
 *
 */
public class PipeCSDMining extends PipeAbstract {
	public int doOperation() {
		// Always -1, which PipeLine treats as failure when checking dependencies.
		return -1;
	}
}
