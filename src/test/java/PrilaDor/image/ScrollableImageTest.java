/*
 * JUnit 3 tests for ScrollableImage over a 40x30 RGB image, with a Host whose drawOverLays records
 * what it is handed. JUnit 3 makes a new instance for each test method, so the fields, and with
 * them the zoom state, start fresh in every test. The tests click the zoom buttons held in the
 * scroll pane's corners and check that the corners get a real size inside a packed Frame. They
 * also paint the viewport view to show that drawing goes through the host.
 */
package PrilaDor.image;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

import junit.framework.TestCase;

public class ScrollableImageTest extends TestCase {

    /** The host whose drawOverLays paints the canvas. */
    public static class Host {
        /**
         * Last image and width passed to drawOverLays, read back by testPaintsThroughHost.
         */
        public Image drawnImage;
        public int drawnWidth;

        public void drawOverLays(Graphics g, Image img, int width, int height) {
            drawnImage = img;
            drawnWidth = width;
            // Drawing at the origin keeps source pixel (3,2) at (3,2) of the target graphics.
            g.drawImage(img, 0, 0, null);
        }
    }

    private Host host = new Host();
    private BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
    private ScrollableImage si = new ScrollableImage(img, 100, 80, 40, 30, host, true, true);

    /**
     * Each corner is a JPanel whose first child is the zoom button, and doClick runs its action at
     * once, so the effect can be asserted on the next line.
     */
    private void click(String corner) {
        ((JButton) ((JPanel) si.jsp.getCorner(corner)).getComponent(0)).doClick();
    }

    public void testZoomButtons() {
        Component view = si.jsp.getViewport().getView();
        // At zoom 1, a click at view position (5,5) maps to image point (5,5).
        Point p = si.mapRelXYtoImage(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        assertEquals(new Point(5, 5), p);
        si.mapRelXYtoImage(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 1, false));
        // Upper left is zoom in: one click takes zoom from 1 to 2, and curPixWidth becomes 79,
        // which is 2*40-1, just as 39 is 1*40-1 at zoom 1.
        click(ScrollPaneConstants.UPPER_LEFT_CORNER);
        assertEquals(2, si.zoomValue);
        assertEquals(79, si.curPixWidth);
        // Six more clicks would reach 8, but zoom stops at 6, so 6 is the upper bound.
        for (int i = 0; i < 6; i++) {
            click(ScrollPaneConstants.UPPER_LEFT_CORNER);
        }
        assertEquals(6, si.zoomValue);
        // Six zoom-out clicks from 6 end at 1, the lower bound, and the header views shrink back
        // to 39 and 29, one less than the image's width and height.
        for (int i = 0; i < 6; i++) {
            click(ScrollPaneConstants.UPPER_RIGHT_CORNER);
        }
        assertEquals(1, si.zoomValue);
        assertEquals(39, si.curPixWidth);
        assertEquals(39, si.jsp.getColumnHeader().getView().getPreferredSize().width);
        assertEquals(29, si.jsp.getRowHeader().getView().getPreferredSize().height);
    }

    public void testZoomCornersShowInAFrame() {
        // a pane smaller than the image, so the vertical scroll bar gives "-" its width
        ScrollableImage small = new ScrollableImage(img, 60, 50, 40, 30, host, true, true);
        // Packing lays the pane out so the corners get real sizes, and dispose sits in finally so
        // the native frame is released even when an assertion fails.
        Frame f = new Frame();
        try {
            f.add(small);
            f.pack();
            for (String c : new String[] {ScrollPaneConstants.UPPER_LEFT_CORNER,
                    ScrollPaneConstants.UPPER_RIGHT_CORNER}) {
                Component corner = small.jsp.getCorner(c);
                assertTrue(c, corner.getWidth() > 0 && corner.getHeight() > 0);
            }
        } finally {
            f.dispose();
        }
    }

    public void testPaintsThroughHost() {
        // A marker pixel that shows whether painting copied the image.
        img.setRGB(3, 2, Color.red.getRGB());
        Component view = si.jsp.getViewport().getView();
        // The view was never laid out, so it needs a size before off-screen painting.
        view.setSize(40, 30);
        BufferedImage out = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        Graphics g = out.getGraphics();
        view.paint(g);
        g.dispose();
        assertSame(img, host.drawnImage);
        assertEquals(40, host.drawnWidth);
        assertEquals(Color.red.getRGB(), out.getRGB(3, 2));
        // Pixels come back row by row, so (3,2) sits at index 2*40+3 = 83.
        int[] pixels = si.getPixelDataFromImage(out, 40, 30);
        assertEquals(Color.red.getRGB(), pixels[2 * 40 + 3]);
        // Bytes that decode to no image make the pixel grab fail, and the method reports that
        // failure as null.
        Image broken = java.awt.Toolkit.getDefaultToolkit().createImage(new byte[] {1, 2, 3});
        assertNull(si.getPixelDataFromImage(broken, 40, 30));
    }
}
