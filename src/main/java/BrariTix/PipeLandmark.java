package BrariTix;

/**
 * Define/Edit landmarks between samples.
 *
 */
public class PipeLandmark extends PipeAbstract {
	public int doOperation() {
		// Always -1, which PipeLine treats as failure when checking dependencies.
		return -1;
	}
}
