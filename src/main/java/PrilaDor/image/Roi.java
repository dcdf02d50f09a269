/*
 * Holds one named, coded rectangular region by its corner indices, where -1 marks an unset corner,
 * plus a display flag and a color. Corners are set by a constructor or the setters, then isValid
 * and isXYinROI test them and getROIStr formats them.
 */
package PrilaDor.image;

import java.awt.Color;

public class Roi {
  public boolean showRoiFlag = false;
  public String roiName;
  public int x1 = -1;
  public int y1 = -1;
  public int x2 = -1;
  public int y2 = -1;
  
  /**
   * This counter is shared by all instances; only the name-only and no-argument constructors
   * advance it, so the first such Roi gets code 1.
   */
  public static int roiIDctr = 0;
  public int roiCode;
  public Color color; 


  public Roi(int x1, int y1, int x2, int y2, String roiName, int roiCode,Color color, boolean showRoiFlag) {
    this.x1 = x1;
    this.x2 = x2;
    this.y1 = y1;
    this.y2 = y2;
    this.roiName = roiName;
    this.roiCode=roiCode;
    this.color=color;
    this.showRoiFlag = showRoiFlag;
  }

  /**
   * Leaves color null and showRoiFlag false, while the name-based constructors default the color
   * to black.
   */
  public Roi(int x1, int y1, int x2, int y2, String roiName, int roiCode) {
    this.x1 = x1;
    this.x2 = x2;
    this.y1 = y1;
    this.y2 = y2;
    this.roiName = roiName;
    this.roiCode=roiCode;
  }

  public Roi(String roiName, int roiCode, boolean showRoiFlag) {
    this.roiName = roiName;
    this.roiCode = roiCode;
    this.color = Color.black;
    this.showRoiFlag = showRoiFlag;
  }

  public Roi(String roiName, int roiCode) {
    this.roiName = roiName;
    this.roiCode = roiCode;
    this.color = Color.black;
    this.showRoiFlag = false;
  }

  public Roi(String roiName) {
    this.roiName = roiName;
    this.roiCode = ++roiIDctr;
    this.color = Color.black;
    this.showRoiFlag = false;
  }

  public Roi() {
    this.roiName = null;
    this.roiCode = ++roiIDctr;
    this.color = Color.black;
    this.showRoiFlag = false;
  }


  public void setRoiName(String roiName) {
    this.roiName = roiName;
  }
  public void setRoiCode(int roiCode) {
    this.roiCode=roiCode;
  }
  public void setRoiDisplay(boolean showRoiFlag) {
    this.showRoiFlag = showRoiFlag;
  }

  public void clear() {
    this.x1 = -1;
    this.x2 = -1;
    this.y1 = -1;
    this.y2 = -1;
    showRoiFlag = false;
  }

  public boolean isValid() {
    // x needs a strict x1<x2 but y allows y1==y2, so corners (0,5)-(4,5) are valid while
    // (4,0)-(4,9) are not; unset corners of -1 always fail.
    if (x1 >= 0 && x1 < x2 && y1 >= 0 && y1 <= y2) {
      // we have a valid ROI
      return true;
    }
    return false;
  }

  public boolean isValid(int x1, int y1, int x2, int y2) {
    if (x1 >= 0 && x1 < x2 && y1 >= 0 && y1 <= y2) {
      // we have a valid ROI
      return true;
    }
    return false;
  }

  public boolean isXYinROI(int xi, int yj) {
    // return true if xi,yj are inside the ROI indices
    if (!isValid()) {
      return false;
    }
    // Bounds are inclusive: for corners (2,3)-(6,8), point (6,8) is inside.
    if (xi >= x1 && yj >= y1 && xi <= x2 && yj <= y2) {
      return true;
    }
    return false;
  }

  public void setULHC(int x1, int y1) {
    this.x1 = x1;
    this.y1 = y1;
  }

  public void setLRHC(int x2, int y2) {
    this.x2 = x2;
    this.y2 = y2;
  }

  public void setROI(int x1, int y1, int x2, int y2) {
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
  }

  /**
   * Copies only the four corners, keeping this Roi's name, code, color and flag; a null argument
   * changes nothing.
   */
  public void setROI(Roi r) {
    if (r == null) {
      return;
    }
    this.x1 = r.x1;
    this.y1 = r.y1;
    this.x2 = r.x2;
    this.y2 = r.y2;
  }

  public String getROIStr() {
    //return a String copy of the current roi
    String nnn = "-";
    if(roiName!=null)nnn=roiName;
    // With no name and code 3 this gives "ROI(-,3)[10:20, 5:8]", with the x range before the y
    // range.
    return("ROI("+nnn+","+roiCode+")["+x1 + ":" + x2 + ", " + y1 + ":" + y2+"]");
  }
}
