package PrilaDor.db.CSD;

import PrilaDor.table.Table;

/**
 * The shared accession table: one row per sample, with Rsample and Sample columns at least.
 */
public class CSDacc extends CSDglb {
	public static Table acc;
}
