package BrariTix;

/**
 * Segment raw spots from raw sample in the project.
 *
 */
public class PipeSegment extends PipeAbstract {
	public int doOperation() {
		// Always -1, which PipeLine treats as failure when checking dependencies.
		return -1;
	}
}
