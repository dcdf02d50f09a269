package PrilaDor.db.CSD;

import PrilaDor.db.DbPspot;

/**
 * CSDlimits
 * Sizing Limits for analysis of Primary 2DE Spots
 */
public class CSDlimits extends CSDglb {

    public static final String VERSION = "1.0";

    // sizing limits parm bitfield definitions
    public static final int LB = 0;

    /**
     * LB and UB are the indices of the lower and upper bound in every limits array below.
     */
    public static final int UB = 1;

    /**
     * Each flag is one bit above the previous one: PIE 0x1, MW 0x2, RT 0x4, MZ 0x8, DL 0x10, DP
     * 0x20, up to P_VALUE 0x2000. Flags can be OR-ed together without overlapping.
     */
    public static final int LIMITS_PIE = 0x0001;

    public static final int LIMITS_MW = LIMITS_PIE << 1;

    public static final int LIMITS_RT = LIMITS_MW << 1;

    public static final int LIMITS_MZ = LIMITS_RT << 1;

    public static final int LIMITS_DL = LIMITS_MZ << 1;

    public static final int LIMITS_DP = LIMITS_DL << 1;

    public static final int LIMITS_REL_DIST = LIMITS_DP << 1;

    public static final int LIMITS_MN_AREA = LIMITS_REL_DIST << 1;

    public static final int LIMITS_MN_DENSITY = LIMITS_MN_AREA << 1;

    public static final int LIMITS_MN_DENS_RANGE = LIMITS_MN_DENSITY << 1;

    public static final int LIMITS_COV_AREA = LIMITS_MN_DENS_RANGE << 1;

    public static final int LIMITS_COV_DENSITY = LIMITS_COV_AREA << 1;

    public static final int LIMITS_N_SAMPLES_PER_COND = LIMITS_COV_DENSITY << 1;

    public static final int LIMITS_P_VALUE = LIMITS_N_SAMPLES_PER_COND << 1;

    /**
     * Starts at 0, so chkPspotLimits accepts every spot until bits are set.
     */
    public int sizingBits = 0;   // active sizing criteria bits

	public float [] pieLimits; 		// pI limits
	public float [] mwLimits;  		// MW limits
	public float [] rtLimits;		// RT limits
	public float [] mzLimits;  		// MZ limits
	public float [] dLlimits;  		// dL limits
	public float [] dPlimits;  		// dP limits
    public float [] relDistLimits;  	// Relative Distance limits
	public float [] mnAreaLimits;  	// mean spot area limits
	public float [] mnDensLimits;   	// mean spot density limits
	public float [] densRangeDiffLimits;   	// spot density range limits
	public float [] covAreaLimits;	// CoV of spot areas limits
	public float [] covDensLimits;   // CoV of spot densities limits
	public float [] nSampleLimits;  	// number of samples/condition limits
	public float [] pValueLimit;    	// p-value limits
    
    public float dPthr;
    public float dLthr;


    /**
     * check pSpot against set sizing limits
     * return true if Limits not active or OK
     *  false on any fail
     * @param pspot
     * @return true == OK, false if some parm limit violated
     */
    public  boolean chkPspotLimits(DbPspot pspot) {
    	// All nine flags are computed before the bit gating. Every array read here must be
    	// non-null and hold at least two entries, even when its bit is clear.
    	float densRangeDiff = pspot.sMaxDens - pspot.sMinDens;
        // Bounds are inclusive on both ends. A NaN value or bound makes the comparison false, so
        // the spot fails if that bit is active.
        boolean flgPie = (pieLimits[LB] <= pspot.xSmom) && (pspot.xSmom <= pieLimits[UB]);
        boolean flgMw = (mwLimits[LB] <= pspot.ySmom) && (pspot.ySmom <= mwLimits[UB]);
        boolean flgRT = (rtLimits[LB] <= pspot.xSmom) && (pspot.xSmom <= rtLimits[UB]);
        boolean flgMZ = (mzLimits[LB] <= pspot.ySmom) && (pspot.ySmom <= mzLimits[UB]);
    	boolean flgMnArea = (mnAreaLimits[LB] <= pspot.sArea) && (pspot.sArea <= mnAreaLimits[UB]);
    	boolean flgMnDens = (mnDensLimits[LB] <= pspot.sDprime) && (pspot.sDprime <= mnDensLimits[UB]);
        boolean flgMnDensRange = (densRangeDiffLimits[LB] <= densRangeDiff) && (densRangeDiff <= densRangeDiffLimits[UB]);
        boolean flgDp = (dPlimits[LB] <= pspot.dP) && (pspot.dP <= dPlimits[UB]);
        boolean flgDl = (dLlimits[LB] <= pspot.dL) && (pspot.dL <= dLlimits[UB]);

        // With no gated bit set, the result stays true. Only these nine bits can change it; the
        // other flags are never checked here.
        boolean res = true;  // assume no rejection bits active

        // gate on active Limit bits
        if (res && ((sizingBits & LIMITS_PIE)!= 0)) {
            res = flgPie;
        }
        if (res && ((sizingBits & LIMITS_RT)!= 0)) {
            res = flgRT;
        }
        if (res && ((sizingBits & LIMITS_MZ)!= 0)) {
            res = flgMZ;
        }
        if (res && ((sizingBits & LIMITS_MW)!= 0)) {
            res = flgMw;
        }
        if (res && ((sizingBits & LIMITS_MN_AREA)!= 0)) {
            res = flgMnArea;
        }
        if (res && ((sizingBits & LIMITS_MN_DENSITY)!= 0)) {
            res = flgMnDens;
        }
        if (res && ((sizingBits & LIMITS_MN_DENS_RANGE)!= 0)) {
            res = flgMnDensRange;
        }
        if (res && ((sizingBits & LIMITS_DP)!= 0)) {
            res = flgDp;
        }
        if (res && ((sizingBits & LIMITS_DL)!= 0)) {
            res = flgDl;
        }

        return res;
    }

     /**
     * check all pSpots in a replication spot against set sizing limits
     * return true if Limits not active or OK
     *  false on any fail
     * @param rspot
     * @return true == OK, false if some parm limit violated
     */
    public boolean chkRspotLimits(CSDRspot rspot) {
        // valid rspot?
        if((rspot == null)||(rspot.nSpots == 0)) {
            return false;
        }
        // One failing primary spot rejects the whole replicate spot. spotList must hold nSpots
        // non-null entries.
        for(int iRspot = 0; iRspot < rspot.nSpots; iRspot++) {
            DbPspot pspot = rspot.spotList[iRspot];
            if(!chkPspotLimits(pspot)) {
                return false;
            }
        }
        return true; 
    }
    
    /**
     * set bits to activate sizing limits 4sort out a subset of the spots
     * @param sizingBitfield of or'ed sizing bit flags LIMITS_*
     * @return sizingBitfield
     */	
	public int setSizingBit(int sizingBitfield) {
        // OR keeps bits already set. Example: 0x1 with LIMITS_DL (0x10) gives 0x11.
        sizingBits |= sizingBitfield;
        return sizingBits;
    }

    /**
     * clear bits to deactivate sizing limits 4sort out a subset of the spots
     * (-1 leaves the bits unchanged)
     * @param sizingBitfield of or'ed sizing bit flags LIMITS_*
     * @return sizingBitfield
     */
	public int clearSizingBit(int sizingBitfield) {
        // -1 has every bit set, and ~(-1) is 0, so clearing it would wipe all bits; it is
        // excluded. Example: 0x11 cleared by 0x1 gives 0x10.
        if((sizingBitfield != -1) && ((sizingBits & sizingBitfield)!= 0)) {
            sizingBits &= ~sizingBitfield;
        }
        return sizingBits;
    }

	/**
	 * get strings of active sizing parms
     * @param sizeBits int sizing Criteria to Parse
	 * @return space-separated names of the active sizing parms
	 */
	public static String getSizingBitStr( int sizeBits) {
		// Names follow bit order, each with a trailing space. Example: LIMITS_PIE|LIMITS_DL gives
		// "pIe dL ". A value of 0 gives "".
		String str = "";
        if((sizeBits & LIMITS_PIE)!= 0) {
            str += "pIe ";
        }
        if((sizeBits & LIMITS_MW)!= 0) {
            str += "MW ";
        }
        if((sizeBits & LIMITS_RT)!= 0) {
            str += "RT ";
        }
        if((sizeBits & LIMITS_MZ)!= 0) {
            str += "MZ ";
        }
        if((sizeBits & LIMITS_DL)!= 0) {
            str += "dL ";
        }
        if((sizeBits & LIMITS_DP)!= 0) {
            str += "dP ";
        }
        if((sizeBits & LIMITS_REL_DIST)!= 0) {
            str += "RelDist ";
        }
        if((sizeBits & LIMITS_MN_AREA)!= 0) {
            str += "MnArea ";
        }
        if((sizeBits & LIMITS_MN_DENSITY)!= 0) {
            str += "MnDensity ";
        }
        if((sizeBits & LIMITS_MN_DENS_RANGE)!= 0) {
            str += "MnDensRange ";
        }
        if((sizeBits & LIMITS_COV_AREA)!= 0) {
            str += "COVarea ";
        }
        if((sizeBits & LIMITS_COV_DENSITY)!= 0) {
            str += "COVdensity ";
        }
        if((sizeBits & LIMITS_N_SAMPLES_PER_COND)!= 0) {
            str += "nSPC ";
        }
        if((sizeBits & LIMITS_P_VALUE)!= 0) {
            str += "pValue ";
        }
        return str;
	}

    /**
     * Reads all fourteen limits arrays, so each must be allocated with both bounds.
     */
    public String toString() {
        String res = " Sizing-Limits\n";
        res += ( " sizingBits=" + getSizingBitStr(sizingBits) + "\n");
        res += ( " pIe=[" + pieLimits[LB] + ":" + pieLimits[UB] + "]\n");
        res += ( " MW=[" + mwLimits[LB] + ":" + mwLimits[UB] + "]\n");
        res += ( " RT=[" + rtLimits[LB] + ":" + rtLimits[UB] + "]\n");
        res += ( " MZ=[" + mzLimits[LB] + ":" + mzLimits[UB] + "]\n");
        res += ( " dL=[" + dLlimits[LB] + ":" + dLlimits[UB] + "]\n");
        res += ( " dP=[" + dPlimits[LB] + ":" + dPlimits[UB] + "]\n");
        res += ( " RelDist=[" + relDistLimits[LB] + ":" + relDistLimits[UB] + "]\n");
        res += ( " MnArea=[" + mnAreaLimits[LB] + ":" + mnAreaLimits[UB] + "]\n");
        res += ( " MnDensity=[" + mnDensLimits[LB] + ":" + mnDensLimits[UB] + "]\n");
        res += ( " MnDensityRange=[" + densRangeDiffLimits[LB] + ":" + densRangeDiffLimits[UB] + "]\n");
        res += ( " COVarea=[" + covAreaLimits[LB] + ":" + covAreaLimits[UB] + "]\n");
        res += ( " COVdensity=[" + covDensLimits[LB] + ":" + covDensLimits[UB] + "]\n");
        res += ( " N-Samples-per-cond=[" + nSampleLimits[LB] + ":" + nSampleLimits[UB] + "]\n");
        res += ( " pValue=[" + pValueLimit[LB] + ":" + pValueLimit[UB] + "]\n");
        return res;
	}

    public  String toTabDelimitedFields() {
        return "";
    }

    public  String toTabDelimitedData() {
        String str = "";

        return str;
    }



    /**
     * sizingBits is written as the names from getSizingBitStr, not as a number. Every limits array
     * must be allocated.
     */
    public String toXML() {
        String res = "<SizingLimits>\n";
        res += "<sizingBits>" + getSizingBitStr(sizingBits) + "</sizingBits>\n";
        res += "<pIeLB>" + pieLimits[LB] + "</pIeLB>\n";
        res += "<pIeUB>" + pieLimits[UB] + "</pIeUB>\n";
        res += "<MWLB>" + mwLimits[LB] + "</MWLB>\n";
        res += "<MWUB>" + mwLimits[UB] + "</MWUB>\n";
        res += "<RTLB>" + rtLimits[LB] + "</RTLB>\n";
        res += "<RTUB>" + rtLimits[UB] + "</RTUB>\n";
        res += "<MZLB>" + mzLimits[LB] + "</MZLB>\n";
        res += "<MZUB>" + mzLimits[UB] + "</MZUB>\n";
        res += "<DLLB>" + dLlimits[LB] + "</DLLB>\n";
        res += "<DLUB>" + dLlimits[UB] + "</DLUB>\n";
        res += "<DPLB>" + dPlimits[LB] + "</DPLB>\n";
        res += "<DPUB>" + dPlimits[UB] + "</DPUB>\n";
        res += "<RelDistLB>" + relDistLimits[LB] + "</RelDistLB>\n";
        res += "<RelDistUB>" + relDistLimits[UB] + "</RelDistUB>\n";
        res += "<MnAreaLB>" + mnAreaLimits[LB] + "</MnAreaLB>\n";
        res += "<MnAreaUB>" + mnAreaLimits[UB] + "</MnAreaUB>\n";
        res += "<MnDensityLB>" + mnDensLimits[LB] + "</MnDensityLB>\n";
        res += "<MnDensityUB>" + mnDensLimits[UB] + "</MnDensityUB>\n";
        res += "<MnDensityRangeLB>" + densRangeDiffLimits[LB] + "</MnDensityRangeLB>\n";
        res += "<MnDensityRangeUB>" + densRangeDiffLimits[UB] + "</MnDensityRangeUB>\n";
        res += "<COVareaLB>" + covAreaLimits[LB] + "</COVareaLB>\n";
        res += "<COVareaUB>" + covAreaLimits[UB] + "</COVareaUB>\n";
        res += "<COVdensityLB>" + covDensLimits[LB] + "</COVdensityLB>\n";
        res += "<COVdensityUB>" + covDensLimits[UB] + "</COVdensityUB>\n";
        res += "<N-Samples-per-cond-LB>" + nSampleLimits[LB] + "</N-Samples-per-cond-LB>\n";
        res += "<N-Samples-per-cond-UB>" + nSampleLimits[UB] + "</N-Samples-per-cond-UB>\n";
        res += "<pValueLB>" + pValueLimit[LB] + "</pValueLB>\n";
        res += "<pValueUB>" + pValueLimit[UB] + "</pValueUB>\n";

        res += "</SizingLimits>\n";
        return res;
    }
}
