/*
 * Holds one spot's shared state: a pair of samples (dbRsample and dbSample) with their indexes, a
 * mask of flag bits, number and code values, two float values and links to other spots that chain
 * spots into lists. The constructors and setDbSamples fill in the sample pair. copyBaseValues
 * copies state from another spot, with or without its links. swapBaseValues and
 * copyRsampleToSampleBaseValues rearrange the pair, and verifyNotCircularSSFlist walks the
 * nextSpot chain to catch a loop.
 */
package PrilaDor.db;

import PrilaDor.misc.Util;

import java.awt.Color;

public class DbBaseSpot {

	public static final String  VERSION                   = "1.2";

	// Bit flags kept in bitFeatures
	public static final int     BF_ISVALIDSPOT            =   1;  // "is a valid spot"
	/**
	 * Each flag has its own bit, so several can be set together, e.g. BF_FAILED_T1AREA plus
	 * BF_FAILED_T2DENSITY gives 2 | 16 = 18, and each flag is tested with (bitFeatures & flag) !=
	 * 0.
	 */
	public static final int BF_FAILED_T1AREA              =   2; //1 << 1
	public static final int BF_FAILED_T2AREA              =   4; //1 << 2
	public static final int BF_FAILED_T1DENSITY           =   8; //1 << 3
	public static final int BF_FAILED_T2DENSITY           =  16; //1 << 4
	public static final int BF_FAILED_T1DENSRANGE         =  32; //1 << 5
	public static final int BF_FAILED_T2DENSRANGE         =  64; //1 << 6
	public static final int BF_FAILED_SXSYR1RANGE         = 128; //1 << 7
	public static final int BF_FAILED_SXSYR2RANGE         = 256; //1 << 8
	public static final int BF_DISPLAY_SPOT               = 512; //1 << 9

	public static final int    MAX_SPOT_SUBLIST_SIZE = 30;

	// Display colors for the spot types
	public static Color SPCOLOR                 = Color.red;
	/**
	 * These colors are static but not final, so reassigning one changes it for every user of the
	 * class.
	 */
	public static Color PPCOLOR                 = Color.magenta;
	public static Color APCOLOR                 = Color.green;
	public static Color USCOLOR                 = Color.orange;
	public static Color EPCOLOR                 = Color.yellow;
	public static Color CPCOLOR                 = Color.gray;
	public static Color LMCOLOR                 = Color.blue;
	public static Color LMSETCOLOR              = Color.orange;
	public static Color SPOTBOXCOLOR            = Color.cyan;
	public static Color RSPOTCOLOR              = Color.red;

	// Spot feature selectors
	public static final int SPOT_FEATURE_AREA        = 1;
	public static final int SPOT_FEATURE_DENSITY     = 2;
	public static final int SPOT_FEATURE_DENS_PRIME  = 3;
	public static final int SPOT_FEATURE_DENS_PCT    = 4;
	public static final int SPOT_FEATURE_VOLUME      = 5;
	public static final int SPOT_FEATURE_MEAN_DENSITY= 6;
	public static final int SPOT_FEATURE_MAX_DENS    = 7;
	public static final int SPOT_FEATURE_MIN_DENS    = 8;
	
	public static final int RSAMPLE    = 0;
	public static final int SAMPLE     = 1;
	
	// Spot type codes
	public static final int US  = 0;
	public static final int SP  = 1;
	public static final int PP  = 2;
	public static final int AP  = 3;
	public static final int EP  = 4;
	public static final int CP  = 5;
	public static final int GS  = 6;

	public static final int LM  = 7;
	
	public int idxSample;
	public int idxRsample;

	public DbSample dbRsample = null;
	public DbSample dbSample  = null;

	public int nSample;
	/**
	 * Stays -1 until a number is assigned or copied in.
	 */
	public int spotNumber = -1;

	public int bitFeatures = 0;

	// Toggled each time swapBaseValues() exchanges the sample and Rsample
	public boolean  swappedRsampleAndSampleFlag = false; 
	
	public String  lmNbrS;
	public int     lmNbrI         = -1;
	public int code;

	public float dP;
	public float dL;

	public DbBaseSpot prevSpot;
	public DbBaseSpot nextSpot;
	public DbBaseSpot nextLMspot;
	public DbBaseSpot bestPairedSpot;
	public DbBaseSpot rSpotNext; 

	public DbBaseSpot() {
	}

	public DbBaseSpot(final DbSample dbSample) {
		this.dbSample = dbSample;
	}

	public DbBaseSpot(final DbSample dbRsample, final DbSample dbSample) {
		this.dbRsample = dbRsample;
		this.dbSample  = dbSample;
	}
	
	public void setDbSamples(final DbSample dbRsample, final DbSample dbSample) {
		this.dbRsample = dbRsample;
		this.dbSample  = dbSample;
	}

	/**
	 * Returns false and changes nothing when refSpot is null. Otherwise it copies the scalar
	 * fields and the sample references, so both spots then point to the same DbSample objects.
	 * swappedRsampleAndSampleFlag is not copied, so this spot keeps its own flag value.
	 */
	public boolean copyBaseValues(final DbBaseSpot refSpot, final boolean copySublinks) {
		
		if ( refSpot == null ) {
			return false;
		}

		nSample       = refSpot.nSample;
		dbRsample     = refSpot.dbRsample;
		dbSample      = refSpot.dbSample;
		idxRsample    = refSpot.idxRsample;
		idxSample     = refSpot.idxSample;
		spotNumber    = refSpot.spotNumber;
		bitFeatures   = refSpot.bitFeatures;

		lmNbrS        = refSpot.lmNbrS;
		lmNbrI        = refSpot.lmNbrI;
		code          = refSpot.code;
		dP            = refSpot.dP;
		dL            = refSpot.dL;
		
		// Without copySublinks this spot keeps its own prevSpot, nextSpot and other links, so it
		// is not tied into refSpot's lists.
		if ( copySublinks ) {
			prevSpot      = refSpot.prevSpot;
			nextSpot      = refSpot.nextSpot;
			nextLMspot    = refSpot.nextLMspot;
			bestPairedSpot= refSpot.bestPairedSpot;
			rSpotNext     = refSpot.rSpotNext;
		}

		return true;
	}
	
	public void swapBaseValues() {
		
		DbSample dbTmpSample;
		
		// Flipping rather than setting the flag means two calls restore both the original pair and
		// the original flag value.
		swappedRsampleAndSampleFlag = ! swappedRsampleAndSampleFlag;

		dbTmpSample = dbSample;
		dbSample    = dbRsample;
		dbRsample   = dbTmpSample;

		// Swap the default indexes as well
		int idxTmpSample = idxSample;
		idxSample  = idxRsample; 
		idxRsample = idxTmpSample;
	}
	
	/**
	 * Both sample references then point to the Rsample, and dbRsample is left as it was. The swap
	 * flag is not touched.
	 */
	public void copyRsampleToSampleBaseValues() {
		dbSample = dbRsample;
		idxSample = idxRsample;
	}
	
	/**
	 * @param firstSpot -- The spot the nextSpot chain starts from
	 * @param listName  -- Pass a name or null to suppress the PR message
	 * @return true if following nextSpot from firstSpot leads back to firstSpot or to any spot
	 * already passed
	 */
	public boolean verifyNotCircularSSFlist(final DbBaseSpot firstSpot, final String listName) {
		
		DbBaseSpot sp;
		DbBaseSpot spLast;
		int iCount;
		boolean isCircularBoolean= false;
		
		// Counts firstSpot as 1. For A -> B -> A: A is recorded and sp becomes B, so the count is
		// 2. B is recorded and sp returns to A, which ends the loop as circular with 2 elements.
		iCount= 1;

		spLast= firstSpot;
		sp = firstSpot;
		// Keys are compared by reference, so only the same spot object returning counts as a loop,
		// whatever equals() would say.
		java.util.IdentityHashMap passed = new java.util.IdentityHashMap();
		
		// A null firstSpot skips the loop and returns false, and a chain that reaches null also
		// returns false.
		while ( sp != null ) {
			passed.put(sp, sp);
			sp= sp.nextSpot;
			// A return to firstSpot, or to a later spot already passed, counts as circular.
			if ( sp == spLast || passed.containsKey(sp) ) {
				isCircularBoolean= true;
				break;
			}
			iCount++;
		}
		
		// The message is written only for a loop and only when listName is not null, so a null
		// name gives a silent check.
		if ( isCircularBoolean && ( listName != null )) {
			Util.appendPRmsg( "DRYROT - sample#" + spLast.nSample + " LM list [" + listName + "] is circular from spot#" + spLast.spotNumber + " with " + iCount + " elements.\n");
		}
		
		return isCircularBoolean;
	}
}
