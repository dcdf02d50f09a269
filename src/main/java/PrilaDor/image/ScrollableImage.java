package PrilaDor.image;

import PrilaDor.misc.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class ScrollableImage extends JPanel implements
		MouseListener, MouseMotionListener, KeyListener {
  static final long serialVersionUID = 0;
  
  public boolean NEVER = false;
  public boolean CONSOLE_FLAG = true;
  private final boolean PIXEL_RULERS = false;
  
  // used to reflect user defined OverLay method
  public static final int NBR_INVOKE_PARAMS = 4; // (Graphics, Image, int, int)
  public static final String INVOKE_METHOD_NAME = "drawOverLays";
  public static final float MAX_ZOOM_MAG_VAL = 6.0f;
  public static final float MIN_ZOOM_MAG_VAL = 0.1f;
  public Image displayImg;
  public Image origImg;
  public Image offScreenImg;
  public Point centerPt;
  public Dimension viewPortSize;
  public int xCtr = 0, yCtr = 0;
  public Point curPos;
  public int xObj = 0, yObj = 0;
  
  public int xImg = -1, yImg = -1;
  public int zoomValue = 1;
  
  public int curPixHeight = 0;
  public int curPixWidth = 0;
  public int origPixHeight = 0;
  public int origPixWidth = 0;
  public int oldScrollerWidth;
  public int oldScrollerHeight;
  public int scrollPaneWidth;
  public int scrollPaneHeight;
  public Dimension preferedSize;
  public int preferredWidth = 0;
  public int preferredHeight = 0;
  public int viewWidth;
  public int viewHeight;
  public boolean ctrlMod;
  public boolean shiftMod;
  public boolean ctrlShiftMod;
  public boolean altMod;
  public boolean tickFlagULHC = false;
  public boolean tickFlagLRHC = false;
 
  // these two values compensate for the JScrollPane not beginning at the top/left of overlay
  public int xBase = 0;
  public int yBase = 0;
  
  public ImageCanvas imagePanel;
  public Point scrollPos;
  public JScrollPane jsp = null;
  public Util util;

  private Rule columnView;
  private Rule rowView;
  public Object parentObj;  
  public boolean internalZoomButtonsFlag;
  public boolean scrollerFlag;
  public int maxHorOld, maxVertOld, hPosOld, vPosOld;

  /**
   * ScrollableImage - constructs scrolling wrapper for the image canvas
   * @param srcImg image to display
   * @param width width of the scroll pane
   * @param height height of the scroll pane
   * @param maxImgWidth pixel width of the image
   * @param maxImgHeight pixel height of the image
   * @param invokingObj object whose drawOverLays method paints the canvas
   * @param useInternalZoomButtons adds zoom buttons in the scroll pane corners
   * @param useScrollBars shows scroll bars as needed instead of never
   */
  public ScrollableImage(Image srcImg, int width, int height, int maxImgWidth, int maxImgHeight,
      Object invokingObj, boolean useInternalZoomButtons, boolean useScrollBars) 
      {
    preferredWidth = width;
    preferredHeight = height;
    scrollPaneWidth = width;
    scrollPaneHeight = height;
    origImg = srcImg;
    displayImg = srcImg;
    curPixWidth = maxImgWidth;
    curPixHeight = maxImgHeight;
    origPixHeight = curPixHeight;
    origPixWidth = curPixWidth;
    
    parentObj = invokingObj;
    // This flag must be set before createScroller runs, because createScroller reads it to decide
    // on the corner buttons.
    internalZoomButtonsFlag = useInternalZoomButtons;
    scrollerFlag = useScrollBars;
    imagePanel = new ImageCanvas(maxImgWidth, maxImgHeight);
    
    imagePanel.setPreferredSize(new Dimension(curPixWidth, curPixHeight));
    
    // constructs and configures layout for JScrollPane containing JViewPort that contains Canvas
    jsp = createScroller(imagePanel, width, height, scrollerFlag);
    
    setLayout(new BorderLayout());
    add(jsp, BorderLayout.CENTER);

    jsp.setPreferredSize(new Dimension(width, height)); // containing JScrollPane
    addKeyListener(this);
    imagePanel.addMouseListener(this);
    imagePanel.addMouseMotionListener(this);
    setOpaque(true);
    util = new Util("ScrollableImage");
    tickFlagLRHC = false;
    tickFlagULHC = false;
    curPos = new Point(0, 0);
  } // ScrollableImage()

  /**
   * Only the images are replaced. The pixel sizes keep their old values unless the three-argument
   * overload is used.
   */
  public void resetImage(Image img) {
    displayImg = null;
    origImg = null;
    System.gc();
    displayImg = img;
    origImg = img;
  }
  
  public void resetImage(Image img, int maxImgWidth, int maxImgHeight) {
    // The new sizes become both the current and the original size, so zooming restarts from this
    // image.
    resetImage(img);
    curPixWidth = maxImgWidth;
    curPixHeight = maxImgHeight;
    origPixHeight = curPixHeight;
    origPixWidth = curPixWidth;
  }

 /**
  * configure and setup canvas 
  * @param canv
  * @param scrWidth
  * @param scrHeight
  * @param useScrollBars
  * @return JScrollPane configured to contain JViewPort that contains ImageCanvas
  */
 public JScrollPane createScroller(ImageCanvas canv, int scrWidth,
      int scrHeight, boolean useScrollBars) {
    JScrollPane sp;
    if (useScrollBars) {
      sp = new JScrollPane(canv,
          ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    } else {
      sp = new JScrollPane(canv,
        ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
	    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    }
    
    sp.setViewportBorder(BorderFactory.createLineBorder(Color.black));
    sp.setPreferredSize(new Dimension(scrWidth,scrHeight));
    if (internalZoomButtonsFlag) {
      JPanel zip = new JPanel();
      JButton plusButton = new JButton("+");
      plusButton.setFont(new Font("SansSerif", Font.BOLD, 12));
      Insets margins2 = new Insets(2, 2, 2, 2);
      plusButton.setMargin(margins2);
      zip.add(plusButton);
      plusButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // one step up, at most MAX_ZOOM_MAG_VAL
          if (zoomValue < MAX_ZOOM_MAG_VAL) zoomValue++;
          resizeImageCanvas((float) zoomValue);
        }
      });
      JPanel zim = new JPanel();
      JButton minusButton = new JButton("-");
      minusButton.setFont(new Font("SansSerif", Font.BOLD, 14));
      Insets margins = new Insets(2, 2, 2, 2);
      minusButton.setMargin(margins);
      zim.add(minusButton);
      minusButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // one step down, at least 1
          if (zoomValue > 1) zoomValue--;
          resizeImageCanvas((float) zoomValue);
        }
      });
      // The rulers give the upper corners, which hold the + and - buttons, their size.
      columnView = new Rule(Rule.HORIZONTAL);
      columnView.setPreferredWidth(curPixWidth);
      rowView = new Rule(Rule.VERTICAL);
      rowView.setPreferredHeight(curPixHeight);
      sp.setColumnHeaderView(columnView);
      sp.setRowHeaderView(rowView);
      // The lower-left corner is filled with a grey Corner.
      sp.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, zip);
      sp.setCorner(ScrollPaneConstants.LOWER_LEFT_CORNER, new Corner());
      sp.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, zim);	
    }

    return sp;
  } // createScroller()
 
  // maximum scroll positions of the scroll bars
  public int getMaximumHorizontalSB() {
    int maxXVal;
    JScrollBar hsb = jsp.getHorizontalScrollBar();
    int extent = hsb.getVisibleAmount(); // extent
    int max = hsb.getMaximum();
    // The largest value a scroll bar accepts is maximum minus visible extent. For example, max
    // 1000 and extent 300 give 700, and 0 when the whole view fits.
    maxXVal = (max > extent) ? max - extent : 0;
    return maxXVal;
  }

  public int getMaximumVerticalSB() {
    int maxYVal;
    JScrollBar vsb = jsp.getVerticalScrollBar();
    int extent = vsb.getVisibleAmount(); // extent
    int max = vsb.getMaximum();
    maxYVal = (max > extent) ? max - extent : 0;
    return maxYVal;
  }
  
  public int getHorizontalScrollBarVal() {
    JScrollBar hsb = jsp.getHorizontalScrollBar();
    int hpos = hsb.getValue();
    return hpos;   
  }
  
  public int getVerticalScrollBarVal() {
    JScrollBar vsb = jsp.getVerticalScrollBar();
    int vpos = vsb.getValue();
    return vpos;   
  }
 
  public void setHorizontalScrollBarVal(int hpos) {
    JScrollBar hsb = jsp.getHorizontalScrollBar();
    hsb.setValue(hpos);
  }

  public void setVerticalScrollBarVal(int vpos) {
    JScrollBar vsb = jsp.getVerticalScrollBar();
    vsb.setValue(vpos);
  }

  /**
   * resizeImageCanvas - build ImageCanvas from img at arbitrary zoom value
   */
  public void resizeImageCanvas(float zoomFactor) { 
    int height = Math.round(origPixHeight * zoomFactor);
    int width = Math.round(origPixWidth * zoomFactor);
    // Even results are decremented so both canvas dimensions come out odd, e.g. 100 * 1.5 = 150
    // becomes 149, while 101 stays 101.
    if ((height & 0x1) == 0) height--;
    if ((width & 0x1) == 0) width--;
    resizeImageCanvas(width, height, zoomFactor);  
  }
  
  /**
   * resizeImageCanvas - resize display upon user-specified zoom
   * and update internal vars
   * @param newCanvasWidth
   * @param newCanvasHeight
   * @param zoomFactor
   */
  public void resizeImageCanvas (int newCanvasWidth, int newCanvasHeight, float zoomFactor) {
    if (origImg != null) {
      // store scroller area dimensions	
      oldScrollerWidth = this.scrollPaneWidth;
      oldScrollerHeight = this.scrollPaneHeight;
      
      // calc scroller size as fraction of canvas size
      float sW = 0, sH = 0; // scroller ratios
      // Each ratio divides the smaller size by the larger one, so it stays within 0..1 when width
      // and height compare the same way. For example, scroller 400 and canvas 800 give 0.5.
      if (oldScrollerWidth < newCanvasWidth ) {
        sW = (float)oldScrollerWidth / (float) newCanvasWidth;
        sH = (float)oldScrollerHeight / (float) newCanvasHeight;
      } else {
        sW = (float) newCanvasWidth / oldScrollerWidth;
        sH = (float) newCanvasHeight / oldScrollerHeight;
      }
      
      // if no change return
      if ((sW == 0) && (sH == 0)) return;
      
      int xp = 0, yp = 0;
      if( zoomFactor != 1.0f )
      {
        // The cast truncates toward zero, so xImg 7 at zoom 1.5 gives 10.
        xp = (int)(xImg * zoomFactor); // scale state coordinates (at 1.0) held in xImg
        yp = (int)(yImg * zoomFactor);
      }
      else
      {
        xp = xImg; // state coordinates (at 1.0) held in xImg
        yp = yImg;
      }
    
      // now resize
      imagePanel.setSize(newCanvasWidth, newCanvasHeight); // this zooms whole image
      curPixHeight = newCanvasWidth;
      curPixWidth = newCanvasWidth;
      // Both references to the old scaled image are dropped before collecting, so it can be
      // reclaimed before the new one is built.
      displayImg = null; // release before collecting garbage
      System.gc();
      displayImg = createZoomedImage(origImg, xObj, yObj, newCanvasWidth, newCanvasHeight);
      // Falls back to the unscaled image if scaling yields nothing, so painting always has an
      // image once origImg is set.
      if (displayImg == null) displayImg = origImg;
      
      curPixWidth = newCanvasWidth;
      curPixHeight = newCanvasHeight;
      if (columnView != null) {
        columnView.setPreferredWidth(newCanvasWidth);
        rowView.setPreferredHeight(newCanvasHeight);
      }
      // preferredWidth and preferredHeight hold whatever the size getters of this panel last
      // stored, not necessarily the constructor arguments.
      jsp.setPreferredSize(new Dimension(preferredWidth, preferredHeight));
      revalidate();
      repaint();
	  
    } // endif origImg not null

    System.gc();
  } // resizeImageCanvas()

  /**
   * createZoomedImage  -  returns image scaled to width and height from origImage
   * @param origImage
   * @param width
   * @param height
   * @return scaled image
   */
  public Image createZoomedImage(Image origImage, int xCtr, int yCtr, int width, int height) {
    Image zoomedImage;
 
    // SCALE_FAST trades quality for speed. The scaled size also becomes the current pixel size
    // below.
    zoomedImage = origImage.getScaledInstance(width, height, Image.SCALE_FAST);
    curPixWidth = width;
    curPixHeight = height;
    return zoomedImage;
  } // createZoomedImage()

  /**
   * getPixelDataFromImage - access pixel data from img
   * @param img
   * @param width
   * @param height
   * @return pixel array, or null when grabbing was interrupted or aborted
   */
  public int[] getPixelDataFromImage(Image img, int width, int height) {
   	// Pixels are stored row by row with a scan size of width, so pixel (x,y) sits at index y *
   	// width + x.
   	int pixels[] = new int[width * height]; // pixels represented as int
    PixelGrabber pg = new PixelGrabber(img, 0, 0, width, height, pixels, 0, width);
    boolean done;
    long timeout=500; // milliseconds
    // grabPixels waits up to 500 ms per try, and the loop repeats until every pixel is delivered
    // or the image production is aborted (an image that fails to load is aborted too).
    do {
      try {
        done = pg.grabPixels(timeout); // blocks as 'img' begins to load in background thread
      } catch (InterruptedException ie) {
        img = null;
        // Interruption and an aborted grab both return null instead of a partial array.
        return null;
      }
    } while (!done && (pg.status() & ImageObserver.ABORT) == 0);

    // Only the ABORT bit is tested, so other status flags still return the pixels.
    if ((pg.status() & ImageObserver.ABORT) != 0) {
      img = null;
      return null;
    }
    img = null;
    return pixels;
  } // getPixelDataFromImage()

  // maps state coordinate to zoom at zoomValue
  public  Point mapStateToZoom(float zoomFactor, Point pt) {
    if (pt == null) return null; // pt is in state coordinates
    int x = pt.x, y = pt.y; // default is zoomFactor was 1 or incorrect pt
    float fx, fy, fltZoomVal;
    // verify range 
    fltZoomVal = Math.min(Math.max(zoomFactor, MIN_ZOOM_MAG_VAL), MAX_ZOOM_MAG_VAL);
    if (fltZoomVal != 1) {
      fx = pt.x * fltZoomVal;
      fy = pt.y * fltZoomVal;
      x = Math.round(fx);
      y = Math.round(fy);
    }
    return new Point(x, y);
  } // mapStateToZoom()

  // maps zoomed coordinate to state at zoomValue
  public  Point mapZoomToState(float zoomFactor, Point pt) {
    if (pt == null) return null; // pt is in coordinates of image scaled by zoomValue
    float fxst, fyst, fltZoomVal;
    // verify range 
    fltZoomVal = Math.min(Math.max(zoomFactor, MIN_ZOOM_MAG_VAL), MAX_ZOOM_MAG_VAL);
    int xst = pt.x, yst = pt.y; // default is zoomFactor was 1 or incorrect pt
    if (fltZoomVal != 1) {
      fxst = pt.x / fltZoomVal;
      fyst = pt.y / fltZoomVal;
      xst = Math.round(fxst);
      yst = Math.round(fyst);
    }
    return new Point(xst, yst);
  } // mapZoomToState()  
  public  Point mapStateToZoom(int zoomFactor, Point pt) {
    if (pt == null) return null; // pt is in state coordinates
    int x = pt.x, y = pt.y; // default is zoomFactor was 1 or incorrect pt
    float fx, fy, fltZoomVal;
    // verify range 
    fltZoomVal = Math.min(Math.max(zoomFactor, MIN_ZOOM_MAG_VAL), MAX_ZOOM_MAG_VAL);
    if (fltZoomVal != 1) {
      fx = pt.x * fltZoomVal;
      fy = pt.y * fltZoomVal;
      x = Math.round(fx);
      y = Math.round(fy);
    }
    return new Point(x, y);
  } // mapStateToZoom()

  // integer zoomFactor version
  public  Point mapZoomToState(int zoomFactor, Point pt) {
    if (pt == null) return null; // pt is in coordinates of image scaled by zoomValue
    float fxst, fyst, fltZoomVal;
    // verify range 
    fltZoomVal = Math.min(Math.max(zoomFactor, MIN_ZOOM_MAG_VAL), MAX_ZOOM_MAG_VAL);
    int xst = pt.x, yst = pt.y; // default is zoomFactor was 1 or incorrect pt
    if (fltZoomVal != 1) {
      fxst = pt.x / fltZoomVal;
      fyst = pt.y / fltZoomVal;
      xst = Math.round(fxst);
      yst = Math.round(fyst);
    }
    return new Point(xst, yst);
  } // mapZoomToState()
  
  @Override
  public Dimension getMaximumSize() {
    // Each size getter also overwrites preferedSize, preferredWidth and preferredHeight as a side
    // effect.
    preferedSize = new Dimension(curPixWidth, curPixHeight);
    preferredWidth = curPixWidth;
    preferredHeight = curPixHeight;
    return preferedSize;
  }

  @Override
  public Dimension getMinimumSize() {
    preferedSize = new Dimension(scrollPaneWidth, scrollPaneHeight);
    preferredWidth = scrollPaneWidth;
    preferredHeight = scrollPaneHeight;
    return preferedSize;
  }

  @Override
  public Dimension getPreferredSize() {
    preferedSize = new Dimension(scrollPaneWidth, scrollPaneHeight);
    preferredWidth = scrollPaneWidth;
    preferredHeight = scrollPaneHeight;
    return preferedSize;
  }

  /**
   * mapRelXYtoImage - must account for zoom - maps event-relative (mouse) x,y to current image coordinates
   * @param me
   * @return image coordinates of the event
   */
  public final Point mapRelXYtoImage(MouseEvent me) {
    int x = me.getX();
    int y = me.getY();
    Point p = new Point(x,y);
    // zoomValue is an int, so the int overload applies. At its default of 1, x = 5 maps to 5.
    Point mappedPt = mapZoomToState(zoomValue, p);
    int xm = mappedPt.x; // state coords
    int ym = mappedPt.y;

    // Each mapped mouse event also records the modifier keys held during it.
    int mods = me.getModifiers();
    altMod= ((mods & InputEvent.ALT_MASK) != 0);
    ctrlMod = ((mods & InputEvent.CTRL_MASK) != 0);
    shiftMod = ((mods & InputEvent.SHIFT_MASK) != 0);
    ctrlShiftMod = ctrlMod && shiftMod;
     
    // The base offsets are added after conversion to state coordinates, so they are in unzoomed
    // pixels.
    xImg = xm + xBase; // compensate for when canvas is smaller than scrollpane
    yImg = ym + yBase;
    return new Point(xImg, yImg);
  }

  /**
   * setObjPosition
   * @param x WRT UL HC of zoomed image
   * @param y
   */
  public void setObjPosition(int x, int y) {
    Point p = new Point(x,y);
    // xObj and yObj are stored in state (zoom 1.0) coordinates and passed to createZoomedImage on
    // each resize.
    Point mappedPt = mapZoomToState(zoomValue, p);
    xObj = mappedPt.x; // translate to state coords
    yObj = mappedPt.y;
  }

  @Override
  protected void paintComponent(Graphics g) {  
  }

  public void mousePressed(MouseEvent e) {
    Container parent = this.getParent();
    if (parent != null) {
      repaint();
      parent.dispatchEvent(e);
    }
  }

  public void mouseDragged(MouseEvent e) {
    Container parent = this.getParent();
    if (parent != null) {
      parent.dispatchEvent(e);
    }
  }
  
  public void mouseClicked(MouseEvent e) {
    Container parent = this.getParent();
    if (parent != null) {
      parent.dispatchEvent(e);
    }
  }

  public void mouseEntered(MouseEvent e) {
    Container parent = this.getParent();
    if (parent != null) {
      parent.dispatchEvent(e);
    }
  }

  public void mouseExited(MouseEvent e) {
    Container parent = this.getParent();
    if (parent != null) {
      parent.dispatchEvent(e);
    }
  }

  public void mouseReleased(MouseEvent e) {
    Container parent = this.getParent();
    if (parent != null) {
      parent.dispatchEvent(e);
    }
  }

  public void mouseMoved(MouseEvent e) {
    Container parent = this.getParent();
    if (parent != null) {
      parent.dispatchEvent(e);
    }
  }

  public void keyPressed(KeyEvent e) {
    Container parent = this.getParent();
    if (parent != null) {
      parent.dispatchEvent(e);
    }
  }

  public void keyReleased(KeyEvent e) {
   }

  public void keyTyped(KeyEvent e) {
  }

  // ruler for vertical and horizontal
  private class Rule extends JComponent {
    static final long serialVersionUID = 0;
    
    public final int SCREEN_RESOLUTION
          = Toolkit.getDefaultToolkit().getScreenResolution(); 
    public static final int HORIZONTAL = 0; 
    public static final int VERTICAL = 1; 
    public static final int SIZE = 30; 
    public int orientation; 
    private int increment; 
    private int units; 

    public Rule(int orientation) { 
      this.orientation = orientation; 
      setIncrementAndUnits(); 
    } 

    private void setIncrementAndUnits() { 
      // Tick spacing is the screen resolution in dots per inch.
      units = SCREEN_RESOLUTION;
      increment = units; 
    } 

    public int getIncrement() { 
      return increment; 
    } 

    public void setPreferredHeight(int ph) { 
      setPreferredSize(new Dimension(SIZE, ph)); 
    } 

    public void setPreferredWidth(int pw) { 
      setPreferredSize(new Dimension(pw, SIZE)); 
    } 

    @Override
    protected void paintComponent(Graphics g) { 
      // Fill clipping area with light gray.
      Rectangle drawHere = g.getClipBounds();
      g.setColor(new Color(200,200,200));
      g.fillRect(drawHere.x, drawHere.y, drawHere.width, drawHere.height);
      
      // Do the ruler labels in a small font that's black.
      g.setFont(new Font("SansSerif", Font.BOLD, 9));
      g.setColor(Color.black);

      int labelSpacer = 14;
      int smallTickSpacer = 7;
      int bigTickSpacer = 10;

      String label = null;
      int start = 0, end = 0, tickLength = 0;
      if (orientation == HORIZONTAL) { 
        // start rounds down to a multiple of increment, and end lies one increment past the clip.
        // For increment 96 and clip x 150, width 100, this gives start 96 and end 288.
        start = (drawHere.x / increment) * increment; 
        end = ((drawHere.x + drawHere.width) / increment + 1) * increment; 
      } else { 
        start = (drawHere.y / increment) * increment; 
        end = ((drawHere.y + drawHere.height) / increment + 1) * increment; 
      } 

      // caption at the origin, then ticks start one increment later
      if (start == 0) {  
        label = "Pixels";
        tickLength = bigTickSpacer;
        if (orientation == HORIZONTAL) {
  	  g.drawLine(0, SIZE - 1, 0, SIZE - tickLength - 1);
          g.drawString(label + "(x)", 2, (labelSpacer + 7));
        }
        else {
  	  g.drawLine(SIZE - 1, 0, SIZE - tickLength - 1, 0);
          g.drawString(label + "(y)", 0, 10);
	}
        start = increment;
      }

      for(int i = start; i < end; i += increment) { 
        // labelled big ticks at multiples of units
        if (((i % units) == 0)){
          tickLength = bigTickSpacer;
          // With increment equal to units, every tick is a multiple of units. Labels count in
          // hundreds, e.g. 96 becomes "100" and 192 becomes "200".
          label = Integer.toString((i/units)*100);
	} else {
          tickLength = smallTickSpacer;
	  label = null;
        }

        if (tickLength != 0) {
          if (orientation == HORIZONTAL) {
	    g.drawLine(i, SIZE - 1, i, SIZE - tickLength - 1);
            if (label != null) {
	      g.drawString(label, i - 3, (labelSpacer + 7));
	    } 
          } else {
	    g.drawLine(SIZE - 1, i, SIZE - tickLength - 1, i);
            if (label != null) {
	      g.drawString(label, 9, i + 3);
	    } 
	  }
        }
      } 
    } 

  } 

  private class Corner extends JComponent {
    static final long serialVersionUID = 0;
  
    @Override
    protected void paintComponent(Graphics g) {
      g.setColor(new Color(100,100,100));
      g.fillRect(0,0,this.getWidth(),this.getHeight());
    }
  } 

  private class ImageCanvas extends JComponent 
		   implements MouseListener, MouseMotionListener,
			      KeyListener {
    static final long serialVersionUID = 0;
    public int preferredWidth = 0;
    public int preferredHeight = 0;
    public Dimension preferedSize;
    public int paintCtr = 0;
    public Class[] objParams;
    public Object[] objInstance;
    
    public ImageCanvas (int width, int height) {  
      super();
      preferredWidth  = width;
      preferredHeight = height;
      objParams = new Class[NBR_INVOKE_PARAMS];
      objInstance = new Object[NBR_INVOKE_PARAMS];
      // parameter types of the overlay method
      objParams[0] = Graphics.class;		
      objParams[1] = Image.class;
      objParams[2] = Integer.TYPE;
      objParams[3] = Integer.TYPE;

      addKeyListener(this);
      addMouseMotionListener(this);
      addMouseListener(this);
    } 
    
    @Override
    public Dimension getMaximumSize() {
      preferedSize = new Dimension(curPixWidth, curPixHeight);
      preferredWidth = curPixWidth;
      preferredHeight = curPixHeight;
      return preferedSize;
    }

  @Override
  public Dimension getMinimumSize() {
    preferedSize = new Dimension(curPixWidth, curPixHeight);
    preferredWidth = curPixWidth;
    preferredHeight = curPixHeight;
    return preferedSize;
  }

  @Override
  public Dimension getPreferredSize() {
    preferedSize = new Dimension(curPixWidth, curPixHeight);
    preferredWidth = curPixWidth;
    preferredHeight = curPixHeight;
    return preferedSize;
  }

  /**
   * Calls the named method on objClass reflectively with the given parameter types and arguments.
   */
  public void invoke(Object objClass, String method, Class[] params, Object[] objs) {
    Method meth = null; // inits needed to suppress compiler error
    Class cls = (objClass == null) ? null : objClass.getClass();
    try { 
      if (cls == null) return; 
      // getDeclaredMethod finds only a method declared on the parent object's own class, with
      // exactly the (Graphics, Image, int, int) signature. Inherited overlay methods are not
      // found.
      meth = cls.getDeclaredMethod(method, params);
      if (meth == null) return;
    } catch (NoSuchMethodException e) {
      System.out.println("ScrollableImage:invoke() method not found or null class");
      e.printStackTrace();
    }
    
    // Lookup failures are printed rather than thrown, so a paint with no overlay method simply
    // draws nothing.
    if ((meth == null) || (objClass == null)) {
      System.out.println("ScrollableImage:invoke():method or objClass is null");
      return;
    }

    try { 
      meth.invoke(objClass, objs); 
    } catch (IllegalAccessException e) { 
      e.printStackTrace(); 
    }
    catch (InvocationTargetException e) { 
      // Exceptions thrown inside the overlay method are unwrapped and printed, and painting
      // carries on.
      e.getTargetException().printStackTrace(); 
    }
  }

  // painting is delegated to the parent object's overlay method
  @Override
  protected void paintComponent(Graphics g) {
      // The argument array is reused on every paint. preferredWidth and preferredHeight here are
      // the canvas's own fields, refreshed from curPixWidth and curPixHeight by its size getters.
      objInstance[0] = g;	
      objInstance[1] = displayImg;
      // int arguments travel boxed, and reflection unboxes them to match the Integer.TYPE
      // parameter types.
      objInstance[2] = new Integer(preferredWidth);
      objInstance[3] = new Integer(preferredHeight);
      invoke(parentObj, INVOKE_METHOD_NAME, objParams, objInstance);
  }

  public void mousePressed(MouseEvent e) {
    int x = e.getX();
    int y = e.getY();
    ScrollableImage.this.setObjPosition(x,y);
    // The canvas is the view of a JViewport inside the JScrollPane, so two getParent() steps reach
    // the scroll pane, which receives the event.
    Container parent = this.getParent().getParent();
    if (parent != null) {
      repaint();
      parent.dispatchEvent(e);
    }
  }

  public void mouseClicked(MouseEvent e) {
    Container parent = this.getParent().getParent();
    if (parent != null) {
      parent.dispatchEvent(e);
    }
  }

  public void mouseReleased(MouseEvent e) {
    Container parent = this.getParent().getParent();
    if (parent != null) {
      parent.dispatchEvent(e);
    }
  }

  public void mouseDragged(MouseEvent e) {
    int x = e.getX();
    int y = e.getY();
    ScrollableImage.this.setObjPosition(x,y);
    Container parent = this.getParent().getParent();
    if (parent != null) {
      parent.dispatchEvent(e);
    }
  }

  public void mouseEntered(MouseEvent e) {
    Container parent = this.getParent().getParent();
    if (parent != null) {
      parent.dispatchEvent(e);
    }
  }

  public void mouseExited(MouseEvent e) {
    Container parent = this.getParent().getParent();
    if (parent != null) {
      parent.dispatchEvent(e);
    }
  }

  public void mouseMoved(MouseEvent e) {
  Container parent = this.getParent().getParent();
  if (parent != null) {
    parent.dispatchEvent(e);
  }
}

  public void keyPressed(KeyEvent e) {
    Container parent = this.getParent().getParent();
    if (parent != null) {
      parent.dispatchEvent(e);
    }
  }

  public void keyReleased(KeyEvent e) {
   }

  public void keyTyped(KeyEvent e) {
  }
  
} // ImageCanvas
 
} // ScrollableImage
