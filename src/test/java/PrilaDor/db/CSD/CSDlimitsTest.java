/*
 * Checks that CSDlimits tests a paired spot or an Rspot only against the ranges whose sizing bits
 * are set, and how those bits are set, cleared and printed.
 */
package PrilaDor.db.CSD;

import PrilaDor.db.DbPspot;
import junit.framework.TestCase;

public class CSDlimitsTest extends TestCase {

    private static float[] range(float lo, float hi) {
        return new float[] {lo, hi};
    }

    public void testActiveLimits() {
        CSDlimits limits = new CSDlimits();
        limits.pieLimits = range(10f, 20f);
        limits.mwLimits = limits.rtLimits = limits.mzLimits = range(0f, 100f);
        limits.mnAreaLimits = limits.mnDensLimits = limits.densRangeDiffLimits = range(0f, 100f);
        limits.dPlimits = range(0f, 100f);
        limits.dLlimits = range(0f, 2f);
        limits.relDistLimits = limits.covAreaLimits = limits.covDensLimits = range(0f, 1f);
        limits.nSampleLimits = limits.pValueLimit = range(0f, 1f);

        DbPspot inside = new DbPspot();
        inside.xSmom = 15f;
        inside.dL = 1f;
        DbPspot farOff = new DbPspot();
        farOff.xSmom = 15f;
        farOff.dL = 3f;
        // No bits are set yet, so even dL 3, outside [0,2], passes.
        assertTrue(limits.chkPspotLimits(farOff));

        assertEquals(CSDlimits.LIMITS_PIE | CSDlimits.LIMITS_DL,
                     limits.setSizingBit(CSDlimits.LIMITS_PIE | CSDlimits.LIMITS_DL));
        assertEquals("pIe dL ", CSDlimits.getSizingBitStr(limits.sizingBits));
        // With the pIe and dL bits, xSmom 15 is inside [10,20] and dL 1 inside [0,2], while dL 3
        // fails.
        assertTrue(limits.chkPspotLimits(inside));
        assertFalse(limits.chkPspotLimits(farOff));

        CSDRspot rspot = new CSDRspot();
        rspot.nSpots = 2;
        rspot.spotList = new DbPspot[] {inside, farOff};
        // An Rspot fails when any of its first nSpots spots fails, so dropping to nSpots 1 leaves
        // only the passing spot; null fails.
        assertFalse(limits.chkRspotLimits(rspot));
        rspot.nSpots = 1;
        assertTrue(limits.chkRspotLimits(rspot));
        assertFalse(limits.chkRspotLimits(null));

        assertEquals(CSDlimits.LIMITS_DL, limits.clearSizingBit(CSDlimits.LIMITS_PIE));
        // Clearing with -1 leaves dL set.
        assertEquals(CSDlimits.LIMITS_DL, limits.clearSizingBit(-1));
        assertTrue(limits.toString().indexOf(" dL=[0.0:2.0]\n") > 0);
        assertTrue(limits.toXML().indexOf("<sizingBits>dL </sizingBits>\n<pIeLB>10.0</pIeLB>") > 0);
    }
}
