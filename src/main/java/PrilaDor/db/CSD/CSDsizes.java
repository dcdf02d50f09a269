/*
 * Keeps a set of integer size limits as public mutable fields and renders them as text in three
 * forms: a labelled multi-line listing, a tab-delimited header plus data row, and an XML block.
 * The only shared state is the fields themselves, and no method here changes them, so each output
 * shows whatever values other code last assigned. The renderers list the twenty fields in the same
 * order, so a new field must be added to each of them at matching positions to keep header columns
 * and data columns aligned.
 */
package PrilaDor.db.CSD;

/**
 * Purpose  : CSDsizes describes the maximum sizes of the elements in CAS Store.
 */
public class CSDsizes extends CSDglb{
   /**
    * VERSION is a constant and appears in none of the renderings below.
    */
   public static final String VERSION="1.0";
   /**
    * Fields without an initializer start at 0, and every renderer prints that 0 as a value rather
    * than leaving the field out.
    */
   public int maxCalib;
   public int maxConditions;
   public int maxOCL;
   public int maxImageCols;
   public int maxImageRows;
   public int maxFailcodes;
   public int maxSamples;
   public int maxLms;
   public int maxRspots;
   public int maxFspots;
   public int maxRspotBitSetFeatures;
   public int maxRSLs;
   public int maxNodesSaftyFactor;
   /**
    * minRspotCacheBlocks and wrdsPerBlock are the only fields with non-zero defaults, so a fresh
    * instance prints 1000 and 128 for these two and 0 for every other field.
    */
   public int minRspotCacheBlocks = 1000;
   public int wrdsPerBlock = 128;
   public int wrdsPerNode;
   public int estBufsize;
   public int cacheBufSizeBlocks;
   public int maxNodesPerRspotSet;
   public int maxFileSize;

   /**
    * Produces a "CSD Sizes" title line followed by one " name=value" line per field, each ending
    * in a newline, including the last.
    */
   public String toString(){
      String s = "CSD Sizes\n" ;
      s += " maxCalib="             + maxCalib+"\n";
      s += " maxConditions="        + maxConditions+"\n";
      s += " maxOCL="               + maxOCL+"\n";
      s += " maxImageCols="         + maxImageCols+"\n";
      s += " maxImageRows="         + maxImageRows+"\n";
      s += " maxFailcodes="         + maxFailcodes+"\n";
      s += " maxSamples="           + maxSamples+"\n";
      s += " maxLms="               + maxLms+"\n";
      s += " maxRspots="            + maxRspots+"\n";
      s += " maxFspots="            + maxFspots+"\n";
      s += " maxRspotBitSetFeatures="+maxRspotBitSetFeatures+"\n";
      s += " maxRSLs="              + maxRSLs+"\n";
      s += " maxNodesSaftyFactor="     + maxNodesSaftyFactor+"\n";
      s += " minRspotCacheBlocks="  + minRspotCacheBlocks+"\n";
      s += " wrdsPerBlock="         + wrdsPerBlock+"\n";
      s += " wrdsPerNode="          + wrdsPerNode+"\n";
      s += " estBufsize="           + estBufsize+"\n";
      s += " cacheBufSizeBlocks="   + cacheBufSizeBlocks+"\n";
      s += " maxNodesPerRspotSet="  + maxNodesPerRspotSet+"\n";
      s += " maxFileSize="          + maxFileSize+"\n";
      return s;
   }
   //-----------------------------------------------------------------------------------------------------
   public String getTabDelimitedFieldsAndData() {
	  // Both helpers already end their text with a newline, and this method appends another after
	  // each, so the result has an empty line after the header and another after the data row.
	  String s = getTabDelimitedFields() + "\n";
	  s += toTabDelimitedData() + "\n";
	  return s;
   }
   //-----------------------------------------------------------------------------------------------------
   public static String getTabDelimitedFields() {
	  // Static so a header can be written without an instance, for example once above several data
	  // rows; its column order must match toTabDelimitedData exactly.
	  return "maxCalib"+"\t"+"maxConditions"+"\t"+"maxOCL"+"\t"+"maxImageCols"+"\t"+"maxImageRows"+"\t"+"maxFailcodes"+"\t"+
	         "maxSamples"+"\t"+"maxLms"+"\t"+"maxRspots"+"\t"+"maxFspots"+"\t"+"maxRspotBitSetFeatures"+"\t"+"maxRSLs"+"\t"+"maxNodesSaftyFactor"+"\t"+
	         "minRspotCacheBlocks"+"\t"+"wrdsPerBlock"+"\t"+"wrdsPerNode"+"\t"+"estBufsize"+"\t"+
	          "cacheBufSizeBlocks"+"\t"+"maxNodesPerRspotSet"+"\t"+"maxFileSize"+"\n";
	}
	//-----------------------------------------------------------------------------------------------------
	public String toTabDelimitedData() {
		String s ="";
		// The leading empty string makes the whole expression string concatenation from its first
		// term, so the int fields are joined as text rather than added together.
		s += ""+maxCalib + "\t"+maxConditions+ "\t"+maxOCL+ "\t"+maxImageCols+ "\t"+maxImageRows+
				"\t"+maxFailcodes+"\t"+maxSamples+ "\t"+maxLms+ "\t"+maxRspots+"\t"+maxFspots+
				"\t"+maxRspotBitSetFeatures+ "\t"+maxRSLs+ "\t"+maxNodesSaftyFactor+
				 "\t"+minRspotCacheBlocks+"\t"+wrdsPerBlock+"\t"+wrdsPerNode+
				 "\t"+estBufsize+"\t"+cacheBufSizeBlocks+"\t"+maxNodesPerRspotSet+
				"\t"+maxFileSize + "\n";
		return s;
	}
   /**
    * Wraps each field in an element named after it inside a Sizes root; the values are ints, so
    * the text between the tags is only digits and possibly a minus sign.
    */
   public String toXML(){
      String s = "<Sizes>"+"\n";
      s += "<maxCalib>"               + maxCalib               + "</maxCalib>" + "\n";
      s += "<maxConditions>"          + maxConditions          + "</maxConditions>" + "\n";
      s += "<maxOCL>"                 + maxOCL                 + "</maxOCL>" + "\n";
      s += "<maxImageCols>"           + maxImageCols           + "</maxImageCols>" + "\n";
      s += "<maxImageRows>"           + maxImageRows           + "</maxImageRows>" + "\n";
      s += "<maxFailcodes>"           + maxFailcodes           + "</maxFailcodes>" + "\n";
      s += "<maxSamples>"             + maxSamples             + "</maxSamples>" + "\n";
      s += "<maxLms>"                 + maxLms                 + "</maxLms>" + "\n";
      s += "<maxRspots>"              + maxRspots              + "</maxRspots>" + "\n";
      s += "<maxFspots>"              + maxFspots              + "</maxFspots>" + "\n";
      s += "<maxRspotBitSetFeatures>" + maxRspotBitSetFeatures + "</maxRspotBitSetFeatures>" + "\n";
      s += "<maxRSLs>"                + maxRSLs                + "</maxRSLs>" + "\n";
      s += "<maxNodesSaftyFactor>"    + maxNodesSaftyFactor    + "</maxNodesSaftyFactor>" + "\n";
      s += "<minRspotCacheBlocks>"    + minRspotCacheBlocks    + "</minRspotCacheBlocks>" + "\n";
      s += "<wrdsPerBlock>"           + wrdsPerBlock           + "</wrdsPerBlock>" + "\n";
      s += "<wrdsPerNode>"            + wrdsPerNode            + "</wrdsPerNode>" + "\n";
      s += "<estBufsize>"             + estBufsize             + "</estBufsize>" + "\n";
      s += "<cacheBufSizeBlocks>"     + cacheBufSizeBlocks     + "</cacheBufSizeBlocks>" + "\n";
      s += "<maxNodesPerRspotSet>"    + maxNodesPerRspotSet    + "</maxNodesPerRspotSet>" + "\n";
      s += "<maxFileSize>"            + maxFileSize            + "</maxFileSize>" + "\n";
      s += "</Sizes>"+"\n";
      return s;
   }

}
