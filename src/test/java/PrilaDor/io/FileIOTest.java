/*
 * Tests FileIO's text round trip and how it signals failure: writes return a boolean, and reads
 * return the content or null.
 */
package PrilaDor.io;

import java.io.File;

import junit.framework.TestCase;

public class FileIOTest extends TestCase {

    public void testWriteThenRead() throws Exception {
        File f = File.createTempFile("fileio", ".txt");
        f.deleteOnExit();
        assertTrue(FileIO.writeTextFile(f.getPath(), "first\n"));
        // The second write replaces the first instead of appending, as the read shows.
        assertTrue(FileIO.writeTextFile(f.getPath(), "a\tb\nc\n"));
        assertEquals("a\tb\nc\n", FileIO.readTextFile(f.getPath()));
    }

    public void testErrors() {
        // A path in a missing directory fails both ways without throwing.
        assertNull(FileIO.readTextFile("/no/such/dir/file.txt"));
        assertFalse(FileIO.writeTextFile("/no/such/dir/file.txt", "x"));
    }
}
