/*
 * Keeps Roi objects in the first nRoi slots of roiList and mirrors each one's display flag in the
 * parallel showRoiFlag array. addRoi fills and grows both arrays, and setSingleROItoDisplay
 * updates both copies of each flag.
 */
package PrilaDor.image;

import java.awt.Color;

public class RoiList {
  public static final int DEF_MAX_ROIS = 10;
  public int maxRoi=DEF_MAX_ROIS;
  public Roi[] roiList = null;
  public boolean[] showRoiFlag;
  public int nRoi = 0;
  public Color color = Color.red;
  public Roi roiWORKING;

  public RoiList(int maxRoi) {
     setRoiList(maxRoi);  }
  public RoiList() {
     setRoiList(DEF_MAX_ROIS);
  }
  /**
   * Replaces both arrays with new empty ones but leaves nRoi unchanged, so addRoi copies the old
   * entries back after calling it.
   */
  public void setRoiList(int maxRoi){
    this.maxRoi=maxRoi;
    showRoiFlag=new boolean[this.maxRoi];
    roiList = new Roi[this.maxRoi];
  }
  public boolean setSingleROItoDisplay(int roiCode){
    // set a single individual ROI to an active display, - only 1
    boolean found=false;
    // Every entry whose code matches is switched on and all others off, so duplicate codes leave
    // several shown.
    for(int j=0;j<nRoi;j++){
      if(roiList[j].roiCode==roiCode){
        showRoiFlag[j]=true;
        roiList[j].showRoiFlag=true;
        found=true;
      } else {
        showRoiFlag[j]=false;
         roiList[j].showRoiFlag=false;
      }
    }
    return(found);
  }

  public boolean addRoi(Roi roi, boolean showRoiFlag,int roiCode, Color color) {
    // return true if successful
    if (roi == null) {
      return (false);
    }
    if(nRoi>=maxRoi){
      //grow roi list and associated indeces, keeping their entries.
      Roi[] oldRois = roiList;
      boolean[] oldFlags = this.showRoiFlag;
      // With the default limit, the 11th add grows capacity from 10 to 20.
      setRoiList(maxRoi + DEF_MAX_ROIS);
      System.arraycopy(oldRois, 0, roiList, 0, nRoi);
      System.arraycopy(oldFlags, 0, this.showRoiFlag, 0, nRoi);
    }

    // containsRoi treats null or empty names as absent, so unnamed ROIs are always added. The
    // given flag, color and code overwrite the Roi's own values.
    if (!this.containsRoi(roi.roiName)) {
      roiList[nRoi] = roi;
      roiList[nRoi].showRoiFlag = showRoiFlag;
      this.showRoiFlag[nRoi] = showRoiFlag;
      roiList[nRoi].color = color;
      roiList[nRoi].roiCode=roiCode;
       nRoi++;
       return (true);
    }
    return (false);
  }

  public boolean containsRoi(String roiName) {
    if (roiName == null || roiName.length() == 0) {
      return (false);
    }
    for (int j = 0; j < nRoi; j++) {
      if (roiList[j] != null) {
        if (roiName.equals(roiList[j].roiName)) {
          return (true);
        }
      }
    }
    return (false);
  }
}
