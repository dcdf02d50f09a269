package PrilaDor.table;

import PrilaDor.io.FileIO;

/**
 * Adds loading from tab-delimited text files, a static registry of tables keyed by name, and
 * builders for subsets and reports on top of SimpleTable.
 */
public class Table extends SimpleTable
{
  /**
   * Shared by every Table in the process; lookups only scan the first tblListSize entries.
   */
  public static Table[] tblList = null;
  public static int tblListSize = 0;

  public boolean fileOKflag;
  public int bufSize;

  public String errMsg;
  public boolean errFlag;

  public Table()
  {
    errMsg = null;
    errFlag = false;
  }

  public Table(String fullFileName)
  {
    errMsg = null;
    errFlag = false;
    // errFlag ends up true when the file cannot be read or its header fails the name checks;
    // errMsg then holds the reason.
    errFlag = !createFileTable(fullFileName,null,false);
  }

  public Table(String fullFileName, String fieldNames[], boolean imFields)
  {
    errMsg = null;
    errFlag = false;
    errFlag = !createFileTable(fullFileName,fieldNames,imFields);
  }

  //==========================================
  public Table(int rows, int cols, String tTitle)
  {
    errMsg = null;
    errFlag = false;
    title = tTitle;
    name = "*NONE*";
    tRows = rows;
    tCols = cols;
    // A zero or negative dimension leaves tData null rather than allocating empty arrays;
    // tFields is null only when there are no columns.
    if ( (tCols > 0) && (tRows > 0) ) {
      tData = new String[tRows][tCols];
      tFields = new String[tCols];
    } else {
      tData = null;
      tFields = (tCols > 0) ? new String[tCols] : null;
    }
  }

  public Table(String tblName, String fullFileName, String tblTitle,
               boolean addToTableList)
  {
    super(tblName,fullFileName,tblTitle);
    // Registering replaces any listed table with the same name.
    if (addToTableList)
    addTableToTableList();
  }

  public Table(String tblName, String tblTitle, String fields[],
               int rows, int cols)
  {
    super(tblName, tblTitle, fields, rows, cols);
  }

  public Table(String tName, String tTitle, int tRows, int tCols,
               String tFields[], String dat[][])
  {
    super(tName,tTitle,tRows,tCols,tFields,dat);
  }

  public Table(SimpleTable simpTbl)
  {
    // Shares the source's arrays; see copyTable.
    copyTable(simpTbl);
  }

  //CODE USE: from Constructor
  private boolean createFileTable(String fullFileName, String[] imFields,
                                  boolean imFieldsOnFileFlag)
  {
    this.fullFileName = fullFileName;
    name = fullFileName;
    title = fullFileName;
    // Counts are reset here so readTable can recompute them from the file.
    tRows = 0;
    tCols = 0;
    tFields = null;
    tData = null;
    fileOKflag =
        getData(fullFileName,imFields,imFieldsOnFileFlag);
    if (fileOKflag == false) return false;

    for (int i=0; i<tCols; i++) {
      if (tFields[i] == null) {
        errMsg = "[Table] bad field #" + i + " in Tbl [" + fullFileName + "]";
        errFlag = true;
        System.out.println(errMsg);
        return false;
      }
      // An empty name, such as one produced by a trailing tab, drops one column and stops the
      // scan, so later names are not checked here.
      if (tFields[i].length() == 0) { // chk field name length
        tCols--;
        break;
      }
      }

      // chk field names dupl
      for (int i=0; i<tCols; i++) {
      for (int j=0; j<tCols;j++) {
        if (i == j) continue;
        if (tFields[i].equals(tFields[j])) {
          errMsg = "[Table] dupl. fields: #" + i + " and #" + j + " [" +
          tFields[i] + "]" + " in Tbl [" + fullFileName + "]";
          errFlag = true;
          System.out.println(errMsg);
          return false;
        }
      }
      }

      return true;
      }

      //CODE USE: from createFileTable()
      private boolean getData(String fileName, String fields[],
      boolean imFields)
      {
      String b;

      if (fileName == null) {
      errMsg = "Null filename!";
      errFlag = true;
      System.out.println(errMsg);
      return false;
      }

      // readTable also sets tRows and tCols, which the parser uses to size its arrays, so it must
      // run first.
      b = readTable(fileName);

      if (b == null) {
      errMsg = "Tbl-Err reading file: " + fileName;
      errFlag = true;
      System.out.println(errMsg);
      return false;
      }

      // store data in cvt buf to form
      return storeDataBufParser(b,fields,imFields);
      }

      // convert tabDelimStr to array
      public String[] getArrayOfTabDelimitedTokens(String tLine, int nFlds)
      {
      char tBuf[];
      char fBuf[];
      int fieldPos;
      char c;
      String s;
      int fLen;


      if (tLine == null) return null;

      // Fields past nFlds are ignored, and missing ones come back as "". For example, "a \t\"b\""
      // with nFlds 3 gives "a", "b", "".
      String[] tArray = new String[nFlds];

      tBuf  = tLine.toCharArray();
      // A single field must fit in 1000 chars.
      fBuf = new char[1000];

      int tBufLen = tLine.length();
      int tBufPos = 0;


      for (int i=0;i<nFlds;i++) { // cvt each field to new type
        fLen = 0; fieldPos = 0;
        while (tBufPos < tBufLen) {
          c = tBuf[tBufPos];
          if (c == '\t') break;
          tBufPos++;
          if (c == '\r') continue;
          if (c == '"') continue;
          fBuf[fLen] = c;
          fLen++;
          // fieldPos is the length up to the last non-space char, so trailing spaces are cut and
          // leading spaces are kept.
          if (c != ' ') fieldPos = fLen;
        }
        fBuf[fLen] = 0; //null at end

        s = new String(fBuf, 0,fLen).substring(0,fieldPos);

        tArray[i] = s;
        if (tBufPos < tBufLen && tBuf[tBufPos] == '\t') tBufPos++;
      } // each col

      return tArray;
      }


      //CODE USE: from getData()
      //--------------------------------------
      private boolean storeDataBufParser(String b, String outFields[], boolean imFields)
      {
      char tBuf[];
      int fLen;
      char fBuf[];
      int rowEndPos;
      char rowBuf[];
      String s;
      int cRow;
      int fieldPos;
      int tBufPos, tBufLen;
      char c;
      String dots;
      int i;
      int j;

      bufSize    = b.length();
      // tRows counts every line, header included; it is set to the number of data rows read
      // when the read ends early.
      tData      = new String[tRows][tCols];
      tFields    = new String[tCols];

      tBuf  = b.toCharArray();
      // Each row, and each field within it, must fit in 3000 chars.
      fBuf = new char[3000];
      cRow = 0;
      rowEndPos = 0;
      rowBuf = new char[3000];

      tBufLen = b.length();
      tBufPos = 0;



      if (b == null) {  // chk again after init rows
        errMsg = "[Table] no data for [" + fullFileName + "]";
        errFlag = true;
        System.out.println(errMsg);
        return false;
      }



      if (b != null) {


        //B LOK A: --------------------------------- read field row
        // if switch turned off (imFields = true) add fieldnames
        if (outFields != null) {
          // When imFields is false, the file's own header line is skipped and outFields names the
          // columns. When it is true, the first line is read as data.
          if (imFields == false) {
            c = tBuf[tBufPos];
            while (c != 0) {
              tBufPos++;
              if (c == '\n' || tBufPos >= tBufLen) break;
              c = tBuf[tBufPos];
            }
          }


          // Caller-supplied names override the width counted from the file, and every row is split
          // into this many columns.
          tCols   = outFields.length; // Ok to chg Tbl cols

          tData   = new String[tRows][tCols];
          tFields = new String[tCols];

          // copy to tFields from outFields
          for (i=0; i<tCols; i++) {
            tFields[i] = outFields[i];
          }
        }



        else {  //outFields == null: get fieldnames fr file

          // Quotes and CR are dropped from names, along with spaces before the first other char.
          for (i=0; i<tCols; i++) { // cvt each field to new type
            fLen = 0;
            fieldPos = 0;
            while (tBufPos < tBufLen) {
              c = tBuf[tBufPos];
              if (c == '\t') break;
              if (c == '\n') break;
              tBufPos++;
              if (c == '\r') continue;
              if (c == '"')  continue;
              if (fieldPos == 0) {  // strip leading sp
                if (c == ' ') continue;
                else fieldPos = 1;
              }
              fBuf[fLen] = c;
              fLen++;
            }
            fBuf[fLen] = 0; //null at end

            // tCols was counted from this same line, so each name ends at a tab, at the line's
            // newline or at the end of a file that holds only this line.
            if (tBufPos < tBufLen && tBuf[tBufPos] == '\t') tBufPos++;
            else if (tBufPos < tBufLen && tBuf[tBufPos] == '\n') tBufPos++;

            // trailing spaces are cut from the last char before the null
            j = fLen - 1;
            while (j >= 0) {
              if (fBuf[j] != ' ') break;
              fLen--;
              j--;
            }

            if (fLen <= 0) s = "";
            else s = new String(fBuf,0,fLen);

            tFields[i] = s;
          } // each col
        }
        //E LOK A: =================================== read field row

        // --------------------------
        dots = "";
        for (cRow=0; cRow<tRows; cRow++) {

          // Prints one more dot every 256 rows (rows 0, 256, 512, ...) as a progress trace.
          if (dbugFlag)
            if ( (cRow & 0xff) == 0) {
              dots = dots + ".";
              System.out.println(dots);
            }

            rowEndPos = 0;

            //* B LOK 4: ========================================= read data rec
            // chk early if no more rows left
            if (tBufPos >= tBufLen) {
              tRows = cRow;
              return true;  //loop is over since null == eof
            }

            //read data one record at a time
            //
            fieldPos = 0;
            // Only '\n' ends a row here; a '\r' is dropped as a char of the line.
            while (tBufPos < tBufLen) {
              c = tBuf[tBufPos];
              if (c == '\n') break;
              tBufPos++;
              if (c == '\r') continue; //skip cr put in by host comp
              if (c == '"') continue; //skip quotes...
              if (fieldPos == 0) {  // strip leading sp
                if (c == ' ') continue;
                else fieldPos = 1;
              }

              rowBuf[rowEndPos] = c;
              rowEndPos++;
            }
            rowBuf[rowEndPos] = 0; //null at end

            // might be at file end with last rec (and only rec?) ill read
            if (tBufPos < tBufLen) {
              c = tBuf[tBufPos];
              if (c == '\n') tBufPos++;
            }


            j = rowEndPos - 1;
            // strip trailing blanks (sp's)
            while (j >= 0) {
              if (rowBuf[j] != ' ') {
                break;  //at non-sp char
              }
              rowEndPos--;
              j--;
            }


            // A line that is empty once CR, quotes and leading spaces are dropped ends the whole
            // read, and any rows after it are dropped.
            if (rowEndPos == 0) {  // chk if null trailing line @end file
              tRows = cRow;
              return true; // at last line
            }

            int tempBufPos = 0;
            int cFld = 0;
            while (cFld < tCols) { // read data fields into tData[][]
              s = "";
              fLen = 0; fieldPos = 0;
              // A row with fewer tabs than columns gets "" for each missing field, and fields
              // beyond tCols are ignored.
              if (tempBufPos>=rowEndPos) {
                fLen=0;
              }
              else {
                while (tempBufPos < rowEndPos) {
                  c = rowBuf[tempBufPos];
                  if (c == '\t') break;
                  tempBufPos++;
                  if (c == '\r') continue;
                  if (c == '"') continue;
                  if (fieldPos == 0) {  // strip leading sp
                    if (c == ' ') continue;
                    else fieldPos = 1;
                  }
                  fBuf[fLen] = c;
                  fLen++;
                }
              }
              // Steps past the tab that ended this field.
              tempBufPos++;

              fBuf[fLen] = 0; //null at end

              j = fLen - 1;
              while (j >= 0) {
                if (fBuf[j] != ' ') break;
                fLen--;
                j--;
              }
              if (fLen <= 0) {
                // empty field data
                s = "";
              }
              else {
                s = new String(fBuf,0,fLen);
              }
              tData[cRow][cFld] = s;
              cFld++;
            }
            //* E LOK 4: ========================================= read data rec

      }  // at this point thru all rows

    }

    return true;
    }

    //CODE USE: from createFileTable()
    private String readTable(String fileName)
    {
    String b   = null;
    char tBuf[];
    int cmpLen;


    b = FileIO.readTextFile(fileName);

    // An unreadable or empty file gives null, which getData reports as a read error.
    if ( (b==null) || (b.length() == 0) ) {
      return null;
    }

    tBuf = b.toCharArray();
    cmpLen = tBuf.length;

    int sLen = cmpLen - 1; // str len means less 1; test str = char[]+0
    // A leading 0 char is treated as a file with no data.
    if (tBuf[0] == 0) { //no data in file
      tRows = 0;
      tCols = 0;
      return null;
    }

    tRows = 0;
    // The column count is the number of tabs in the first line plus one.
    tCols = 1;
    for (int i=0; i< cmpLen; i++) {
      char c = tBuf[i];
      if (c == '\n') {
        tRows++;
      } else if (c == '\r') {
        tRows++;
      }
      else {
        if (tRows == 0) { // test to cnt only 1st line
          if (c != '\t') continue;
          tCols++;
        }
      }

      // skip the char following a line break
      if (c == '\n' || c == '\r') {
        if (i < sLen) i++;
      }
    }
    // a last line without a line break counts as a row
    if (tBuf[sLen] != '\n' && tBuf[sLen] != '\r') tRows++;

    return b;
    }

    public SimpleTable getTableRowsSubset(SimpleTable baseTbl,
    String dataKey,  String fieldName,
    String newTblTitle)
    {
    Table newTable = null;
    int     rowsAdded = 0;


    // An unknown field name gives null. A null cell in the key column matches no key.
    int fIdx = baseTbl.lookupFieldIdx(fieldName);
    if (fIdx < 0) return null;

    // count rows with field data matching key
    for (int i=0; i<baseTbl.tRows; i++) {
      if (baseTbl.tData[i][fIdx] != null && baseTbl.tData[i][fIdx].equals(dataKey)) {
        rowsAdded++;
      }
    }

    newTable = new Table(rowsAdded,baseTbl.tCols,newTblTitle);

    for (int col=0; col<baseTbl.tCols; col++) {
      newTable.tFields[col] = baseTbl.tFields[col];
    }

    // cpy rows with field data matching key
    int newRow = 0;
    for (int row=0; row<baseTbl.tRows; row++) {
      if (baseTbl.tData[row][fIdx] != null && baseTbl.tData[row][fIdx].equals(dataKey)) {
        for (int col=0; col<baseTbl.tCols; col++) {
          newTable.tData[newRow][col] = baseTbl.tData[row][col];
        }
        newRow++;
      }
    }

    return newTable;
    }

    /**
     * Columns are picked by name in the order given. numFields must not exceed the length of
     * fieldNames or of any non-null tag array.
     */
    public SimpleTable getTableRowsSubset(Table childTbl, String fieldNames[],
                                          String colNewTagName[], String colNewTagPre[], String colNewTagSuf[],
                                          int numFields, String newTblTitle)
    {
      SimpleTable newTblLocal = null;
      int fIdx[] = null;


      String s;

      if (childTbl == null) return null;

      if (numFields == 0) return null;
      if (fieldNames == null) return null;

      fIdx = new int[numFields];
      // cnt fields to be added
      int rowCnt = childTbl.tRows;
      int colCnt = numFields;


      // loop calls lookupFields
      for (int i=0; i<colCnt; i++) {
        fIdx[i] = childTbl.lookupFieldIdx(fieldNames[i]);
        // Any unknown name gives null, never a partial table.
        if (fIdx[i] < 0) return null;
      }
      newTblLocal = new SimpleTable(newTblTitle,newTblTitle,rowCnt,colCnt);

      // loop to set newTbl titles
      for (int i=0; i<colCnt; i++) {
      // A non-null entry in colNewTagName renames that output column; otherwise the source name is
      // kept.
      if (colNewTagName != null && colNewTagName[i] != null) {  // if alternate to be used Y/N?
        s = colNewTagName[i];
      } else {
          s = fieldNames[i];
      }
        newTblLocal.tFields[i] = s;
      }

      String data;
      // looping to read in rows and cols up to the newTbl size
      for (int row=0; row<childTbl.tRows; row++) {
        for (int col=0; col<colCnt; col++) {
          data = childTbl.tData[row][fIdx[col]];

          // Null cells become "", and prefixes and suffixes are only added to non-empty values.
          if (data == null) data = "";

          // add prefix if req'd for  non-blank data
          if (data.length() > 0 && colNewTagPre != null && colNewTagPre[col] != null) {
            data = colNewTagPre[col] + data;
          }

          // add suffix if req'd for  non-blank data
          if (data.length() > 0 && colNewTagSuf != null && colNewTagSuf[col] != null) {
            data = data + colNewTagSuf[col];
          }

          newTblLocal.tData[row][col] = data;
        }
      }

      return newTblLocal;
    }


public String makeTabDelimReport(String optTitle)
{
  String[]    rowDataFldStrArray;
  StringBuffer sBuf;
  int         i,j;
  int         tlen;
  String      str;
  int         tRows = this.tRows;
  int         tCols = this.tCols;

  // One char per cell is reserved for tabs and newlines, plus the cell text, the title and 10
  // spare. For example, 2x3 cells with 12 chars of text and title "T" gives 6+2+12+10 = 30.
  // StringBuffer grows past this when needed.
  tlen = tRows * tCols ;
  if (optTitle != null) {
    tlen += optTitle.length() + 1;
  }
  for (i=0; i<tRows; i++) {
    rowDataFldStrArray = tData[i];
    if (rowDataFldStrArray == null) {
      continue;
    }
    for (j=0; j<tCols; j++) {
      str = rowDataFldStrArray[j];
      if (str == null) {
        continue;
      }
      tlen += (str.length());
    }
  }
  tlen += 10;

  sBuf = new StringBuffer(tlen);

  // tlen is always at least 10 here, so only a null optTitle suppresses the title line.
  if ( (optTitle == null) || (tlen <= 0) ) {
    }
  else { // label type title
    sBuf.append(optTitle + "\n");
  }


  // # named field row
  for (i = 0; i<tCols; i++) {
    str = tFields[i];
    if (str == null) str = "";
    if (i > 0) sBuf.append("\t");
    sBuf.append(str);
  }
  sBuf.append ("\n");

  //  # field tag data row
  for (j = 0; j<tRows; j++) {
    rowDataFldStrArray = tData[j];
    for (int k = 0; k<tCols; k++) {
      str = rowDataFldStrArray[k];
      if (str == null) str = "";
      if (k > 0) sBuf.append("\t");
      sBuf.append(str);
    }
    sBuf.append ("\n");
  }

  str = sBuf.toString();

  return str;
}

    //----------------------
    public SimpleTable insertTblInULHCtable(int rowCnt, int colCnt, String title)
    {
      // Returns this table itself, not a copy, when it is already at least rowCnt by colCnt.
      // Otherwise a new table is built, padded with "", and any dimension larger than requested is
      // cut.
      if (tRows >= rowCnt && tCols >= colCnt) return this;

      SimpleTable newTblLocal = new SimpleTable(title,"",rowCnt,colCnt);


      int row;
      int col;

      // copy field names up to newTbl size    --------
      for (col=0; col<colCnt; col++) {
        newTblLocal.tFields[col] = (col < tCols) ? tFields[col] : "";
      }

      // looping to read in rows and cols up to the newTbl size
      String  data;
      String []  rowdata;
      String []  rowfldnames;
      for (row=0; row<rowCnt; row++) {
        rowdata = newTblLocal.tData[row];
        rowfldnames = (row < tRows) ? tData[row] : null;
        for (col=0; col<colCnt; col++) {
          data = (row < tRows && col < tCols) ? rowfldnames[col] : "";
          rowdata[col] = data;
        }
      }

      return newTblLocal;
    }

    //--------------------
    public Table copyTable(SimpleTable inTbl)
    {
      title = inTbl.title;
      name = inTbl.name;
      fullFileName = inTbl.fullFileName;
      tRows = inTbl.tRows;
      tCols = inTbl.tCols;
      // A shallow copy: tFields, tHelp, tType and tData are shared with inTbl, so edits to cells
      // show in both tables.
      tFields = inTbl.tFields;
      tHelp = inTbl.tHelp;
      tType = inTbl.tType;
      tData = inTbl.tData;
      return this;
    }

    //---------------------
    public static void clearTableList()
    {
      tblList = null;
      tblListSize = 0;
    }

    //-------------------
    public boolean addTableToTableList()
    {
      int i,j;
      boolean newTableFlag;
      Table oldList[];
      Table newList[];


      newTableFlag = true;
      // replace if in list --------------------------------
      if (tblList != null) {
        for (i = 0; i<tblListSize; i++) {
          // A table with the same name takes over the old entry's position.
          if (tblList[i].name.equals(name)) {
            tblList[i] = this;
            newTableFlag = false;
							break;
						}
					}
				}
				else { // create tbl list
					tblList = new Table[1] ;
					tblList[0] = this;
					tblListSize = 1;
					newTableFlag = false;
				}

				if ( newTableFlag == true) {

          //create new from old---------------------------------------------
          oldList = tblList;
          // The list grows by exactly one slot per new name.
          newList = new Table[tblListSize + 1];

          for (j = 0; j < tblListSize; j++) {
            newList[j] = oldList[j];
          }

          newList[tblListSize] = this;                // add this table
          tblListSize++;

          tblList = newList;
          }
          return true;
    }

    //-------------------
    public boolean rmvTableFromTableList()
    {
      int i, j;
      Table oldList[];
      Table newList[];



      if (tblList == null) return false;
      // The entry of this name must be this very object; a table that replaced it stays.
      i = lookupTableListIdxByTableName(name);
      if (i == -1 || tblList[i] != this) return false;


      if ( tblListSize == 1 ) {
        tblList = null;
        tblListSize = 0;
      }
      else {  // create tbl list ----------------------------
        oldList = tblList;
        newList = new Table[tblListSize - 1]; //1 less element

        //copy old to new-----------
        j = 0;
        for (i=0; i < tblListSize; i++ ) {
          if (this != tblList[i]) {
            newList[j] = oldList[i];
            j++;
          }
        }

        tblList = newList;
        tblListSize--;
      }

      return true;
    }

    //----------------------
    public static Table lookupTableByName(String tblLookupName)
    {
      int i;
      Table tbl;


      if ( (tblList == null) || (tblLookupName == null))
        return null;

      // search list for name -----------------
      for (i=0; i<tblListSize; i++) {
        // The first entry with a matching name wins.
        if (tblList[i].name.equals(tblLookupName)) {
          tbl = tblList[i];
          return tbl;
        }
      }

      return null;  //Tbl name not found in list
    }

    //---------------------
    public static int lookupTableListIdxByTableName(String lookupTableName)
    {
      int i;
      int fIdx;


      if ( (tblList == null) || (lookupTableName == null))
        return -1;

      // search list for name -----------------
      for (i=0; i<tblListSize; i++) {
        if (tblList[i].name.equals(lookupTableName)) {
          fIdx = i;
          return fIdx;
        }
      }
      return -1;  //Tbl name not found in list
    }

    //---------------------
    public boolean writeTableDelim (String fName, String delimeter)
    {
      String b;
      boolean bb;

      // Returns false if conversion gives null or the write fails.
      b = cvtTblToDelimData(delimeter);
      if (b == null) return false;

      bb = FileIO.writeTextFile(fName,b);

      return bb;
    }

    public boolean writeTableXML (String fName,
                                  String dsetBegStr, String rowBegStr, String fieldBegStr,
                                  String imHdrStr)
    {
      // Same as the six-argument form with no title.
      return writeTableXML(fName,dsetBegStr,rowBegStr,fieldBegStr,imHdrStr,null);
    }

    public boolean writeTableXML (String fName,
                                  String dsetBegStr, String rowBegStr, String fieldBegStr, String imHdrStr,
                                  String optTitle)
    {
      String b;
      boolean bb;

      b = cvtTblToXML(dsetBegStr,rowBegStr,fieldBegStr,imHdrStr,optTitle);
      if (b == null) return false;

      bb = FileIO.writeTextFile(fName,b);

      return bb;
    }

    }
