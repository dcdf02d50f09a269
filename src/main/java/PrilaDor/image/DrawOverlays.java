package PrilaDor.image;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Class DrawOverlays holds methods and functionality for drawing overlay marks
 * for ROI's.
 *
 */

public class DrawOverlays {

  /**
   * The min and max scales of zoom.
   */
  public static final float MAX_ZOOM_MAG_VAL = 6.0f;
  public static final float MIN_ZOOM_MAG_VAL = 0.1f;

  /**
   * Instance variables of the instance of DrawOverlays
   */
  public float maxZoomMagVal = MAX_ZOOM_MAG_VAL;
  public float minZoomMagVal = MIN_ZOOM_MAG_VAL;

  public DrawOverlays() {
    minZoomMagVal = MIN_ZOOM_MAG_VAL;
    maxZoomMagVal = MAX_ZOOM_MAG_VAL;
  }

  public DrawOverlays(float minZoomMagVal, float maxZoomMagVal) {
    this.minZoomMagVal = minZoomMagVal;
    this.maxZoomMagVal = maxZoomMagVal;
  }

  /**
   * Method mapStateToZoom maps an image display state's coodinates into the coordinate system
   * for a zoomed image display.
   *
   * @param zoomMagVal is a multiplier value for the degree of zoom.
   * @param stateCross is the current image coordinates of the feature cross mark.
   * @return p is the Point object with x, y image coordinates that correspond to mouse movement
   * or other interaction.
   */
  public Point mapStateToZoom(float zoomMagVal, Point stateCross) {
    if (stateCross == null) return null;

    int p_x = stateCross.x;
    int p_y = stateCross.y;

    // Clamps the zoom to [minZoomMagVal, maxZoomMagVal]; with the defaults a zoom of 8 becomes 6.0
    // and 0 becomes 0.1. If min is set above max, the result is always max.
    float f = Math.min(Math.max(zoomMagVal, minZoomMagVal), maxZoomMagVal);
    // A factor of exactly 1 returns the coordinates unchanged and skips the float round trip.
    if (f != 1.0) {
      float f_x = (((float) (stateCross.x)) * f);
      float f_y = (((float) (stateCross.y)) * f);
      // Math.round rounds halves up: x=5 at f=0.5 gives 2.5, which becomes 3. Mapping 3 back with
      // f=0.5 gives 6, not 5, so a round trip is not exact for fractional factors.
      p_x = Math.round(f_x);
      p_y = Math.round(f_y);
    }
    Point p = new Point(p_x, p_y);
    return p;
  }

/**
 * Method mapZoomToState maps an image display state's coodinates from the coordinate system
 * for a zoomed image display.
 *
 * @param zoomMagVal is a multiplier value for the degree of zoom.
 * @param stateCross is the current image coordinates of the feature cross mark.
 * @return z is the Point object with x, y image coordinates that correspond to mouse movement
 * or other interaction in the zoomed and scaled coordinate system.
 */


  public Point mapZoomToState(float zoomMagVal, Point stateCross) {
    if (stateCross == null) return null;

    float f = Math.min(Math.max(zoomMagVal, minZoomMagVal), maxZoomMagVal);

    int z_x = stateCross.x;
    int z_y = stateCross.y;
    if (f != 1.0) {
      float zf_x = ((float) stateCross.x / f);
      float zf_y = ((float) stateCross.y / f);
      z_x = Math.round(zf_x);
      z_y = Math.round(zf_y);
    }
    Point z = new Point(z_x, z_y);
    return z;
  }

  public Point mapStateToZoom(int zoomMagVal, Point stateCross) {
    if (stateCross == null) return null;

    int p_x = stateCross.x;
    int p_y = stateCross.y;

    // The int zoom widens to float here, so a zoom of 0 still becomes 0.1 and never divides by
    // zero in the inverse mapping.
    float f = Math.min(Math.max(zoomMagVal, minZoomMagVal), maxZoomMagVal);
    if (f != 1.0) {
      float f_x = (((float) (stateCross.x)) * f);
      float f_y = (((float) (stateCross.y)) * f);
      p_x = Math.round(f_x);
      p_y = Math.round(f_y);
    }
    Point p = new Point(p_x, p_y);
    return p;
  }

/**
 * Method mapZoomToState maps an image display state's coodinates from the coordinate system
 * for a zoomed image display.
 *
 * @param zoomMagVal is a multiplier value for the degree of zoom.
 * @param stateCross is the current image coordinates of the feature cross mark.
 * @return z is the Point object with x, y image coordinates that correspond to mouse movement
 * or other interaction in the zoomed and scaled coordinate system.
 */


  public Point mapZoomToState(int zoomMagVal, Point stateCross) {
    if (stateCross == null) return null;

    float f = Math.min(Math.max(zoomMagVal, minZoomMagVal), maxZoomMagVal);

    int z_x = stateCross.x;
    int z_y = stateCross.y;
    if (f != 1.0) {
      float zf_x = ((float) stateCross.x / f);
      float zf_y = ((float) stateCross.y / f);
      z_x = Math.round(zf_x);
      z_y = Math.round(zf_y);
    }
    Point z = new Point(z_x, z_y);
    return z;
  }

/**
 * Method mapStateToZoom maps a single image coordinate value into the coordinate system
 * for a zoomed image display.
 *
 * @param zoomMagVal is a multiplier value for the degree of zoom.
 * @param val is the image coordinate value; negative values yield -1.
 * @return r is the zoomed coordinate value.
 */
  public int mapStateToZoom(int zoomMagVal, int val) {
    // Any negative value returns the sentinel -1 without scaling. A value of 0 maps to 0.
    if (val <= -1) return -1;

    int r = val;
    float f = Math.min(Math.max(zoomMagVal, minZoomMagVal), maxZoomMagVal);
    if (f != 1.0) {
      r = Math.round(((float) (val)) * f);
    }
    return r;
  }

/**
 * Method mapZoomToState maps a single coordinate value from the coordinate system
 * for a zoomed image display back to image coordinates.
 *
 * @param zoomMagVal is a multiplier value for the degree of zoom.
 * @param val is the zoomed coordinate value; negative values yield -1.
 * @return r is the image coordinate value.
 */
  public int mapZoomToState(int zoomMagVal, int val) {
    // Negative input returns -1, as in the forward mapping, so a -1 passes through both directions
    // unchanged.
    if (val <= -1) return -1;

    float f = Math.min(Math.max(zoomMagVal, minZoomMagVal), maxZoomMagVal);
    int r = val;
    if (f != 1.0) {
      r = Math.round((float) val / f);
    }
    return r;
  }

/**
 * Method drawHorizSlice draws a horizontal line depicting the slice of the image array at the current
 * cross mark location along the (row) y coordinate.
 *
 * @param g is the graphics object on which to paint the components.
 * @param nx is the viewport width in pixels for the drawing window.
 * @param ny is the viewport height in pixels for the drawing window.
 * @param dx is the divisor used to scale the sample values to the plot height.
 * @param stateCross_x is the current image x coordinate of the feature cross mark.
 * @param stateCross_y is the current image y coordinate of the feature cross mark.
 * @param zoomMagVal is the magnitude of zoom to be supplied.
 * @param images is the array of image char type values.
 */

  public void drawHorizSlice(Graphics g, int nx, int ny, int dx, int stateCross_x, int stateCross_y,
             int zoomMagVal, char[] images) {
    // A sample equal to dx spans the full 128-pixel plot height. Larger char values, up to 65535,
    // overshoot the band.
    float yScalingFactor = 128.0f / (float) dx;
    Point stateCross = new Point(stateCross_x, stateCross_y);

    Point zoomCross = mapStateToZoom(zoomMagVal, stateCross);
    int z_y = zoomCross.y;
    // The baseline sits at the vertical middle of the viewport once ny is at least 256. For ny=600
    // the offset is 172, so a zero sample plots at y=300. Below 256 the offset is 0.
    int z_horizOffset = Math.max(ny / 2, 128) - 128;
    // images is read as rows of nx samples, indexed by the zoomed row. It must hold at least
    // (z_y+1)*nx values or the loop throws ArrayIndexOutOfBoundsException.
    int z_cenPixOffset = z_y * nx;

    int lastScaledDatumX = -1;
    int lastScaledDatumY = -1;
    int currScaledDatumX;
    int currScaledDatumY;

    g.setColor(Color.red);
    g.drawLine(0, z_y, nx - 1, z_y);

    g.setColor(Color.blue);
    for (int dxVal = 0; dxVal < nx; ++dxVal) {
      // Larger sample values plot higher, because screen y grows downward.
      currScaledDatumY = z_horizOffset + (int) (128.0f - (yScalingFactor * (float) images[z_cenPixOffset + dxVal]));
      currScaledDatumX = dxVal;

      // A zero-length line draws the single sample pixel. The first sample has no predecessor to
      // connect to.
      g.drawLine(currScaledDatumX, currScaledDatumY, currScaledDatumX, currScaledDatumY);
      // X is never negative inside the loop, so -1 marks only the first iteration.
      if (lastScaledDatumX != -1) {
        g.drawLine(lastScaledDatumX, lastScaledDatumY, currScaledDatumX, currScaledDatumY);
      }

      lastScaledDatumX = currScaledDatumX;
      lastScaledDatumY = currScaledDatumY;
    }

  }

/**
 * Method drawVertSlice draws a vertical line depicting the slice of the image array at the current
 * cross mark location along the (column) x coordinate.
 *
 * @param g is the graphics object on which to paint the components.
 * @param nx is the viewport width in pixels for the drawing window.
 * @param ny is the viewport height in pixels for the drawing window.
 * @param dx is the divisor used to scale the sample values to the plot width.
 * @param stateCross_x is the current image x coordinate of the feature cross mark.
 * @param stateCross_y is the current image y coordinate of the feature cross mark.
 * @param zoomMagVal is the magnitude of zoom to be supplied.
 * @param images is the array of image char type values.
 */

  public void drawVertSlice( Graphics g, int nx, int ny, int dx, int stateCross_x, int stateCross_y,
                             int zoomMagVal, char[] images) {
    Point stateCross = new Point(stateCross_x, stateCross_y);

    Point zoomCross = mapStateToZoom(zoomMagVal, stateCross);
    float xScalingFactor = 128.0f / (float) dx;
    int z_x = zoomCross.x;
    // The plot starts at the horizontal middle once nx is at least 256. A zero sample sits at nx/2
    // and larger values extend to the right.
    int z_vertOffset = Math.max(nx / 2, 128) - 128;

    int lastScaledDatumX = -1;
    int lastScaledDatumY = -1;

    g.setColor(Color.red);
    g.drawLine(z_x, 0, z_x, ny - 1);

    g.setColor(Color.blue);
    for (int dyVal = 0; dyVal < ny; ++dyVal) {
      // The column is the zoomed x. Row dyVal starts at dyVal*nx, so images needs at least ny*nx
      // values.
      int currScaledDatumX = z_vertOffset + (int) (xScalingFactor * (float) images[z_x + (dyVal * nx)]);
      int currScaledDatumY = dyVal;

      g.drawLine(currScaledDatumX, currScaledDatumY, currScaledDatumX, currScaledDatumY);
      if (lastScaledDatumX != -1) {
        g.drawLine(lastScaledDatumX, lastScaledDatumY, currScaledDatumX, currScaledDatumY);
      }
      lastScaledDatumX = currScaledDatumX;
      lastScaledDatumY = currScaledDatumY;
    }
  }


/**
 * Method drawRoiTickmarks
 *
 * @param g is the graphics object on which to paint the components.
 * @param r is the current ROI with tickmark coordinates of a larger rectangle.
 * @param zoomMagVal is the magnitude of zoom to be supplied.
 */
  public void drawRoiTickmarks(Graphics g, Roi r, int zoomMagVal) {
    // Returns early only when all four corners are negative. Each corner below is drawn only when
    // both of its coordinates are non-negative.
    boolean too_big = (r.x1 < 0 && r.y1 < 0 && r.x2 < 0 && r.y2 < 0);
    if (too_big) return;
    int len = 10;
    g.setColor(Color.magenta);
    // Main(upper) tick mark
    if (r.x1 >= 0 && r.y1 >= 0) {
      Point p1 = new Point(r.x1, r.y1);
      p1 = mapStateToZoom(zoomMagVal, p1);
      int x_a = p1.x;
      int y_a = p1.y;
      // The upper tick opens right and down, and the lower tick opens left and up, so together
      // they bracket the ROI.
      g.drawLine(x_a, y_a, x_a, y_a + len); // vertical
      g.drawLine(x_a, y_a, x_a + len, y_a); // horiz
    }

    // Lower tick mark
    if (r.x2 >= 0 && r.y2 >= 0) {
      Point p1 = new Point(r.x2, r.y2);
      Point p2 = mapStateToZoom(zoomMagVal, p1);
      g.drawLine(p2.x, p2.y, p2.x, p2.y - len); //vertical
      g.drawLine(p2.x, p2.y, p2.x - len, p2.y); //horizontal
    }
  }


  /**
   * pp must not be null; only a corner with both coordinates non-negative is drawn.
   */
  public void drawLowerRoiTickmark(Graphics g, Point pp, Color color, int zoomMagVal) {
    int len = 10;
    g.setColor(color);
    // Lower tick mark
    if (pp.x >= 0 && pp.y >= 0) {
      Point p2 = new Point(pp.x, pp.y);
      p2 = mapStateToZoom(zoomMagVal, p2);
      int x_b = p2.x;
      int y_b = p2.y;
      g.drawLine(x_b, y_b, x_b, y_b - len); //vertical
      g.drawLine(x_b, y_b, x_b - len, y_b); //horizontal
    }
  }

/**
 * Method drawROIrectangle
 *
 * @param g is the graphics object on which to paint the components.
 * @param x1 is the Roi point x coordinate of the upper left hand corner.
 * @param y1 is the Roi point y coordinate of the upper left hand corner.
 * @param x2 is the Roi point x coordinate of the lower right hand corner.
 * @param y2 is the Roi point y coordinate of the lower right hand corner.
 * @param color is the current overlay color of the drawing.
 * @param zoomMagVal is the magnitude of zoom to be supplied.
 * @param nx is the viewport width of the display in pixels.
 * @param ny is the viewport height of the display in pixels.
 */
  public void drawROIrectangle(Graphics g, int x1, int y1, int x2, int y2,
                               Color color, int zoomMagVal, int nx, int ny) {
    int left, upper, right, lower, width, height;

    // Bounds are checked in unzoomed coordinates against nx and ny. A degenerate box with x1 == x2
    // or y1 == y2 is still drawn, as a line.
    boolean too_big = (x1 < 0 || x1 > x2 || x2 >= nx || y1 < 0 || y1 > y2 || y2 >= ny);
    if (too_big) return;

    Point p1 = new Point(x1, y1);
    Point p2 = new Point(x2, y2);
    p1 = mapStateToZoom(zoomMagVal, p1);
    p2 = mapStateToZoom(zoomMagVal, p2);

    left = p1.x;
    upper = p1.y;
    right = p2.x;
    lower = p2.y;

    // drawRect covers width+1 pixels, so the frame spans from x1 to x2 inclusive after zoom.
    width = (right - left);
    height = (lower - upper);
    g.setColor(color);
    g.drawRect(left, upper, width, height);
  }

/**
 * Method drawROIrectangle
 *
 * @param g is the graphics object on which to paint the components.
 * @param r is the ROI sized rectangle to be displayed with a frame.
 * @param color is the current overlay color of the drawing.
 * @param zoomMagVal is the magnitude of zoom to be supplied.
 * @param nx is the viewport width of the display in pixels.
 * @param ny is the viewport height of the display in pixels.
 */

  public void drawROIrectangle(Graphics g, Roi r, Color color, int zoomMagVal, int nx, int ny) {

    if (r == null) return;
    int height, width, left, upper;
    boolean too_big = (r.x1 < 0 || r.x1 > r.x2 || r.x2 >= nx || r.y1 < 0 ||
        r.y1 > r.y2 || r.y2 >= ny);
    if (too_big) return;

    Point p1 = new Point(r.x1, r.y1);
    Point p2 = new Point(r.x2, r.y2);
    p1 = mapStateToZoom(zoomMagVal, p1);
    p2 = mapStateToZoom(zoomMagVal, p2);

    left = p1.x;
    upper = p1.y;
    width = p2.x - left;
    height = p2.y - upper;
    g.setColor(color);
    g.drawRect(left, upper, width, height);
  }

/**
 * Method drawROIrectangle
 *
 * @param g is the graphics object on which to paint the components.
 * @param r is the ROI sized rectangle to be displayed with a frame.
 * @param colorIn is the current overlay color of the drawing; black is used when null.
 * @param nx is the viewport width of the display in pixels.
 * @param ny is the viewport height of the display in pixels.
 */

  public void drawROIrectangle(Graphics g, Roi r, Color colorIn, int nx, int ny) {
    // r must not be null. This overload applies no zoom and draws in image coordinates directly.
    if (r.x1 < 0 || r.x1 > r.x2 || r.x2 >= nx ||
        r.y1 < 0 || r.y1 > r.y2 || r.y2 >= ny) {
      return;
    }
    int left = r.x1, upper = r.y1, right = r.x2, lower = r.y2;
    int w = right - left;
    int h = lower - upper;
    if (colorIn != null) {
      g.setColor(colorIn);
    } else {
      g.setColor(Color.black);
    }
    g.drawRect(left, upper, w, h);
  }

/**
 * Method drawBox
 *
 * @param g is the graphics object on which to paint the components.
 * @param zoomMagVal is the magnitude of zoom to be supplied.
 * @param sx is the image x coordinate the feature cross mark.
 * @param sy is the image y coordinate the feature cross mark.
 * @param len is the length of the marks to be drawn.
 * @param color is the current overlay color of the drawing.
 */
  public void drawBox(Graphics g, int zoomMagVal, int sx, int sy, int len, Color color) {
    int zlen = mapStateToZoom(zoomMagVal, len);
    sx = mapStateToZoom(zoomMagVal, sx);
    sy = mapStateToZoom(zoomMagVal, sy);

    // The half-size is at least 1, so the box is never smaller than 3 pixels. For len=10 at zoom
    // 2, zlen=20 and half=10, giving a 21-pixel box. A negative len maps to -1 and falls back to
    // half=1.
    int half = Math.max(3, zlen) / 2;
    if ((len & 0x01) == 0) {
      len += 1;
    }
    g.setColor(color);
    g.drawLine(sx + half, sy - half, sx + half, sy + half);  // right vertical
    g.drawLine(sx - half, sy - half, sx - half, sy + half);  // left vert
    g.drawLine(sx - half, sy - half, sx + half, sy - half);  // top horiz
    g.drawLine(sx - half, sy + half, sx + half, sy + half);  // bottom horiz
  }

  /**
   * Method drawPlus draws a small plus mark at the given (unzoomed) position.
   * @param g is the graphics object on which to paint the components.
   * @param zoomMagVal - magnitude of zoom (not applied)
   * @param cx - x-value of the plus (a plus +)
   * @param cy - y-value of the plus (a plus +)
   * @param color - color of the plus
   */
  public void drawPlus( Graphics g, int zoomMagVal,
                                  int cx, int cy, Color color) {
    // The zoom argument is not applied. The arms are 2 pixels on each side, so the plus spans 5
    // pixels.
    int l = 2;
    g.setColor(color);
    g.drawLine(cx, cy - l, cx, cy + l);
    g.drawLine(cx - l, cy, cx + l, cy);
    return;
  }

  /**
   * Method drawCircle
   *
   * @param g      is the graphics object on which to paint the components.
   * @param circle_cen_col_x is the x-center coordinate
   * @param circle_cen_row_y is the y-center coordinate the circle.
   * @param radius is the radius of the circle.
   * @param color  is the current overlay color of the drawing.
   */
  public void drawCircle(Graphics g, int circle_cen_col_x, int circle_cen_row_y,
                               int radius, Color color) {
    int w = 1; // line thickness
    // The bounding box starts radius+1 before the center and is 2*radius+i pixels wide. For radius
    // 10 at (50,50) and i=1, it runs from 39 with size 21.
    int cx = circle_cen_col_x - radius - 1;
    int cy = circle_cen_row_y - radius - 1;
    g.setColor(color);
    // Each pass draws a ring one pixel larger; with w=1 there is only one pass.
    for (int i = 1; i <= w; i++) {
      g.drawArc(cx, cy, 2 * radius + i, 2 * radius + i, 0, 360);
    }
  }

} // end of class DrawOverlays
