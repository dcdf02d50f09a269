package PrilaDor.db;

/**
 * A pair of samples (R sample and sample) with the maxima and pairing counts of their spots.
 */
public class DbPairSamples {
  public DbSample dbRsample;
  public DbSample dbSample;

  public int rAreaMax, sAreaMax;
  public float rDprimeMax, sDprimeMax;
  public float rVolumeMax, sVolumeMax;
  public float rMaxDmax, sMaxDmax;
  public float dLmax;
  public float dPmax;

  // primary (1) and secondary (2) pairing counts
  public int hSP1, hPP1, hAP1, hUS1;
  public int hSP2, hPP2, hAP2, hUS2;
}
