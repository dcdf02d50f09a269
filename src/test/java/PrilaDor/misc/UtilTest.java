/*
 * Tests Util's number formatting and parsing, and its 1-based access to comma-separated arguments.
 */
package PrilaDor.misc;

import junit.framework.TestCase;

public class UtilTest extends TestCase {

    public void testNumberConversions() {
        assertEquals("12.3", Util.cvf2s(12.345f, 1));
        // 1.25 rounds up to 1.3 at one decimal.
        assertEquals("1.3", Util.cvf2s(1.25f, 1));
        assertEquals("0.000", Util.cvf2s(0f, 3));
        assertEquals(-100, Util.cvs2i(" -100 "));
        // Unparseable or null input yields 0 instead of an exception.
        assertEquals(0, Util.cvs2i("x"));
        assertEquals(0, Util.cvs2i(null));
        assertEquals(0.01f, Util.cvs2f(".01"), 0f);
        assertEquals(0f, Util.cvs2f(""), 0f);
    }

    public void testCommaSeparatedArgs() {
        // Arguments count from 1, and asking past the end gives an empty string.
        assertEquals("3", Util.getNthCommaSeparatedArg("slow,3", 2));
        assertEquals("", Util.getNthCommaSeparatedArg("slow,3", 3));
        assertEquals("", Util.getNthCommaSeparatedArg(null, 1));
        assertEquals("fast,3", Util.replaceNthCommaSeparatedArg("slow,3", 1, "fast"));
        // Replacing past the end pads with empty fields, so "1.5" becomes "1.5,,x".
        assertEquals("1.5,,x", Util.replaceNthCommaSeparatedArg("1.5", 3, "x"));
    }
}
