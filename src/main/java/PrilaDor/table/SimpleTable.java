package PrilaDor.table;

import PrilaDor.io.FileIO;

public class SimpleTable {
	//flags
	public static boolean dbugFlag=false;

	// public fields
	public int 			tCols;
	public int 			tRows;
	public String[]		tFields;
	public String[][]   tData;
	public String		title;
	public String		name;
	public String		fullFileName;
	public String[]		tHelp;
	public String		tType;
	//end public fields

	// public methods

	// constructors
	// default constructor
	public SimpleTable() {
		tCols=0;
		tRows=0;
		tFields=null;
		tData=null;
		title=null;
		name=null;
		fullFileName=null;
		tHelp=null;
		tType=null;
	}

	// constructor with title and name and type
	public SimpleTable(String theTitle,String theName,String theType) {
		tCols=0;
		tRows=0;
		tFields=null;
		tData=null;
		title = theTitle;
		name=theName;
		fullFileName=null;
		tHelp=null;
		tType=theType;
    }

	// constructor with title, name and table dimensions
	public SimpleTable(String theTitle,String theName,int nRows,int nCols) {
		tCols=nCols;
		tRows=nRows;
		title = theTitle;
		name=theName;
		// This constructor leaves tHelp, tType and fullFileName at their default null.
		tFields = (nCols>0)? new String[nCols]:null;
		tData = (nRows>0 && nCols>0)? new String[nRows][nCols]:null;

	}

	// constructor with title, name, field names and table dimensions
	public SimpleTable(String theTitle,String theName,String[] fieldArray,int nRows,int nCols) {
		tCols=nCols;
		tRows=nRows;
		title = theTitle;
		name=theName;
		tFields = fieldArray;
		tType=null;
		tHelp=null;
		tData = (nRows>0 && nCols>0)? new String[nRows][nCols]:null;
	}

	// constructor: all fields
	public SimpleTable(String theTitle,String theName,int nRows,int nCols,String[] fieldArray,String[][]dataArray) {
		tCols=nCols;
		tRows=nRows;
		title = theTitle;
		name=theName;
		tFields = fieldArray;
		tType=null;
		tHelp=null;
		tData = dataArray;
	}



	/**
	 * Title, name, type and file name are kept. Only the dimensions and contents are cleared.
	 */
	public void freeTable() {
		tRows=0;
		tCols=0;
		tFields = null;
		tHelp = null;
		tData = null;
	}

	/**
	 * Field names must be non-null here, because only the data cells are checked for null.
	 */
	public void trimWhitespace() { // trim field names and non-null cell data
		String theData;
		if (tCols == 0
			|| tRows == 0
			|| tFields == null
			|| tData == null)
			return;

		for (int c=0;c<tCols;c++) {
			tFields[c]=tFields[c].trim();
			for (int r=0;r<tRows;r++) {
				theData=tData[r][c];
				if (theData != null) {
					tData[r][c]=theData.trim();
				}
			}
		}
	}

	public boolean  setFieldData(String[] FieldNames, int mCols) {
		// Only the first mCols names are replaced, so FieldNames needs at least mCols entries.
		if (tCols < mCols)
			return false;
		for (int c =0;c<mCols;c++) {
			tFields[c] = FieldNames[c];
		}
		return true;
	}

	public boolean setHelpData(String[] helpData) {
		if (tCols != helpData.length)
			return false;
		// The help strings are copied into a new array, so the caller's array is not kept.
		tHelp= new String[tCols];
		for (int c=0;c<tCols;c++) {
			tHelp[c]=helpData[c];
		}
		return true;
	}

    /**
     * This returns the table's own row array, so writes to it change the table.
     */
    public String[] getRowData(int Row) {
		if (Row < 0 || Row >= tRows)
			return null;
		else
			return tData[Row];
	}

	public boolean setRowData(String[] theDataRow,int theRowNumber) {
		// The values are copied into the existing row array at theRowNumber.
		if (tCols != theDataRow.length || theRowNumber >= tRows) {
			return false;
		}
		for (int c=0;c<tCols;c++){
			tData[theRowNumber][c]=theDataRow[c];
		}
		return true;
	}

	public int lookupFieldIdx(String sField) {
		if(sField == null)
			return -1;
		int theFieldIdx = -1;
		for (int c=0;c<tCols;c++) {
			// The match ignores case, and the first matching column wins.
			if (sField.equalsIgnoreCase(tFields[c])) {
				theFieldIdx = c;
				break;
			}
		}
		return theFieldIdx;
	}

	public int lookupFieldPrefixIdx(String sField) {
		if(sField == null)
			return -1;
		int theFieldIdx = -1;
		for (int c=0;c<tCols;c++) {
			// Unlike lookupFieldIdx, this prefix match is case-sensitive.
			if (tFields[c].startsWith(sField)) {
				theFieldIdx = c;
				break;
			}
		}
		return theFieldIdx;
	}

	/** find row index in tData where "field"=="value". First row returned if multiple
	 * @params String  field field name
	 * @params String  value matching string for field
	 * @return int row in table with matching value, or -1
	 */
	public int lookupRowByFieldNameValue(String field, String value) {
		int nF = lookupFieldIdx(field);
		if (nF < 0)
			return -1;
		for (int row=0;row<tRows;row++) {
			// The cell must equal the value exactly, with case counted.
			if (tData[row][nF] != null && tData[row][nF].equals(value))
				return row;
		}
		return -1;
	}

	/** find row index in tData where "field1"=="value1" and "field2"=="values2". First row returned if multiple
	 * @params String  field field name
	 * @params String  value matching string for field
	 * @return int row in table with matching values, or -1
	 */
	public int lookupRowByFieldNameValuePairs(String field1, String value1,
											  String field2, String value2) {
		int nF1 = lookupFieldIdx(field1);
		int nF2 = lookupFieldIdx(field2);
		if (nF1 < 0 || nF2 < 0)
			return -1;
		for (int row=0;row<tRows;row++) {
			if (tData[row][nF1] != null && tData[row][nF1].equals(value1)
				&& tData[row][nF2] != null && tData[row][nF2].equals(value2))
				return row;
		}
		return -1;
	}

	/** find row indices in tData where "field1"=="value1" and "field2"=="values2".
	 * @params String  field field name
	 * @params String  value matching string for field
	 * @return int[] rows in table with matching values, or null if none
	 */
	public int[] getListOfRowsIdxByFieldNameValuePairs(String field1, String value1,
													   String field2, String value2) {

		int nResults=0;
		// tRows is the largest possible number of matches. The array is trimmed to nResults below,
		// so 2 hits in 10 rows give an int[2].
		int[] idResults = new int[tRows];


		int nF1 = lookupFieldIdx(field1);
		int nF2 = lookupFieldIdx(field2);
		if (nF1 < 0 || nF2 < 0)
			return null;
		for (int row=0;row<tRows;row++) {
			if (tData[row][nF1] != null && tData[row][nF1].equals(value1)
				&& tData[row][nF2] != null && tData[row][nF2].equals(value2))
				idResults[nResults++]=row;
		}

		if (nResults == 0)
			return null;
		else {
			int[] xResults = new int[nResults];
			for (int jr=0;jr<nResults;jr++)
				xResults[jr]=idResults[jr];
			idResults = null;
			return xResults;
		}
	}

	/** find row indices in tData where "field1"=="value1" and "field2"=="values2".
	 *  returns an array of copies of these rows
	 * @params String  field field name
	 * @params String  value matching string for field
	 * @return String [][] an array of tCol length strings, or null if none
	 */
	public String[][] getListOfRowsDataByFieldNameValuePairs(String field1, String value1,
															 String field2, String value2) {

		int nResults=0;
		// The row count sets the upper bound here, and the array is cut to size after the scan.
		String[][] idResults = new String[tRows][];


		int nF1 = lookupFieldIdx(field1);
		int nF2 = lookupFieldIdx(field2);
		if (nF1 < 0 || nF2 < 0)
			return null;
		for (int row=0;row<tRows;row++) {
			if (tData[row][nF1] != null && tData[row][nF1].equals(value1)
				&& tData[row][nF2] != null && tData[row][nF2].equals(value2)) {
				// Cells are copied into new strings, so changes to the result never reach tData.
				String[] sResults = new String[tCols];
				for (int t=0;t<tCols;t++) {
					sResults[t] = (tData[row][t] == null) ? null : new String(tData[row][t]);
				}
				idResults[nResults++]=sResults;
			}
		}

		if (nResults == 0)
			return null;
		else {
			String[][] xResults = new String[nResults][];
			for (int jr=0;jr<nResults;jr++)
				xResults[jr]=idResults[jr];
			idResults = null;
			return xResults;
		}
	}

	/** get value of named field in row index in tData
	 * @params int    row index in table
	 * @params String field requested
	 * @return String value in field, or null if field not found or bad row
	 */
	public String getFieldRowDatum(int row, String sField) {
		int fidx=lookupFieldIdx(sField);
		if (fidx >=0 && row >= 0 && row < tRows)
			return tData[row][fidx];
		return null;
	}

	/** get value in row index in tData field field idx
	 *
	 * @params int    row index in table
	 * @params int    field index
	 * @return String value in field
	 *
	 */
	public String getFieldIdxRowDatum(int row, int fidx) {
		if (fidx < 0 || row < 0 || row >= tRows)
			return null;
		return tData[row][fidx];
	}

	/** set value of named field in row index "row".
	 *
	 * @params int row index in table
	 * @params String field value
	 * @return boolean success true on success
	 * Note if field name does not exist or bad row number false is returned
	 */
	public boolean setFieldRowDatum(int row, String sField, String Value) {
		int fidx=lookupFieldIdx(sField);
		return setFieldIdxRowDatum(row, fidx, Value);
	}

	/** set value in field index idx in row index "row".
	 *
	 * @params int    row index in table
	 * @params int    field index
	 * @params String value
	 * @return boolean success true on success
	 *
	 * WARNING may re-init tData[row] if that row has nothing in it in a blanket manner
	 */
	public boolean setFieldIdxRowDatum(int row, int fidx, String value) {
		if (fidx < 0 || row < 0 || row >= tRows)
			return false;
		// A missing row is created at full width, with all its other cells null.
		if (tData[row] == null)
			tData[row] = new String[tCols];
		// A null value is stored as "".
		if (value == null)   // safty measure - no null values
			value = "";
		tData[row][fidx] = value;
		return true;
	}

	/**
	 * Return pointer to row array where data field sField = value
	 * @param sField
	 * @param Value
	 * @return String [] an entire row pointed to
	 */
	public String[] getRowDataByFieldNameValue(String sField, String Value) {
		int fidx = lookupFieldIdx(sField);
		if (fidx < 0)
			return null;
		for (int row=0;row<tRows;row++) {
			if (tData[row][fidx] != null && tData[row][fidx].equals(Value))
				return tData[row];
		}
		return null;
	}

	public boolean appendRowToTable(String[] theRowData) {
		if (theRowData == null || theRowData.length != tCols)
			return false;
		int newRows = tRows + 1;
		// The incoming values are copied, but existing rows are shared with the new outer array.
		// The whole outer array is rebuilt on every append.
		String[] newTableRow= new String[tCols];
		String[][] newTable = new String[newRows][tCols];

		for (int c=0;c<tCols;c++) {
			newTableRow[c] = theRowData[c];
		}

		for (int r=0;r<tRows;r++) {
			newTable[r]=tData[r];
		}
		newTable[tRows]=newTableRow; // add line at end

		tData=newTable; // replace pointer
		tRows=newRows;
		return true;
	}

	public boolean removeRowFromTable(int theRowIdx) {
		if (tData == null || tData.length <= theRowIdx || theRowIdx < 0 || theRowIdx >= tRows)
			return false;
		int irow = 0;
		int newRows = tRows -1;
		// The kept rows are moved by reference into the shorter array, and their contents are not
		// copied.
		String[][] newTable = new String[newRows][tCols];

		for (int r=0;r<tRows;r++) {
			if (r != theRowIdx) {
				newTable[irow++]=tData[r];
			}
		}

		tData=newTable; // replace pointer
		tRows=newRows;
		return true;
	}

	public boolean deleteRowsFromTable(int[] rowIdxsOfRowsToBeDeleted) {
		if (tData==null || rowIdxsOfRowsToBeDeleted == null)
			return false;
		int nLen = rowIdxsOfRowsToBeDeleted.length;
		for (int rf=0;rf<nLen;rf++) {
			if (rowIdxsOfRowsToBeDeleted[rf] >= tData.length
				|| rowIdxsOfRowsToBeDeleted[rf] >= tRows
				|| rowIdxsOfRowsToBeDeleted[rf] < 0
				){
				System.out.println("DRYROT bad Table["
								   + name
								   + "] row index ("
								   + rowIdxsOfRowsToBeDeleted[rf]
								   + ") is outside of row range [0:" +tRows+"]");
				return false;
			}
		}

		// Marking rows null first lets duplicate indices do no harm. For example, with tRows=5,
		// deleting {1,3,3} keeps rows 0, 2 and 4, so tRows becomes 3.
		for (int rf=0;rf<nLen;rf++) {
			tData[rowIdxsOfRowsToBeDeleted[rf]]=null;
		}
		// The count drops every null row, including rows that were already null before this call.
		int nNonZero=0;
		for (int ri=0;ri<tRows;ri++) {
			if (tData[ri] != null)
				nNonZero++;
		}
		String[][] kData = new String[nNonZero][];
		int iidx = 0;
		for (int ri=0;ri<tRows;ri++) {
			if (tData[ri] != null)
				kData[iidx++] = tData[ri];
		}

		tRows = nNonZero;
		tData = kData;
		kData=null;

		return true;
	}

	public boolean addColumnToTable(String theColName, String[] theColData) {
		int fidx = lookupFieldIdx(theColName);
		// Table Field, Column Data Error
		if (theColName == null) {
			return false;
		} else if (fidx == -1) { // new Field name so append it
			String[] newColumnNames = new String[tCols+1];
			for (int c=0;c<tCols;c++) {
				newColumnNames[c]=tFields[c];
			}
			tFields = newColumnNames;
			tFields[tCols]=theColName;

			// append one more element to each non-null row, initially null
			int newCols=tCols+1;
			// This allocation builds every row, so a row that was null comes back as an array of
			// newCols nulls. Only non-null rows get their old cells copied.
			String[][] newTable = new String[tRows][newCols];
			for (int r=0;r<tRows;r++) {
				String[] theNewRow = tData[r];
				if (theNewRow != null) {
					theNewRow = new String[newCols];
					newTable[r]=theNewRow;
					for (int c=0;c<tCols;c++) {
						theNewRow[c] = tData[r][c];
					}
				}
			}
			tData = newTable;
			// This must run before tCols is updated, because the new column's index is the old
			// width. For example, 4 columns give fidx=4 and tCols=5.
			fidx=tCols;
			tCols=newCols;
		}

		// column now exists, so add theColData if we have it
		if (theColData != null) {
			return replaceColumnData(fidx,theColData);
		}
		return true;
	}

    public boolean addColumnsToTable(String[] theColNames ) {
		// one time - how many field names are missing?
		if (theColNames == null) {
			return false;
		} 
		int nCols_ToBeAdded=0;
		int nTheNewCol = theColNames.length;
		int[] newFieldIdx = new int[nTheNewCol];
		// Any null name returns false before tFields or tData change.
		for (int nc=0;nc<nTheNewCol;nc++) {
			String sCol= theColNames[nc];
			if (sCol == null)
				return false;
			int fIdx = lookupFieldIdx(sCol); 
			newFieldIdx[nc]=fIdx; 
			// A name given twice that is not yet in the table is counted twice, so it is added
			// twice. After that, lookupFieldIdx finds only the first copy.
			if (fIdx == -1) {
				nCols_ToBeAdded++;
			}
		}
		
		if (nCols_ToBeAdded == 0) 
			return true;

		String[] theRevisedColFieldNames = new String[tCols+nCols_ToBeAdded];
		for (int c=0;c<tCols;c++) {
			theRevisedColFieldNames[c]=tFields[c];
		}
		tFields = theRevisedColFieldNames;
		
		// name the missing fields at the end and record their field indices
		for (int nc=0,nnewcol=0;nc<nTheNewCol;nc++) {
			if (newFieldIdx[nc] == -1) {
				newFieldIdx[nc]=tCols+nnewcol;
				tFields[tCols+(nnewcol++)]=theColNames[nc];
			} 
		}
    
		// widen each non-null row, new elements initially null
		int newCols=tCols+nCols_ToBeAdded;
		// As in addColumnToTable, a null row comes back as an array of nulls of the new width.
		String[][] newTable = new String[tRows][newCols];
		for (int r=0;r<tRows;r++) {
			String[] theNewRow = tData[r];
			if (theNewRow != null) {
				theNewRow = new String[newCols];
				newTable[r]=theNewRow;
				for (int c=0;c<tCols;c++) {
					theNewRow[c] = tData[r][c];
				}
			}
		}
		tData = newTable;
		tCols=newCols;
		return true;
    }


	public boolean replaceColumnData(String theColName, String[] theColData) {
	    return replaceColumnData(lookupFieldIdx(theColName),theColData);
	}

	public boolean replaceColumnData(int nColumn, String[] theColData) {
		// The column data must match tRows exactly, one value per row.
		if (nColumn == -1 || theColData == null || theColData.length != tRows)
			return false;
		for (int row=0;row<tRows;row++) {
		    String[] tData_row = tData[row];
		    String theRowDatum= theColData[row];
		    if (tData_row == null) {
				tData_row = new String[tCols];
				tData[row] = tData_row;
			}
			// A null value is stored as "", so cells written here are never null.
			if (theRowDatum == null)
				theRowDatum = "";

		    tData_row[nColumn] = theRowDatum;
		}
		return true;
	}

	/** replace column data with one string value
	 * NOTE: if fieldname does not exist false is returned
	 * @return boolean true - for success, else false
	 */
	public boolean replaceColumnData(String fieldname, String value) {
		return replaceColumnData(lookupFieldIdx(fieldname),value);
	}

	public boolean replaceColumnData(int nColumn, String value) {
		String[] theColData = new String[tRows];
		for (int r=0;r<tRows;r++) {
			theColData[r]=value;
		}
		return replaceColumnData(nColumn,theColData);
	}


	public String cvtTblToDelimData(String delim) {
		// This returns null when there are no rows, even if the table has columns.
		if (delim == null || tRows == 0)
			return null;

		StringBuffer theData = new StringBuffer(100000);

		for (int c=0;c<tCols;c++) {
			theData.append(tFields[c]);
			// The delimiter goes between fields only, with none after the last field.
			if (c<tCols-1)
				theData.append(delim);
		}
		theData.append("\n");

		for (int r=0;r<tRows;r++) {
			String[] theRowData = tData[r];
			// Null rows are skipped, so they produce no output lines.
			if (theRowData == null)
				continue;
			for (int c=0;c<tCols;c++) {
				// A null cell is written as an empty field.
				if (theRowData[c] != null)
					theData.append(theRowData[c]);
				if (c<tCols-1)
					theData.append(delim);
			}
			theData.append("\n");
		}
		return new String(theData);
	}

	public String cvtTblToHTML(String TableName, int theFontSize , String[] prefixes, String[] suffixes, String Style ) {

		StringBuffer theData = new StringBuffer(100000);

		String theFontSizeSetting="";
		String theFontSizeEnding="";
		// A font size of 0 means no FONT tag is written.
		if (theFontSize != 0) {
			theFontSizeSetting="<FONT SIZE="+theFontSize+">";
			theFontSizeEnding="</FONT>";
		}

		if (TableName != null) {
			theData.append(TableName+"\n");
		}

		theData.append("<TABLE BORDER=1>\n");

		// Null prefix or suffix arrays turn into arrays of nulls, which add nothing. Arrays that
		// are passed in need at least tCols entries.
		if (prefixes == null)
			prefixes=new String[this.tCols];
		if (suffixes == null)
			suffixes=new String[this.tCols];

		theData.append("<TR>\n");
		for (int c=0;c<this.tCols;c++) {
			theData.append(" <TH>"+theFontSizeSetting);
			theData.append(this.tFields[c]);
			theData.append(theFontSizeEnding+"</TH>\n");
		}
		theData.append("</TR>\n");

		for (int r=0;r<this.tRows;r++) {
			String[] theRowData = this.tData[r];
			if (theRowData == null)
				continue;
			theData.append("\n<TR>\n");
			for (int c=0;c<this.tCols;c++) {
				theData.append(" <TD>"+theFontSizeSetting);
				if (prefixes[c] != null)
					theData.append(prefixes[c]);
				if (theRowData[c] != null)
					theData.append(theRowData[c]);
				if (suffixes[c] != null)
					theData.append(suffixes[c]);
				// When a prefix starts with "<", the cell value is written a second time and then
				// followed by "</A>".
				if (prefixes[c] != null && prefixes[c].startsWith("<")) {
					if (theRowData[c] != null)
						theData.append(theRowData[c]);
					theData.append("</A>");
				}
				theData.append(theFontSizeEnding+"</TD>\n");
			}
			theData.append("</TR>\n");
		}
		theData.append("</TABLE>\n");

		// The Style text is added after the closing TABLE tag.
		if (Style != null) {
			theData.append(Style+"\n");
		}

		return new String(theData);
	}

	public String cvtTblToXML(String OTag, String Date, String FeltDB, String RowTag) {
	    return cvtTblToXML(OTag,Date,FeltDB,RowTag,null);
	}

	/**
	 * Dump out this table converting it to an XML format
	 * Optionally, insert a special header read from a file into output bytestream
	 *
	 * @param OTag
	 * @param Date
	 * @param FeltDB
	 * @param RowTag
	 * @param XMLHeaderFileName  opional special XML Header
	 */
	public String cvtTblToXML(String OTag, String Date, String FeltDB, String RowTag, String XMLHeaderFileName) {

		StringBuffer theData = new StringBuffer(100000);

		// A header file replaces the default XML declaration. If the file reads as null or empty,
		// no declaration is written at all.
		if (XMLHeaderFileName != null) {
			String xmldata = FileIO.readTextFile(XMLHeaderFileName);
			if (xmldata != null && xmldata.length() > 0)
				theData.append(xmldata);
		} else
			theData.append("<?xml version=\"1.0\" ?>");

		theData.append("<"+OTag+">\n");

		// put in auxiliary tags
		if (FeltDB != null) {
			theData.append(" <DatabaseName> ");
			theData.append(FeltDB);
			theData.append(" </DatabaseName>\n");
		}
		if (Date != null) {
			theData.append(" <Date> ");
			theData.append(Date);
			theData.append(" </Date>\n");
		}


		// dump the data in table
		for (int r=0;r<tRows;r++) {
			String[] theRowData = tData[r];
			if (theRowData == null)
				continue;
			theData.append("<"+RowTag+">\n");
			for (int c=0;c<tCols;c++) {
				String theTagName=tFields[c].trim();
				theData.append(" <"+tFields[c]+"> ");
				String theData_r_c = theRowData[c];
				// Null cells are written as empty elements.
				if (theData_r_c == null)
					theData_r_c= "";
				theData_r_c = theData_r_c.trim();
				theData.append(theData_r_c);
				theData.append(" </"+tFields[c]+">\n");
			}
			theData.append("</"+RowTag+">\n");
		}
		theData.append("</"+OTag+">\n");
		return new String(theData);
	}

}
