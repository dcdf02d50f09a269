/*
 * Holds one sample's pixel size, base name and its spot totals, maxima, failure counters and
 * background ranges as public fields with no methods, so other code fills and reads them directly.
 */
package PrilaDor.db;

/**
 * One sample (a gel image) of the database: its size, base name and spot totals.
 */
public class DbSample {
  public int pixWidth;
  public int pixHeight;
  /**
   * Null until set; CSDnormTest expects CSDnorm's tab-delimited row to carry it as its second
   * column.
   */
  public String baseSampleName;

  public float totSampleDensity;
  public int totSampleArea;
  public int totSampleNbrSpots;
  public float totSampleDensityPrime;
  public int totSampleAreaPrime;
  public int totSampleNbrSpotsPrime;
  public float omittedDensity;
  public int omittedArea;
  public int omittedNumberSpots;
  public float maxCalibGrayFound;
  public int maxAreaFound;
  public float maxDensityFound;
  public float maxDensityPrimeFound;
  public int invalidCentroidsTot;
  public int nSpotsAborted;
  public float ratioOmittedToAccepted;
  public int ctrArea1Failed;
  public int ctrArea2Failed;
  public int ctrDensity1Failed;
  public int ctrDensity2Failed;
  public int ctrDR1Failed;
  public int ctrDR2Failed;
  public float minBkgrdDensity;
  public float maxBkgrdDensity;
  public int minBkgrdTot;
  public int maxBkgrdTot;
}
