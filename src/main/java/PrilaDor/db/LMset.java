package PrilaDor.db;

import PrilaDor.misc.Util;

import java.awt.Point;

/**
  LMset manages groups of landmarks. In addition to containing source spot data,
  it contains statistical information about the landmarks and associated spot.
  <p>
  This class keeps a pair of landmark (R auxiliary sample, S sample) coordinates
  in one entry. Coordinate pairs in the same entry are linked to each other.
*/

public class LMset {
  public static final String VERSION = "1.2";

  /** landmarks per set */
  public static int PARAM_MAXLANDMARKS = 52; 
  /** max AltLMset/spot = max LMsets created for each LMset */
  public static int PARAM_MAX_ALT_LMS = 4; 
  /** current AltLM number for each LMset */
  public static int PARAM_DEF_NBR_ALT_LMS = 1; 
  /** Distance in pixels from a clicked spot to a landmark site to consider it a hit */
  public static int DIST_THR_LANDMARK = 5;
  /** ratio to compare Rsample and Sample initial landmark effective radii */
  public static float MAX_RATIO_ALT_DIST_THRESHOLD = 3; 
  
  /**
   * These values are used directly as the second index of every [maxLMS][2] array and as loop
   * bounds 0..1.
   */
  public static final int RSAMPLE = 0; //!!!!!! IMPORTANT - it is assumed 0=RSAMPLE and 1=SAMPLE
  public static final int SAMPLE = 1;
  /* !!!
     Do not change the values (and bias) of RSAMPLE and SAMPLE! 
     A number of functional behaviors depend on 0 or 1
  */
  
  /** name of data file for strict R sample of this LMset */
  public String rsampleName;
  /** name of data file for strict sample of this LMset */
  public String sampleName;
  /** maximum number of landmarks defineable per LM set */
  public int maxLMS = 0;
  /** number of landmarks defined in each LM set 
      (assumed same number for RSAMPLE=0 and SAMPLE=1 
      IMPORTANT! 0=Rsample and 1=Sample */
  public int nbrLandmarks = 0;
  /** coordinate lists of R sample and sample landmarks [maxLMS,2] */
  public int[][] xlm, ylm;
  
  /*
      An effective landmark has a, possibly elliptical, circle of confidence
      for prediction of landmark coordinates in the T sample, when the L sample
      is mapped into the T sample.
      If an L-L landmark vector points to the middle of a neighboring landmark
      of a neighboring T sample spot, then that landmark is ruled out as an effective landmark.
  */
  /** an effective landmark from a defined pair in LM is a landmark with an effective
      radius vector ending halfway to the nearest NON-EXCLUDED neighboring LM in either
      sample.  [maxLMS] */ 
  public boolean[] useLM;
  /** the minimum effective radius is half the smaller of the distances to the
      nearest neighbor landmark in the Rsample and in the Sample. [maxLMS] */
  public float[] minEffectiveRadius;
  /** saves last nearest and next nearest distances for later statistical adjustments [maxLMS,2] */
  public float[][] distNearestLM=null, distNextNearestLM = null;
  /** [0|1]=[R|S] */
  public float[][] lmErrDist = null;
  /** [0|1]=[R|S] */
  public int[][]   nearestLM, nextNearestLM, setSizeLM;
   
  /** true=Rsample landmarks can be edited in this LMset, false=no edits. 
      Default=false.
  */
  public boolean editRsampleLMSFlag = false;

  public LMset() {
    maxLMS=DbLM.PARAM_MAXLANDMARKS;
    initLMset(); 
  }

  public LMset(int maxLandmarks) {
    int nbrLM = maxLandmarks;
    // Zero or negative sizes fall back to DbLM.PARAM_MAXLANDMARKS.
    if (nbrLM <= 0) nbrLM = DbLM.PARAM_MAXLANDMARKS;
    maxLMS = nbrLM;
    initLMset();
  }

  public void setLMSsetRsampleAndSampleNames(String rSampleStr, String sampleStr) {
    rsampleName = rSampleStr;
    sampleName = sampleStr;    
  }

  public void setRsampleEditEnable(boolean rsampleEditFlag) {
    editRsampleLMSFlag = rsampleEditFlag;    
  }

  /**
    Returns deep copy (pure clone) of this instance.
  */
  public LMset cloneLMset() {
    // The new instance gets fresh arrays, so later edits to either set do not affect the other.
    // Rows past nbrLandmarks keep the constructor defaults.
    LMset tmp = new LMset(maxLMS);
    tmp.nbrLandmarks = nbrLandmarks;
    tmp.rsampleName = rsampleName;
    tmp.sampleName = sampleName;
    tmp.editRsampleLMSFlag = editRsampleLMSFlag;
    for (int il=0; il<nbrLandmarks; il++) {
      for (int ls=0; ls<=1; ls++) {
        tmp.useLM[il] = useLM[il];
        tmp.minEffectiveRadius[il] = minEffectiveRadius[il];
        tmp.xlm[il][ls] = xlm[il][ls];
        tmp.ylm[il][ls] = ylm[il][ls];
        tmp.nearestLM[il][ls] = nearestLM[il][ls];
        tmp.nextNearestLM[il][ls] = nextNearestLM[il][ls];
        tmp.setSizeLM[il][ls] = setSizeLM[il][ls];
        tmp.distNearestLM[il][ls] = distNearestLM[il][ls];
        tmp.distNextNearestLM[il][ls] = distNextNearestLM[il][ls];
        tmp.lmErrDist[il][ls] = lmErrDist[il][ls];
      } 
    }
    return tmp;
  }

  /**
     Returns false on problem. 
  */
  public boolean copyLMset(LMset sLMSet) {
    // maxLMS must match so every row index is valid in both sets. A grown set therefore cannot be
    // copied into an ungrown one.
    if (sLMSet == null || maxLMS != sLMSet.maxLMS) return false;
    // otherwise maxLMS are equal!
    if (sLMSet.nbrLandmarks > xlm.length || sLMSet.nbrLandmarks > ylm.length) 
      return false;
    
    nbrLandmarks = sLMSet.nbrLandmarks;
    rsampleName = sLMSet.rsampleName;
    sampleName = sLMSet.sampleName;
    editRsampleLMSFlag = sLMSet.editRsampleLMSFlag;
    // This copies the first nbrLandmarks rows only; rows beyond that keep this set's own values.
    for (int ls=0; ls<=1; ls++) {
      for (int il=0; il<nbrLandmarks; il++) {
        useLM[il] = sLMSet.useLM[il];
        minEffectiveRadius[il] = sLMSet.minEffectiveRadius[il];
        xlm[il][ls] = sLMSet.xlm[il][ls];
        ylm[il][ls] = sLMSet.ylm[il][ls];
        nearestLM[il][ls] = sLMSet.nearestLM[il][ls];
        nextNearestLM[il][ls] = sLMSet.nextNearestLM[il][ls];
        setSizeLM[il][ls] = sLMSet.setSizeLM[il][ls];
        distNearestLM[il][ls] = sLMSet.distNearestLM[il][ls];
        distNextNearestLM[il][ls] = sLMSet.distNextNearestLM[il][ls];
        lmErrDist[il][ls] = sLMSet.lmErrDist[il][ls];
      } 
    }
    return true;
  }

  /**
     This is to copy only the Rsample portion. Returns false on problem. 
  */
  public boolean copyRsampleLMset(LMset sLMSet) {
    if (sLMSet == null || maxLMS != sLMSet.maxLMS) return false;
    // otherwise maxLMS are equal!
    if (sLMSet.nbrLandmarks > xlm.length || sLMSet.nbrLandmarks > ylm.length) 
      return false;
    
    // The landmark count and shared per-landmark data (useLM, radius) are taken from the source,
    // while Sample coords stay this set's own.
    nbrLandmarks = sLMSet.nbrLandmarks;
    rsampleName = sLMSet.rsampleName;
    editRsampleLMSFlag = sLMSet.editRsampleLMSFlag;
    for (int il=0; il<nbrLandmarks; il++) {
      useLM[il] = sLMSet.useLM[il];
      minEffectiveRadius[il] = sLMSet.minEffectiveRadius[il];
      xlm[il][RSAMPLE] = sLMSet.xlm[il][RSAMPLE];
      ylm[il][RSAMPLE] = sLMSet.ylm[il][RSAMPLE];
      nearestLM[il][RSAMPLE] = sLMSet.nearestLM[il][RSAMPLE];
      nextNearestLM[il][RSAMPLE] = sLMSet.nextNearestLM[il][RSAMPLE];
      setSizeLM[il][RSAMPLE] = sLMSet.setSizeLM[il][RSAMPLE];
      distNearestLM[il][RSAMPLE] = sLMSet.distNearestLM[il][RSAMPLE];
      distNextNearestLM[il][RSAMPLE] = sLMSet.distNextNearestLM[il][RSAMPLE];
      lmErrDist[il][RSAMPLE] = sLMSet.lmErrDist[il][RSAMPLE];
    } 
    return true;
  }

  /**
     This is to copy only the t sample portion. Returns false on problem. 
  */
  public boolean copySampleLMset(LMset sLMSet) {
    if (sLMSet == null || maxLMS != sLMSet.maxLMS) return false;
    // Only rows present in both sets are copied, and nbrLandmarks is left unchanged. Only Sample
    // coordinates move; no statistics are copied.
    int end = Math.min(nbrLandmarks, sLMSet.nbrLandmarks);
    if (end > xlm.length || end > ylm.length) return false;
    
    sampleName = sLMSet.sampleName;

    for (int il=0; il<end; il++) {
        xlm[il][SAMPLE] = sLMSet.xlm[il][SAMPLE];
        ylm[il][SAMPLE] = sLMSet.ylm[il][SAMPLE];
    } 
    return true;
  }

  public void initLMset() {
    useLM = new boolean[maxLMS];
    minEffectiveRadius = new float[maxLMS];
    xlm = new int[maxLMS][]; ylm = new int[maxLMS][];
    nearestLM = new int[maxLMS][]; 
    nextNearestLM = new int[maxLMS][];
    setSizeLM = new int[maxLMS][];
    distNearestLM = new float[maxLMS][];
    distNextNearestLM = new float[maxLMS][];
    lmErrDist = new float[maxLMS][];

    for (int i=0; i<maxLMS; i++) {
      xlm[i] = new int[2]; ylm[i] = new int[2];
      nearestLM[i] = new int[2]; 
      nextNearestLM[i] = new int[2]; 
      setSizeLM[i] = new int[2];
      distNearestLM[i] = new float[2];
      distNextNearestLM[i] = new float[2];
      lmErrDist[i] = new float[2];
      useLM[i] = true;
      // 1E06 marks a radius not yet computed from neighbours.
      minEffectiveRadius[i] = 1E06F;
      for (int s=0; s<=1; s++) {
        // -1 marks an unset coordinate. Lookups scan only the first nbrLandmarks rows.
        xlm[i][s] = -1; ylm[i][s] = -1;
        setSizeLM[i][s] = 0;
        lmErrDist[i][s] = 0;
      }
    }
  }

  /**
    Returns the new maxLMS.
  */
  public int growLMset(int minLMS) {
    // A zero-capacity set is never grown and stays at zero.
    if (maxLMS == 0) return 0;

    // Grows by at least 25% using integer division; for example, 52 gives max(minLMS, 65). minLMS
    // wins when it is larger.
    int newmaxLMS = Math.max(minLMS,5*maxLMS/4);

    boolean[] t_useLM = new boolean[newmaxLMS];
    int[][] t_xlm = new int[newmaxLMS][];
    int[][] t_ylm = new int[newmaxLMS][];
    int[][] t_nearestLM = new int[newmaxLMS][];
    int[][] t_nextNearestLM = new int[newmaxLMS][];
    int[][] t_setSizeLM = new int[newmaxLMS][];
    float[] t_minEffectiveRadius = new float[newmaxLMS];
    float[][] t_distNearestLM = new float[newmaxLMS][];
    float[][] t_distNextNearestLM = new float[newmaxLMS][];
    float[][] t_lmErrDist = new float[newmaxLMS][];


    for (int il=0; il<nbrLandmarks; il++) {
      t_useLM[il] = useLM[il];
      // Existing rows are moved by reference, not copied, so the old row arrays become this set's
      // rows.
      t_xlm[il] = xlm[il]; 
      t_ylm[il] = ylm[il];
      t_nearestLM[il] = nearestLM[il];
      t_nextNearestLM[il] = nextNearestLM[il];
      t_setSizeLM[il] = setSizeLM[il];
      t_minEffectiveRadius[il] = minEffectiveRadius[il];
      t_distNearestLM[il] = distNearestLM[il];
      t_distNextNearestLM[il] = distNextNearestLM[il];
      t_lmErrDist[il] = lmErrDist[il];
    }
    // New rows start with useLM true and radius 1E06, as in initLMset, and coords 0.
    for (int il=nbrLandmarks; il<newmaxLMS; il++) {
      t_useLM[il] = true;
      t_xlm[il]   = new int[2];   t_ylm[il]   = new int[2];
      t_nearestLM[il] = new int[2];
      t_nextNearestLM[il] = new int[2];
      t_setSizeLM[il] = new int[2];
      t_minEffectiveRadius[il] = 1E06F;
      t_distNearestLM[il] =     new float[2];
      t_distNextNearestLM[il] = new float[2];
      t_lmErrDist[il] =         new float[2];
    }
    useLM = t_useLM;
    xlm = t_xlm; ylm = t_ylm;
    minEffectiveRadius = t_minEffectiveRadius;
    nearestLM = t_nearestLM; nextNearestLM = t_nextNearestLM; setSizeLM = t_setSizeLM;
    distNearestLM = t_distNearestLM; distNextNearestLM = t_distNextNearestLM; 
    lmErrDist = t_lmErrDist;

    maxLMS = newmaxLMS;

    return maxLMS;
  }

  /**
     If clearBothSamples=true, then clear both Rsample and Sample coords, 
     else only clear the Sample coords
  */
  public void clearLMset(boolean clearBothSamples) {

    // Every row up to maxLMS is reset, but nbrLandmarks is not. Neighbour data is zeroed for both
    // samples even when only Sample coords are cleared.
    for (int ls=0; ls<=1; ls++) {
      for (int il=0; il<maxLMS; il++) { 
        useLM[il] = true;
        minEffectiveRadius[il] = 1E06F;
        if (clearBothSamples || ls == SAMPLE) { 
          xlm[il][ls] = -1; ylm[il][ls] = -1;
        }
        nearestLM[il][ls] = 0; 
        nextNearestLM[il][ls] = 0; 
        setSizeLM[il][ls] = 0; 
        lmErrDist[il][ls] = 0;
      }
    }
  }
  
  /**
     Only clear the Sample coords.
   */
  public void clearSampleLMset() {

    // useLM and the radius are shared by both samples, so clearing the Sample side also resets
    // them.
    for (int il=0; il<maxLMS; il++) { 
      useLM[il] = true;
      minEffectiveRadius[il] = 1E06F;
      xlm[il][SAMPLE] = -1; ylm[il][SAMPLE] = -1;
      nearestLM[il][SAMPLE] = 0; 
      nextNearestLM[il][SAMPLE] = 0; 
      setSizeLM[il][SAMPLE] = 0; 
      lmErrDist[il][SAMPLE] = 0;
    }
  }
  
  public String getLMSstr() {
    String lmsStr = "\nTable: landmark set\n"; 
    for (int i=0; i<nbrLandmarks; i++) {
      lmsStr += "LM["+cvLMSIdx2Name(i)+"] "+
                      "Rsample["+xlm[i][RSAMPLE]+","+ylm[i][RSAMPLE]+"] "+
                      "Sample["+xlm[i][SAMPLE]+","+ylm[i][SAMPLE]+"]\n";
    }
    return lmsStr;
  }

  /**
     Returns the landmark number found here    <br>
     or -1                                    <br>
     Enforces DIST_THR_LANDMARK		          <br> 
     Searches the landmarks of sample sampleNbr (RSAMPLE or SAMPLE). <br>
   */
  public int findLMbyXYcoords(int sampleNbr, int clickx, int clicky) {
    int ind = -1;
    // Squared distances avoid a square root. With the threshold at 5, the limit is 25, and a
    // landmark exactly 5 pixels away is not a hit.
    int thr_hit_sq = (DIST_THR_LANDMARK*DIST_THR_LANDMARK);
    // The start value, 2,500,000 for a threshold of 5, is above any accepted distance, so the
    // first hit always replaces it.
    int min_dist_sq = 100000*thr_hit_sq;

    for (int i=0; i<nbrLandmarks; i++) {
      int dx = xlm[i][sampleNbr]-clickx, dy=ylm[i][sampleNbr]-clicky;
      int dist_sq = (dx*dx + dy*dy);
      // Only landmarks strictly inside the threshold count. On equal distances the lowest index
      // wins.
      if (dist_sq < thr_hit_sq && dist_sq < min_dist_sq) {
        ind = i;
        min_dist_sq = dist_sq;
      }
    }
    return ind;
  }

  /**
     Returns the landmark number found here    <br>
     or -1                                    <br>
     Overrides the default DIST_THR_LANDMARK	          <br>
   */
  public int findLMbyXYcoords(int sampleNbr, int clickx, int clicky, int DIST_THR_LM) {
    int ind = -1;
    // The caller's threshold replaces DIST_THR_LANDMARK; 10 gives a squared limit of 100.
    int thr_hit_sq = (DIST_THR_LM*DIST_THR_LM);
    int min_dist_sq = 100000*thr_hit_sq;

    for (int i=0; i<nbrLandmarks; i++) {
      int dx = xlm[i][sampleNbr]-clickx, dy=ylm[i][sampleNbr]-clicky;
      int dist_sq = (dx*dx + dy*dy);
      if (dist_sq < thr_hit_sq && dist_sq < min_dist_sq) {
        ind = i;
        min_dist_sq = dist_sq;
      }
    }
    return ind;
  }

  /**
    Add the new landmark at the end of the table.
    If editRsampleLMSFlag=false, don't edit Rsample, and
    a landmark not matching an existing one is not added. <br>
    <br>Returns false if problem or if the landmark table grew;
    returns true otherwise.
  */
  public boolean addLandmarkToLMset(int Rx, int Ry, int Sx, int Sy) {
    boolean expanded = false;

    // if full, all landmarks are occupied
    if (nbrLandmarks >= maxLMS) return false;

    // check whether the pixel matches an existing landmark
    int lm = findLMbyXYcoords(RSAMPLE, Rx, Ry); 
    if (lm == -1) lm = findLMbyXYcoords(SAMPLE, Sx, Sy); 
    if (lm == -1) {
      // make room for the new landmark if you're editing Rsample
      if (!editRsampleLMSFlag) return false;
      // Growth happens only for an unmatched landmark while Rsample is editable, and only when one
      // free row is left. The full-table check above already rejected a completely full table.
      if (nbrLandmarks+1 >= maxLMS) {
        // Asks for at least one more row; for example, 52 requests 65, and 3 requests 4 because
        // 3/4 is 0.
        growLMset(maxLMS+Math.max(1,maxLMS/4));
        expanded = true;
      }
      lm = nbrLandmarks++;
    }
    // A matched landmark is updated in its own row; a new one takes the next free row. Without
    // Rsample editing, the row keeps its existing Rsample coords.
    if (editRsampleLMSFlag) {
      xlm[lm][RSAMPLE] = Rx; 
      ylm[lm][RSAMPLE] = Ry;
    }
    xlm[lm][SAMPLE]  = Sx; 
    ylm[lm][SAMPLE]  = Sy;
    // false means either rejection or growth, so a caller cannot tell these apart from this value
    // alone.
    return !expanded;
  }

  /**
    Append the new landmark at the end of the table
    return true if grew the landmark table.
  */
  public boolean appendLandmarkToLMset(int Rx, int Ry, int Sx, int Sy) {
    boolean expanded = false;

    // if table is nearly full, expand table
    if (nbrLandmarks+1 >= maxLMS) {
      growLMset(maxLMS+Math.max(1,maxLMS/4));
      expanded = true;
    }

    xlm[nbrLandmarks][RSAMPLE] = Rx; 
    ylm[nbrLandmarks][RSAMPLE] = Ry;
    xlm[nbrLandmarks][SAMPLE]  = Sx; 
    ylm[nbrLandmarks][SAMPLE]  = Sy;
    nbrLandmarks++;
    return expanded ;
  }

  public boolean setBothLandmarksToLMset(int lm, int Rx, int Ry, int Sx, int Sy) {
    if (lm < 0 || lm >= maxLMS) return false;
    xlm[lm][RSAMPLE] = Rx; ylm[lm][RSAMPLE] = Ry;
    xlm[lm][SAMPLE]  = Sx; ylm[lm][SAMPLE]  = Sy;
    return true;
  }    

  /**
     If editRsampleLMSFlag=false then ignore Rsample coords.
  */
  public boolean changeLandmarkToLMset(int lm, int Rx, int Ry, int Sx, int Sy) {
    if (lm < 0 || lm >= maxLMS) return false;
    if (editRsampleLMSFlag) { xlm[lm][RSAMPLE] = Rx; ylm[lm][RSAMPLE] = Ry; }
    xlm[lm][SAMPLE]  = Sx; ylm[lm][SAMPLE]  = Sy;
    return true;
  }    
  
  /**
    Delete landmark if found at this coord or not found otherwise
  */
  public boolean delLandmarkFromLMset(int which, int x, int y) {

    if (nbrLandmarks <= 0) return false; // do nothing

    // did it hit an existing landmark? if not, report it to user
    int lm = findLMbyXYcoords(which, x, y);
    if (lm == -1) {
      Util.appendPRmsg("You did not click on a landmark spot in the Sample. Try again.\n");
      return false;
    }

    // to delete spot don't just shift the table over
    // since that would require changing corresponding references
    if (!editRsampleLMSFlag) { xlm[lm][SAMPLE] = -1; ylm[lm][SAMPLE] = -1; }
    else {
      // Shifting renumbers every later landmark, so deleting C makes D the new C. Only coordinates
      // move; useLM, radii and neighbour arrays keep the values of their old rows until
      // recomputed.
      for (int i=lm; i<nbrLandmarks; i++) {
        xlm[i][RSAMPLE] = xlm[i+1][RSAMPLE];
        ylm[i][RSAMPLE] = ylm[i+1][RSAMPLE];
        xlm[i][SAMPLE]  = xlm[i+1][SAMPLE];
        ylm[i][SAMPLE]  = ylm[i+1][SAMPLE];
      }
      nbrLandmarks--;
      xlm[nbrLandmarks][RSAMPLE] = -1;  ylm[nbrLandmarks][RSAMPLE] = -1;  
      xlm[nbrLandmarks][SAMPLE]  = -1;  ylm[nbrLandmarks][SAMPLE]  = -1;  
    }
    return true;
  }

  /**
    Delete landmark if found at this coord or not found otherwise
  */
  public boolean delLandmarkFromLMset(int xR, int yR, int xS, int yS) {
    if (!editRsampleLMSFlag) return false;

    // did it hit an existing landmark? if not, report it to user
    int lmR = findLMbyXYcoords(RSAMPLE, xR, yR);
    int lmS = findLMbyXYcoords(SAMPLE, xS, yS);
    // Both clicks must hit the same landmark index. A miss in both samples (-1 and -1) is rejected
    // by the lmR == -1 test.
    if (lmR == -1 || lmR != lmS) {
      Util.appendPRmsg("You did not click on the same landmark spot in both Samples. Try again.\n");
      return false;
    }

    // shift the rest of the table over the deleted landmark
    for (int i=lmR; i<nbrLandmarks; i++) {
      xlm[i][RSAMPLE] = xlm[i+1][RSAMPLE];
      ylm[i][RSAMPLE] = ylm[i+1][RSAMPLE];
      xlm[i][SAMPLE]  = xlm[i+1][SAMPLE];
      ylm[i][SAMPLE]  = ylm[i+1][SAMPLE];
    }
    nbrLandmarks--;
    xlm[nbrLandmarks][RSAMPLE] = -1;  ylm[nbrLandmarks][RSAMPLE] = -1;  
    xlm[nbrLandmarks][SAMPLE]  = -1;  ylm[nbrLandmarks][SAMPLE]  = -1;  
    return true;
  }

  /**
   * Find min distance and next min distance to nearest landmark.
   * Save nearest landmark indices and distances in the arrays.
   */
  public void computeLMSradii() {
    int dx,dy;
    float minDist, nextMinDist, dist;
    int minDistLM, nextMinDistLM;

    // for every Landmark find min radius to closest friend
    for(int lm=0; lm<nbrLandmarks; lm++) {
      // Excluded landmarks keep their previous radius and neighbour data untouched.
      if (!useLM[lm]) continue; 
      // for this active landmark, find the nearest and the next nearest neighbors
      // in both Rsample and Sample.
      for (int ls=0; ls<=1; ls++) {
        // 1E06 stands for "no neighbour found". If no other landmark is active, this distance and
        // index 0 are what get stored.
        minDist = 1E06F; minDistLM = 0;
        nextMinDist = 1E06F; nextMinDistLM = 0;
        int lmx = xlm[lm][ls], lmy = ylm[lm][ls];
        for (int l2=0; l2<nbrLandmarks; l2++) {
          // A landmark is never its own neighbour, and excluded landmarks (useLM false) are never
          // chosen as neighbours.
          if (lm == l2 || !useLM[l2]) continue;
          dx = lmx-xlm[l2][ls]; dy = lmy-ylm[l2][ls];
          dist = (float)Math.sqrt(dx*dx + dy*dy);
          // A new minimum pushes the old nearest down to next-nearest, so nearest is never farther
          // than next-nearest. Ties use strict <, so the first landmark found at a distance stays
          // nearest.
          if (dist < minDist) {
            nextMinDist = minDist; nextMinDistLM = minDistLM;
            minDist = dist; minDistLM = l2;
          } else if (dist < nextMinDist) {
            nextMinDist = dist; nextMinDistLM = l2;
          }
        } 
        // set up to initialize this minRadius for landmark lm, need both ls
        // to make lm a strict landmark
        minEffectiveRadius[lm] = minDist/Math.min(2,minEffectiveRadius[lm]);
        distNearestLM[lm][ls] = minDist; 
        distNextNearestLM[lm][ls] = nextMinDist;
        nearestLM[lm][ls] = minDistLM;
        nextNearestLM[lm][ls] = nextMinDistLM;
      }
      // The effective radius is half the smaller nearest-neighbour distance over both samples; for
      // example, with Rsample 20 and Sample 14 it is 7. With fewer than two active landmarks, both
      // distances stay 1E06 and the radius becomes 5E05.
      minEffectiveRadius[lm] = Math.min(distNearestLM[lm][RSAMPLE],distNearestLM[lm][SAMPLE])/2;
    }
  } 


  /**
   * Delegation.
   */
  public String getSpotLMSradiiStr() { return getSpotLMsetRadiiStr(null, null, -1); }
  public String getSpotLMsetRadiiStr() { return getSpotLMsetRadiiStr(null, null, -1); }

  /**
   * Return a string with info about an LMset of a given name and a Spot of a given index
   */
  public String getSpotLMsetRadiiStr(String LMSetName, String SpotName, int SpotIndex) {

    // report for landmarks
    String lmRadiiStr = "\nLMset Half-radius for nearest and next-nearest landmarks"+
                        (LMSetName!=null&&SpotName!=null?" for [R:"+LMSetName+", S:"+SpotName+"]\n":"\n");

    for (int i=0; i<nbrLandmarks; i++) {
      // A SpotIndex of -1 reports every landmark; any other value reports just that one.
      if (SpotIndex == -1 || i == SpotIndex) {
        lmRadiiStr += "Min R["+cvLMSIdx2Name(i)+"]="+Math.round(minEffectiveRadius[i])+" "+
                               "distNLM["+Math.round(distNearestLM[i][RSAMPLE])+","+Math.round(distNearestLM[i][SAMPLE])+"] "+
                               "to NLMs["+cvLMSIdx2Name(nearestLM[i][RSAMPLE])+","+cvLMSIdx2Name(nearestLM[i][SAMPLE])+"], "+
                               "distNNLM["+Math.round(distNextNearestLM[i][RSAMPLE])+","+Math.round(distNextNearestLM[i][SAMPLE])+"] "+
                               "to NNLMs["+cvLMSIdx2Name(nextNearestLM[i][RSAMPLE])+","+cvLMSIdx2Name(nextNearestLM[i][SAMPLE])+"]\n";
      }
    }
    return lmRadiiStr;
  }
  
  public String getLMsetStr() {
    String str = "";
    for (int lm=0; lm<nbrLandmarks; lm++) 
      str += cvLMsetToPrintStr(lm)+"\n";
    return str;
  }
  
  public String cvLMsetToPrintStr(int id) { 
    // 51 is the last index that has a letter name, so higher rows are rejected here even after
    // growth.
    if (id < 0 || id > 51) return "Illegal LMset number ["+id+"]\n";
    String str = "LM["+cvLMSIdx2Name(id)+"]= ("+xlm[id][RSAMPLE]+","+ylm[id][RSAMPLE]+", "+xlm[id][SAMPLE]+","+ylm[id][SAMPLE]+")";
    return str;
  }
  
  /**
      Returns a landmark set tag with all the locations and all the radius data.
   */
  public String cvLMtoDetailedPrintStr(int lm) { 
    // report for landmarks
    String LMstr = "Min R["+cvLMSIdx2Name(lm)+"]="+Math.round(minEffectiveRadius[lm])+" "+
                           "distNLM["+Math.round(distNearestLM[lm][RSAMPLE])+","+Math.round(distNearestLM[lm][SAMPLE])+"] "+
                           "to NLMs["+cvLMSIdx2Name(nearestLM[lm][RSAMPLE])+","+cvLMSIdx2Name(nearestLM[lm][SAMPLE])+"], "+
                           "distNNLM["+Math.round(distNextNearestLM[lm][RSAMPLE])+","+Math.round(distNextNearestLM[lm][SAMPLE])+"] "+
                           "to NNLMs["+cvLMSIdx2Name(nextNearestLM[lm][RSAMPLE])+","+cvLMSIdx2Name(nextNearestLM[lm][SAMPLE])+"]\n";
    return LMstr;
  }
     
  /**
    Converts an lm logical idx [0..51] into a character
    form [A..Za..z] appropriate for masks, etc. <br>
    BIG ASSUMPTION: MAXLMS <= 52. <br>
    <br>Returns "N.A." if idx out of range
  */
  public static String cvLMSIdx2Name(int idx) { 
    // 0..25 map to A..Z and 26..51 to a..z; for example, 27 gives 'b'.
    if (idx < 0 || idx > 51) return "N.A.";

    char ch = idx<26?(char)('A'+idx):(char)('a'+idx-26);
    return ""+ch;
  }
  /**
    Converts an lm character [A..Za..z] into a[0..51],
    or a 1-based number string into a 0-based index. <br>
    BIG ASSUMPTION: MAXLM <= 52. <br>
    <br>Returns -1 if a letter is out of range
  */
  public static int cvLMSname2Idx(String strNbr) { 
    int ret = -1;
    // strNbr must be non-empty, because charAt(0) throws on an empty string.
    char nbr = strNbr.charAt(0);

    if (Character.isLetter(nbr)) {
      // The inverse of cvLMSIdx2Name: 'b' gives 27. Letters outside A-Z and a-z give -1.
      ret = nbr>='A'&&nbr<='Z'?(nbr-'A'): nbr>='a'&&nbr<='z'?(nbr-'a'+26): -1;
    }
    else {
      // Digit strings are 1-based, so "3" gives 2 and "0" gives -1, which is then reported.
      int idx = Util.cvs2i(strNbr);
      idx--;
      ret = idx;
    }
    if (ret < 0) {
      System.out.println("Illegal Landmark letter '"+strNbr+"'"+" in LMset.cvLMSname2Idx()");
    }
    return ret;
  }
  
  /**
     Given the coordinates of an spot on the from sample, 
       fromSample, compute where it "is" in the to Sample
                   toSample.   <br>
     If fromSample==LMSet.RSAMPLE & toSample=LMSet.SAMPLE
        then this function is used to chain multiple
        r-samples and samples... Its assumption is that
        the landmarks coincide in the r-sample and sample;
        i.e., even though r samples and samples are rarely
        (almost never) exactly identical, it is assumed 
        that the translations apply. 
  */
  public Point cvXYtoOtherSample(int fX, int fY,
                                 int fromSample, int toSample,
                                 int lm) {
    int fromlmX = xlm[lm][fromSample], fromlmY = ylm[lm][fromSample];
    int tolmX   = xlm[lm][toSample],   tolmY   = ylm[lm][toSample];

    // This shifts the point by the landmark offset; with from (10,10), to (13,8) and point
    // (50,40), the result is (53,38).
    Point tPT = new Point(fX+(tolmX-fromlmX),fY+(tolmY-fromlmY)); 

    return tPT;
  }
  /**
     Given the coordinates of an spot on the Rsample, 
       fromSample, compute where it "is" in the Sample.
       Return null on any problem.
  */
  public Point mapRsampleXYtoSample (int fX, int fY) {
    // The point must lie within DIST_THR_LANDMARK of an Rsample landmark, and only that landmark's
    // offset is used.
    int lm=findLMbyXYcoords(RSAMPLE,fX,fY);
    if (lm == -1) return null;
    else return mapRsampleXYtoSampleLMset(fX,fY,lm);
  }
  /**
     Given the coordinates of an spot on the Sample, 
       fromSample, compute where it "is" in the Rsample.
       Return null on any problem.
  */
  public Point mapSampleXYtoRsample (int fX, int fY) {
    int lm=findLMbyXYcoords(SAMPLE,fX,fY);
    if (lm == -1) return null;
    else return mapSampleXYtoRsampleLMset(fX,fY,lm);
  }

  public Point mapSampleXYtoRsampleLMset(int fX, int fY, int lm) {
    Point tPT = new Point(fX,fY); 
    // The inverse offset, so a mapped point comes back to where it started.
    tPT.x = xlm[lm][RSAMPLE]-xlm[lm][SAMPLE]+fX;    
    tPT.y = ylm[lm][RSAMPLE]-ylm[lm][SAMPLE]+fY;
    return tPT;
  }  
  public Point mapRsampleXYtoSampleLMset(int fX, int fY, int lm) {
    Point tPT = new Point(fX,fY); 
    // This adds the landmark's Rsample-to-Sample offset; with R landmark (100,200), S landmark
    // (110,195) and point (102,203), the result is (112,198).
    tPT.x = xlm[lm][SAMPLE]-xlm[lm][RSAMPLE]+fX;    
    tPT.y = ylm[lm][SAMPLE]-ylm[lm][RSAMPLE]+fY;    
    return tPT;
  }

   /**
     Delegation to the three argument call of the same name getLMSDBbyNamestr.
     Allows for use of names in output.
  */
  public String getLMSDBbyNamestr(String LMSetName, String SpotName) {
    return getLMSDBbyNamestr(LMSetName, SpotName, -1);
  }

  /**
    Allows for use of names in output.
  */
  public String getLMSDBbyNamestr(String LMSetName, String SpotName, int SpotIndex) {
    // The header appears only when both names are non-null.
    String str =  LMSetName!=null&&SpotName!=null?"\nLMset [R:"+LMSetName+", S:"+SpotName+"]\n":"";

    for (int i=0; i<nbrLandmarks; i++) {
      if (SpotIndex == -1 || SpotIndex == i) {
        // A landmark with useLM false is reported as outside.
        String insideOutside = !useLM[i]?"OUTside CW":"INside CW";
        str += "LM["+cvLMSIdx2Name(i)+"] Rsample["+
                   xlm[i][RSAMPLE]+","+ylm[i][RSAMPLE]+"] Sample["+
                   xlm[i][SAMPLE]+","+ylm[i][SAMPLE]+"] is "+
                   insideOutside+" both Rsample and Sample\n";
      }
    }
    return str;
  }

  /**
    Returns a brief string
  */
  public String toBriefString() {
    String str = "LMset [R,S]=["+rsampleName+","+sampleName+"] nbrLandmarks="+nbrLandmarks+"\n";
    for (int il=0; il<nbrLandmarks; il++) {
        str += "LM #"+il+" rLMx="+xlm[il][RSAMPLE]+" rLMy="+ylm[il][RSAMPLE]+
                                        " sLMx="+xlm[il][SAMPLE]+" sLMy="+ylm[il][SAMPLE]+
                                        " useLM="+useLM[il]+"\n";

    } 
    return str;
  }
  /**
    Returns a complete string with all details
  */
  @Override
  public String toString() {
    String str = "LMset [R,S]=["+rsampleName+","+sampleName+"] nbrLandmarks="+nbrLandmarks+" editRsampleLMSFlag>"+editRsampleLMSFlag+"\n";
    for (int il=0; il<nbrLandmarks; il++) {
        str += "LM #"+il+" rLMx="+xlm[il][RSAMPLE]+" rLMy="+ylm[il][RSAMPLE]+
                                        " sLMx="+xlm[il][SAMPLE]+" sLMy="+ylm[il][SAMPLE]+
                                        " useLM="+useLM[il]+
                                        " minEffRad="+minEffectiveRadius[il]+
                                        " RdistNLM="+distNearestLM[il][RSAMPLE]+" SdistNLM="+distNearestLM[il][SAMPLE]+
                                        " RdistNNLM="+distNextNearestLM[il][RSAMPLE]+" SdistNNLM="+distNextNearestLM[il][SAMPLE]+
                                        " RlmErrDist="+lmErrDist[il][RSAMPLE]+" SlmErrDist="+lmErrDist[il][SAMPLE]+
                                        " RnearestLM="+nearestLM[il][RSAMPLE]+" SnearestLM="+nearestLM[il][SAMPLE]+
                                        " RnnLM="+nextNearestLM[il][RSAMPLE]+" SnnLM="+nextNearestLM[il][SAMPLE]+
                                        " RsetSizeLM="+setSizeLM[il][RSAMPLE]+" SsetSizeLM="+setSizeLM[il][SAMPLE]+
                                        "\n";
    } 
    return str;
  }

  /**
   * Brief XML format, without the radius statistics.
   */
  public String toBriefXML() {
    return toXML(false);
  }

  /**
   * Full XML format, including the radius statistics.
   */
  public String toFullXML() {
    return toXML(true);
  }

  /**
   * Same as toFullXML().
   */
  public String toXML() {
    return toXML(true);
  }

  /**
    Returns the XML string; full=true adds the edit flag and radius statistics.
  */
  public String toXML(boolean full) {
    // LMset
    String lmXML = "<LMset>\n";

    // Rsample
    lmXML += ("<Rsample>"+rsampleName+"</Rsample>\n");
    // Sample
    lmXML += ("<Sample>"+sampleName+"</Sample>\n");
    // nbrLandmarks
    lmXML += ("<nbrLandmarks>"+nbrLandmarks+"</nbrLandmarks>\n");
    // editRsampleFlag
    if (full) lmXML += ("<editRsampleLMSFlag>"+editRsampleLMSFlag+"</editRsampleLMSFlag>\n");
 
    // Landmarks
    for (int il=0; il<nbrLandmarks; il++) {
      lmXML += ("<LM>\n");
      lmXML += (" <nbr>"+il+"</nbr>\n");
      lmXML += (" <rLMx>"+xlm[il][RSAMPLE]+"</rLMx>\n");
      lmXML += (" <rLMy>"+ylm[il][RSAMPLE]+"</rLMy>\n");
      lmXML += (" <sLMx>"+xlm[il][SAMPLE]+"</sLMx>\n");
      lmXML += (" <sLMy>"+ylm[il][SAMPLE]+"</sLMy>\n");
      lmXML += (" <useLM>"+useLM[il]+"</useLM>\n");
      // Only the full form carries the radius and neighbour statistics.
      if (full) {
        lmXML += (" <minEffectiveRadius>"+minEffectiveRadius[il]+"</minEffectiveRadius>\n");
        lmXML += (" <RdistNearestLM>"+distNearestLM[il][RSAMPLE]+"</RdistNearestLM>\n");
        lmXML += (" <SdistNearestLM>"+distNearestLM[il][SAMPLE]+"</SdistNearestLM>\n");
        lmXML += (" <RdistNextNearestLM>"+distNextNearestLM[il][RSAMPLE]+"</RdistNextNearestLM>\n");
        lmXML += (" <SdistNextNearestLM>"+distNextNearestLM[il][SAMPLE]+"</SdistNextNearestLM>\n");
        lmXML += (" <RlmErrDist>"+lmErrDist[il][RSAMPLE]+"</RlmErrDist>\n");
        lmXML += (" <SlmErrDist>"+lmErrDist[il][SAMPLE]+"</SlmErrDist>\n");
        lmXML += (" <RnearestLM>"+nearestLM[il][RSAMPLE]+"</RnearestLM>\n");
        lmXML += (" <SnearestLM>"+nearestLM[il][SAMPLE]+"</SnearestLM>\n");
        lmXML += (" <RnextNearestLM>"+nextNearestLM[il][RSAMPLE]+"</RnextNearestLM>\n");
        lmXML += (" <SnextNearestLM>"+nextNearestLM[il][SAMPLE]+"</SnextNearestLM>\n");
        lmXML += (" <RsetSizeLM>"+setSizeLM[il][RSAMPLE]+"</RsetSizeLM>\n");
        lmXML += (" <SsetSizeLM>"+setSizeLM[il][SAMPLE]+"</SsetSizeLM>\n");
      }
      lmXML += ("</LM>\n");
      
    } 
    lmXML += ("</LMset>\n");
    return lmXML;
  }

}
