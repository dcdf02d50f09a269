package PrilaDor.db.CSD;

import PrilaDor.db.DbPairSamples;
import PrilaDor.db.DbSample;

/**
 * Shared state of the composite sample database (CSD), read by the CSD classes.
 */
public class CSDglb {
	public static int nSamplesDB = 0;
	public static DbSample[] dbSamplesListDB;
	public static int nSPFlistsDB = 0;
	public static DbPairSamples[] dbSPFlistsDB;
	public static CSDacc csdAcc;

	// debug selectors, -1 = off
	public static int dBugLMsetNbr = -1;
	public static int dBugRspotNbr = -1;
	public static int dBugPspotNbr = -1;
}
