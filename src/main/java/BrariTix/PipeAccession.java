/*
 * A pipeline step whose operation always returns -1, which Pipe does not count as success.
 */
package BrariTix;

/**
 * Accession samples.
 *
 */
public class PipeAccession extends PipeAbstract {
	public int doOperation() {
		return -1;
	}
}
