/*
 * Tests DbBoundary, which traces a spot's pixel set into the boundary arrays xb/yb, turns the
 * trace into a chain code, then compresses, smooths and formats that code. Most tests trace a
 * filled 3x3 square through traceSquare. setDefaultSizes changes static sizes shared by all
 * instances, so tearDown puts the defaults back.
 */
package PrilaDor.db;

import java.awt.Point;

import junit.framework.TestCase;

public class DbBoundaryTest extends TestCase {

    protected void tearDown() throws Exception {
        // Passing zeros restores the built-in defaults, as testSetDefaultSizes asserts; the sizes
        // are static, so other tests would otherwise inherit them.
        DbBoundary.setDefaultSizes(0, 0);
        super.tearDown();
    }

    /**
     * Uses true for calcSmoothedArrays.
     */
    private static DbBoundary traceSquare(int width, int height, int left, int top) {
        return traceSquare(width, height, left, top, true);
    }

    private static DbBoundary traceSquare(int width, int height, int left, int top,
                                          boolean calcSmoothedArrays) {
        DbSample smp = new DbSample();
        smp.pixWidth = width;
        smp.pixHeight = height;
        // Pixel i lies at (left + i % 3, top + i / 3); for example i = 4 is the centre (left+1,
        // top+1), so the nine points fill a 3x3 block.
        Point[] pixels = new Point[9];
        for (int i = 0; i < 9; i++) {
            pixels[i] = new Point(left + i % 3, top + i / 3);
        }
        DbBoundary bnd = new DbBoundary(smp);
        bnd.findBoundary(pixels, 9, calcSmoothedArrays);
        return bnd;
    }

    public void testSquareChainCode() {
        DbBoundary bnd = traceSquare(8, 8, 2, 2);
        assertTrue(bnd.cvtBoundaryToChainCode());
        // A 3x3 square has 8 border pixels, and the 9th code closes the loop back to the start, so
        // lth is 9.
        byte[] codes = {0, 0, 6, 6, 4, 4, 2, 2, 2};
        assertEquals(9, bnd.lth);
        for (int k = 0; k < 9; k++) {
            assertEquals(codes[k], bnd.chainCode[k]);
        }
        bnd.compressChainCode();
        // The leading "9,2,2" is lth, x0 and y0, matching the labelled form checked in
        // testRunLengthMaximaAndLines; the false form collapses the runs 0,0 / 6,6 / 4,4 / 2,2,2.
        assertEquals("9,2,2s=R0066442220", bnd.cvChainCode2Str(1, true));
        assertEquals("9,2,2s=Cb0b6b4c2", bnd.cvChainCode2Str(1, false));
        // The expected path shows code 0 adds 1 to x, 6 adds 1 to y, 4 subtracts 1 from x and 2
        // subtracts 1 from y; for example, from (2,2) the first step goes to (3,2).
        int[] path = {3, 2, 4, 2, 4, 3, 4, 4, 3, 4, 2, 4, 2, 3, 2, 2};
        int x = bnd.x0, y = bnd.y0;
        for (int k = 1; k <= 8; k++) {
            Point p = bnd.cvtChainCode_to_nextXY(x, y, k);
            x = p.x;
            y = p.y;
            assertEquals(path[2 * k - 2], x);
            assertEquals(path[2 * k - 1], y);
        }
    }

    /**
     * The spot sits at x 14..16 in a 20x6 image, and then at y 14..16 in a 6x20 image, so
     * coordinates beyond the shorter side must be kept: xb[2] and yb[4] reach 16.
     */
    public void testSpotPastTheShorterSide() {
        DbBoundary bnd = traceSquare(20, 6, 14, 2);
        assertEquals(9, bnd.lth);
        assertEquals(16, bnd.xb[2]);
        bnd = traceSquare(6, 20, 2, 14);
        assertEquals(16, bnd.yb[4]);
    }

    /**
     * An allocation of 4 is smaller than the 9-point trace, yet lth still comes out as 9.
     */
    public void testSetDefaultSizes() {
        DbBoundary.setDefaultSizes(3, 4);
        DbBoundary bnd = traceSquare(8, 8, 2, 2);
        assertEquals(9, bnd.lth);
        assertEquals(3, DbBoundary.smoothingFilterWidth);
        assertTrue(bnd.xb.length < DbBoundary.INITIAL_MAXBND);
        DbBoundary.setDefaultSizes(0, 0);
        assertEquals(DbBoundary.BND_SMOOTHING_FILTER_WIDTH, DbBoundary.smoothingFilterWidth);
        assertEquals(DbBoundary.INITIAL_MAXBND, DbBoundary.maxBndAlloc);
    }

    /**
     * A 90x90 block has 4*90-4 = 356 border pixels, plus 1 for the closing point, giving 357; the
     * 3x3 square gives 8+1 = 9 the same way.
     */
    public void testBoundariesGrowTheirOwnArrays() {
        DbSample smp = new DbSample();
        smp.pixWidth = 100;
        smp.pixHeight = 100;
        Point[] pixels = new Point[90 * 90];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = new Point(5 + i % 90, 5 + i / 90);
        }
        DbBoundary first = new DbBoundary(smp);
        first.resetBnd(true);
        DbBoundary second = new DbBoundary(smp);
        // first was reset before second was built and traces after second, so each instance must
        // grow its own arrays.
        assertEquals(357, second.findBoundary(pixels, pixels.length, true));
        assertEquals(357, first.findBoundary(pixels, pixels.length, true));
    }

    /**
     * Rows and columns 2..4 each span 2..4, the same square as traceSquare(8, 8, 2, 2); the result
     * must match that square's chain code without filling xb.
     */
    public void testRunLengthMaximaAndLines() {
        DbSample smp = new DbSample();
        smp.pixWidth = 8;
        smp.pixHeight = 8;
        int[] left = new int[8], right = new int[8], top = new int[8], bottom = new int[8];
        for (int i = 2; i <= 4; i++) {
            left[i] = 2;
            right[i] = 4;
            top[i] = 2;
            bottom[i] = 4;
        }
        DbBoundary bnd = new DbBoundary(smp);
        bnd.cvtMER_RLMs_to_chainCode(2, 4, 2, 4, left, right, top, bottom);
        assertNull(bnd.xb);
        assertEquals("9,2,2s=Cb0b6b4c2", bnd.cvChainCode2Str(1, false));
        assertEquals("#9,x0=2,y0=2s=R0066442220", bnd.cvChainCode2Str(2, true));

        DbBoundary line = new DbBoundary(smp);
        line.resetBnd(true);
        // Interpolating from (0,0) to (2,4) pushes one point for each y step: 5 points whose x
        // values run 0,0,1,1,2.
        assertEquals(5, bnd.pushXYbndInterpolateLine(line, 0, 0, 2, 4));
        int[] xs = {0, 0, 1, 1, 2};
        for (int i = 0; i < 5; i++) {
            assertEquals(xs[i], line.xb[i]);
            assertEquals(i, line.yb[i]);
        }
        // (2,4) is already the last point, and the expected count stays 5.
        assertEquals(5, line.pushXYboundary(2, 4));
        line.deleteBnd();
        // After deleteBnd there is nothing to format, so the result is null.
        assertNull(line.cvChainCode2Str(1, true));
    }

    public void testSmoothingWrapsOverTheLoop() {
        DbBoundary bnd = traceSquare(8, 8, 2, 2, false); // false keeps the smoothing arrays
        assertTrue(bnd.cvtBoundaryToChainCode());
        assertTrue(bnd.smoothChainCode());
        // The first values, 0.4 and 7.6, mix the leading 0 codes with the trailing 2 codes, which
        // shows the filter treats the boundary as a closed loop.
        float[] smoothed = {0.4f, 7.6f, 0f, 0.8f, 1.2f, 2f, 2.8f, 2f, 1.2f};
        for (int k = 0; k < 9; k++) {
            assertEquals(smoothed[k], bnd.smoothedChainCode[k], 1e-5f);
        }
    }

    public void testSmoothingCopiesShortBoundaries() {
        DbSample smp = new DbSample();
        smp.pixWidth = 8;
        smp.pixHeight = 8;
        DbBoundary bnd = new DbBoundary(smp);
        // Two adjacent pixels give a boundary too short to smooth: smoothChainCode returns false
        // but still fills smoothedChainCode, and entry 1 keeps the raw code 4.
        bnd.findBoundary(new Point[] {new Point(3, 3), new Point(4, 3)}, 2, false);
        assertTrue(bnd.cvtBoundaryToChainCode());
        assertFalse(bnd.smoothChainCode());
        assertEquals(4f, bnd.smoothedChainCode[1], 0f);
    }
}
