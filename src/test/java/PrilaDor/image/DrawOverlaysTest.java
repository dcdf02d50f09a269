/*
 * Tests DrawOverlays by drawing into a 60x60 RGB image and reading single pixels back, and by
 * checking the helpers that map between zoomed and unzoomed coordinates. Each test gets a fresh
 * image and Graphics, and tearDown disposes the Graphics.
 */
package PrilaDor.image;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;

import junit.framework.TestCase;

public class DrawOverlaysTest extends TestCase {

    private DrawOverlays draw = new DrawOverlays();
    /**
     * A new TYPE_INT_RGB image is all black, so pixels no mark touches read as Color.black.
     */
    private BufferedImage img = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
    private Graphics g = img.getGraphics();

    protected void tearDown() throws Exception {
        g.dispose();
        super.tearDown();
    }

    private void assertColor(Color color, int x, int y) {
        assertEquals("pixel " + x + "," + y, color.getRGB(), img.getRGB(x, y));
    }

    public void testZoomMapping() {
        // With factor 2 the point (3,4) maps to (6,8) and back; a null point maps to null.
        assertEquals(new Point(6, 8), draw.mapStateToZoom(2, new Point(3, 4)));
        assertEquals(new Point(3, 4), draw.mapZoomToState(2f, new Point(6, 8)));
        assertEquals(60, draw.mapStateToZoom(8, 10));
        assertEquals(10, draw.mapZoomToState(0, 1));
        assertEquals(-1, draw.mapZoomToState(2, -3));
        assertNull(draw.mapStateToZoom(2f, null));
    }

    public void testMarksCoverTheirPixels() {
        // The centre pixel stays black because only the circle's outline is drawn, reaching x 19
        // and 40 on the centre row.
        draw.drawCircle(g, 30, 30, 10, Color.red);
        assertColor(Color.red, 19, 30);
        assertColor(Color.red, 40, 30);
        assertColor(Color.red, 30, 19);
        assertColor(Color.black, 30, 30);

        // The box outline passes x 24 and y 16, and its centre (20,20) stays empty.
        draw.drawBox(g, 2, 10, 10, 4, Color.blue);
        assertColor(Color.blue, 24, 20);
        assertColor(Color.blue, 20, 16);
        assertColor(Color.black, 20, 20);

        draw.drawPlus(g, 2, 45, 45, Color.green);
        assertColor(Color.green, 45, 43);
        assertColor(Color.green, 47, 45);

        Roi roi = new Roi(2, 40, 8, 50, "r", 1);
        draw.drawROIrectangle(g, roi, Color.yellow, 1, 60, 60);
        assertColor(Color.yellow, 8, 45);
        draw.drawROIrectangle(g, 50, 40, 60, 50, Color.cyan, 1, 60, 60);
        assertColor(Color.black, 50, 45);
        draw.drawRoiTickmarks(g, new Roi(50, 2, 58, 12, "t", 2), 1);
        assertColor(Color.magenta, 50, 7);
        assertColor(Color.magenta, 53, 12);
    }

    public void testSlicePlots() {
        char[] samples = new char[64];
        for (int i = 0; i < 64; i++) {
            // In each row of 8 values, column 2 holds 5 and every other column holds 127.
            samples[i] = (char) (i % 8 == 2 ? 5 : 127);
        }
        draw.drawHorizSlice(g, 8, 8, 128, 0, 4, 1, samples);
        assertColor(Color.red, 0, 4);
        assertColor(Color.blue, 0, 1);
        draw.drawVertSlice(g, 8, 8, 128, 2, 0, 1, samples);
        assertColor(Color.red, 2, 0);
        assertColor(Color.blue, 5, 6);
    }
}
