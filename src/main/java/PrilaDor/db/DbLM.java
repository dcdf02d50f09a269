package PrilaDor.db;

import PrilaDor.misc.Util;
import PrilaDor.table.Table;

/**
 * The landmark database: a tab-delimited table with the columns
 * Rsample, Sample, rLMx, rLMy, sLMx, sLMy, one row per landmark pair in landmark order.
 */
public class DbLM extends LMset {
  private static final String[] CODE_NAMES = {"US", "SP", "PP", "AP", "EP", "CP", "GS", "LM"};

  /** the file read and its table, null until read */
  public String lmsFile;
  public Table tlm;

  public DbLM(int maxLandmarks) {
    super(maxLandmarks);
  }

  /**
   * The name of a DbBaseSpot pairing code (US..LM), or "??".
   */
  public static String cvCodes(int code) {
    if (code < 0 || code >= CODE_NAMES.length) return "??";
    return CODE_NAMES[code];
  }

  /**
   * Reads the landmark table file; readMode is not used.
   * @return false, leaving tlm and lmsFile unchanged, when the table can't be read
   */
  public boolean readLandmarkDatabase(String fileName, int readMode, boolean addToTableListFlag) {
    Table t = new Table(fileName);
    if (t.errFlag) return false;
    tlm = t;
    lmsFile = fileName;
    if (addToTableListFlag) tlm.addTableToTableList();
    return true;
  }

  public LMset getLmsSetEntryFromDBtable(String rsampleName, String sampleName) {
    return getLmsSetEntryFromDBtable(rsampleName, sampleName, false);
  }

  /**
   * @return a new LMset of the table rows of this pair of samples, in order; null when none
   */
  public LMset getLmsSetEntryFromDBtable(String rsampleName, String sampleName, boolean computeRadiiFlag) {
    if (tlm == null) return null;
    int[] rows = tlm.getListOfRowsIdxByFieldNameValuePairs("Rsample", rsampleName, "Sample", sampleName);
    if (rows == null) return null;

    LMset lmSet = new LMset(maxLMS);
    lmSet.setLMSsetRsampleAndSampleNames(rsampleName, sampleName);
    for (int i = 0; i < rows.length; i++) {
      int row = rows[i];
      lmSet.appendLandmarkToLMset(Util.cvs2i(tlm.getFieldRowDatum(row, "rLMx")),
                                  Util.cvs2i(tlm.getFieldRowDatum(row, "rLMy")),
                                  Util.cvs2i(tlm.getFieldRowDatum(row, "sLMx")),
                                  Util.cvs2i(tlm.getFieldRowDatum(row, "sLMy")));
    }
    if (computeRadiiFlag) lmSet.computeLMSradii();
    return lmSet;
  }

  /**
   * @return {rsampleNames, sampleNames} of the accession table's rows, or null when acc is null
   *         or lacks the Rsample or Sample column
   */
  public String[][] listSamplePairs(Table acc) {
    if (acc == null) return null;
    int rIdx = acc.lookupFieldIdx("Rsample");
    int sIdx = acc.lookupFieldIdx("Sample");
    if (rIdx < 0 || sIdx < 0) return null;

    String[][] pairs = new String[2][acc.tRows];
    for (int i = 0; i < acc.tRows; i++) {
      pairs[0][i] = acc.tData[i][rIdx];
      pairs[1][i] = acc.tData[i][sIdx];
    }
    return pairs;
  }
}
