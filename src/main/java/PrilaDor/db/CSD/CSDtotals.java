/*
 * Gathers run-wide CSD statistics and renders them as a text report, a tab-delimited table or XML.
 * getSpotTotalsFromSamples first zeroes every total through allocSpotTotals. It then walks the
 * inherited pair array dbSPFlistsDB to fold in extremes and label counts, and the inherited sample
 * array dbSamplesListDB to add up per-sample totals. The public fields are the shared state. The
 * formatting methods only read them, so they show zeros or an earlier scan's values until the
 * gathering call has run. The three whole-object formats cover the same 43 fields, and the tab
 * format's header and data row must stay aligned column for column.
 */
package PrilaDor.db.CSD;

import PrilaDor.db.DbPairSamples;
import PrilaDor.db.DbSample;

/**
 * Inherits from CSDglb the sample count nSamplesDB, the pair count nSPFlistsDB and the arrays they
 * index. Those counts bound every loop here, so each array must hold at least that many non-null
 * entries or a NullPointerException follows.
 */
public class CSDtotals extends CSDglb
{

	public static final String VERSION = "1.0";
	
	// overall max/min
	public int areaMax;
	public int areaMin;
	/**
	 * These two are reset to zero rather than seeded from the first pair, so during a scan they
	 * can only rise and never end below 0.
	 */
	public float dLmax;
	public float dPmax;
	public float dPrimeMax;
	public float dPrimeMin;
	public float volumeMax;
	public float volumeMin;
	public float maxDmax;
	public float minDmax;
	
	// overall lables
	
	public int nbrLblSP;
	public int nbrLblPP;
	public int nbrLblAP;
	public int nbrLblUS;
	public int nbrLblEP;
	public int nbrLblCP;
	public int nbrLblGP;
	
	// spot density totals
	public float totSampleDensity;
	public int totSampleArea;
	public int totSampleNbrSpots;
	
	public float totSampleDensityPrime;
	public int totSampleAreaPrime;
	public int totSampleNbrSpotsPrime;
	
	// "odd spot" totals
	public float omittedDensity;
	public int omittedArea;
	public int omittedNumberSpots;
	
	// more of the same...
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
	
	/**
	 * Zeroes every statistic so that a scan starts from nothing. The scan accumulates with +=, so
	 * without this reset a second pass would add on top of the first; for example, an area total
	 * of 200 would become 400. Always returns true.
	 */
	public boolean allocSpotTotals() {
		
		areaMax = areaMin = 0; // these will be initialized to the appropriate values when scanning samples
		dLmax = dPmax = 0; 		
		dPrimeMax = dPrimeMin = 0;
		volumeMax = volumeMin = 0;
		maxDmax = minDmax = 0;
		nbrLblSP = nbrLblPP = nbrLblAP = nbrLblUS = nbrLblEP = nbrLblCP = nbrLblGP = 0;
		totSampleDensity = 0;
		totSampleArea = totSampleNbrSpots = 0;
		totSampleDensityPrime = 0;
		totSampleAreaPrime = totSampleNbrSpotsPrime = 0;
		omittedDensity = 0; // same as totSampleDensity stuff
		omittedArea = 0;
		omittedNumberSpots = 0;
		maxCalibGrayFound = 0;
		maxAreaFound = 0;
		maxDensityFound = 0; // found during scaning
		maxDensityPrimeFound = 0;
		invalidCentroidsTot = 0;
		nSpotsAborted = 0;
		ratioOmittedToAccepted = 0;
		ctrArea1Failed = 0;
		ctrArea2Failed = 0;
		ctrDensity1Failed = 0;
		ctrDensity2Failed = 0;
		ctrDR1Failed = 0;
		ctrDR2Failed = 0;
		minBkgrdDensity =0; 
		maxBkgrdDensity = 0;
		minBkgrdTot = maxBkgrdTot = 0;	
		return true;
	}
	
	/**
	 * get the total lables, etc. from Db classes, sample and pair
	 * compute statistics
	 */
	public boolean getSpotTotalsFromSamples() {
		// With no samples this returns false before any reset, leaving whatever totals an earlier
		// scan produced.
		if(nSamplesDB == 0)
			return false;
		
		// allocSpotTotals as written always returns true, so this guard only returns false if that
		// method is changed to report failure.
		if(allocSpotTotals() == false)
			return false;
		
		// scan Pair Sample list
		DbPairSamples ps;
		// Each pair carries r-prefixed and s-prefixed extremes. Only the first pair's r values are
		// used, as seeds, and every pair's s values, the first pair's included, are then folded in
		// with max and min.
		for(int i = 0; i < nSPFlistsDB; i++) {
			ps = dbSPFlistsDB[i];
			// Seeding keeps the min fields from staying at their reset value of 0. Example: a
			// first pair with rAreaMax=50 and sAreaMax=70 gives areaMax=max(50,70)=70 and
			// areaMin=min(50,70)=50. With no pairs, all these fields stay 0.
			if(i==0) {
				areaMax = ps.rAreaMax; areaMin = ps.rAreaMax;
				dPrimeMax = ps.rDprimeMax; dPrimeMin = ps.rDprimeMax;
				volumeMax = ps.rVolumeMax; volumeMin = ps.rVolumeMax;
				maxDmax = ps.rMaxDmax; minDmax = ps.rMaxDmax;
			}
			areaMax = Math.max(areaMax, ps.sAreaMax); areaMin = Math.min(areaMin, ps.sAreaMax);
			dLmax = Math.max(dLmax, ps.dLmax); dPmax = Math.max(dPmax, ps.dPmax);
			dPrimeMax = Math.max(dPrimeMax, ps.sDprimeMax); dPrimeMin = Math.min(dPrimeMin, ps.sDprimeMax);
			volumeMax = Math.max(volumeMax, ps.sVolumeMax); volumeMin = Math.min(volumeMin, ps.sVolumeMax);
			maxDmax = Math.max(maxDmax, ps.sMaxDmax); minDmax = Math.min(minDmax, ps.sMaxDmax);
			nbrLblSP += ps.hSP2;
			nbrLblPP += ps.hPP2;
			nbrLblAP += ps.hAP2;
			nbrLblUS += ps.hUS2;
			nbrLblEP = CSDRspotList.nbrERspots;
			
		}
		DbSample dbs;
		// The loop keeps plain running sums over all samples. For example, two samples with
		// totSampleArea 120 and 80 leave totSampleArea at 200, and totSampleNbrSpots of 10 and 15
		// give 25. The int sums wrap silently if they overflow.
		for(int i = 0; i < nSamplesDB; i++) {
			dbs = dbSamplesListDB[i];
			totSampleDensity += dbs.totSampleDensity;
			totSampleArea += dbs.totSampleArea;
			totSampleNbrSpots += dbs.totSampleNbrSpots;
			
			// The primed totals are kept apart from the plain ones but are summed in the same way.
			totSampleDensityPrime += dbs.totSampleDensityPrime;
			totSampleAreaPrime += dbs.totSampleAreaPrime;
			totSampleNbrSpotsPrime += dbs.totSampleNbrSpotsPrime;
			
			omittedDensity += dbs.omittedDensity;
			omittedArea += dbs.omittedArea;
			omittedNumberSpots += dbs.omittedNumberSpots;
			
			maxCalibGrayFound += dbs.maxCalibGrayFound;
			maxAreaFound += dbs.maxAreaFound;
			maxDensityFound += dbs.maxDensityFound;
			maxDensityPrimeFound += dbs.maxDensityPrimeFound;
				
			invalidCentroidsTot += dbs.invalidCentroidsTot;
			nSpotsAborted += dbs.nSpotsAborted;
			
			ratioOmittedToAccepted += dbs.ratioOmittedToAccepted;
			
			ctrArea1Failed += dbs.ctrArea1Failed;
			ctrArea2Failed += dbs.ctrArea2Failed;
			ctrDensity1Failed += dbs.ctrDensity1Failed; 
			ctrDensity2Failed += dbs.ctrDensity2Failed;
			ctrDR1Failed += dbs.ctrDR1Failed;
			ctrDR2Failed += dbs.ctrDR2Failed;
			
			minBkgrdDensity += dbs.minBkgrdDensity;
			maxBkgrdDensity += dbs.maxBkgrdDensity;
			maxBkgrdTot += dbs.maxBkgrdTot;
			minBkgrdTot += dbs.minBkgrdTot;
		}

		return true;
	}
	
	/**
	 * Builds a readable report: one line per sample, then every total as name=value, in groups
	 * divided by dashed lines.
	 */
	public String toString() {
		String s = "Global CSD statistics\n"
			+"---------------------\n";
		int i;
		// The index printed is 1-based, so with two samples the lines read Sample #1 and Sample
		// #2, each followed by that sample's baseSampleName in brackets.
		for(i = 0; i < nSamplesDB; i++) {
			s += "Sample #" +(i+1) +" [" +dbSamplesListDB[i].baseSampleName +"]\n";
		}
		s += " -------\n";
		s += "areaMax=" +areaMax +"\n";
		s += "areaMin=" +areaMin +"\n";
		s += "dLmax=" +dLmax +"\n";
		s += "dPmax=" +dPmax +"\n";
		s += "dPrimeMax=" +dPrimeMax +"\n";
		s += "dPrimeMin=" +dPrimeMin +"\n";
		s += "volumeMax=" +volumeMax +"\n";
		s += "volumeMin=" +volumeMin +"\n";
		s += "maxDmax=" +maxDmax +"\n";
		s += "minDmax=" +minDmax +"\n";
		s += " -------\n";
		s += "nbrLblSP=" +nbrLblSP +"\n";
		s += "nbrLblPP=" +nbrLblPP +"\n";
		s += "nbrLblAP=" +nbrLblAP +"\n";
		s += "nbrLblUS=" +nbrLblUS +"\n";
		s += "nbrLblEP=" +nbrLblEP +"\n";
		s += "nbrLblCP=" +nbrLblCP +"\n";
		s += "nbrLblGP=" +nbrLblGP +"\n";
		s += " -------\n";
		s += "totSampleDensity=" +totSampleDensity +"\n";
		s += "totSampleArea =" +totSampleArea +"\n";
		s += "totSampleNbrSpots =" +totSampleNbrSpots +"\n";
		s += "totSampleDensityPrime =" +totSampleDensityPrime +"\n";
		s += "totSampleAreaPrime =" +totSampleAreaPrime +"\n";
		s += "totSampleNbrSpotsPrime =" +totSampleNbrSpotsPrime +"\n";
		
		s += "omittedDensity =" +omittedDensity +"\n";
		s += "omittedArea =" +omittedArea +"\n";
		s += "omittedNumberSpots =" +omittedNumberSpots +"\n";
		s += " -------\n";
		s += "maxCalibGrayFound =" +maxCalibGrayFound +"\n";
		s += "maxAreaFound =" +maxAreaFound +"\n";
		s += "maxDensityFound =" +maxDensityFound +"\n";
		s += "maxDensityPrimeFound =" +maxDensityPrimeFound +"\n";
			
		s += "invalidCentroidsTot =" +invalidCentroidsTot +"\n";
		s += "nSpotsAborted =" +nSpotsAborted +"\n";
		s += "ratioOmittedToAccepted =" +ratioOmittedToAccepted +"\n";
		s += " -------\n";

		s += "ctrArea1Failed =" +ctrArea1Failed +"\n";
		s += "ctrArea2Failed =" +ctrArea2Failed +"\n";
		s += "ctrDensity1Failed =" +ctrDensity1Failed +"\n";
		s += "ctrDensity2Failed =" +ctrDensity2Failed +"\n";
		s += "ctrDR1Failed =" +ctrDR1Failed +"\n";
		s += "ctrDR2Failed =" +ctrDR2Failed +"\n";
		
		s += "minBkgrdDensity =" +minBkgrdDensity +"\n";
		s += "maxBkgrdDensity =" +maxBkgrdDensity +"\n";
		s += "maxBkgrdTot =" +maxBkgrdTot +"\n";
		s += "minBkgrdTot =" +minBkgrdTot +"\n";
		return s;
		
	}
	
	/**
	 * Formats one pair rather than the run totals. Each figure is shown as [R:x,S:y], with x taken
	 * from ps.dbRsample and y from ps.dbSample. Both references must be non-null, because their
	 * baseSampleName is read at once.
	 */
	public String toStringSample(DbPairSamples ps) {
		DbSample rsample = ps.dbRsample;
		DbSample sample = ps.dbSample;
		String s = "Sample statistics for\n"
				+"---------------------\n";
		s += "Rsample [R:" +rsample.baseSampleName+"]"
			+" Sample [S:"+sample.baseSampleName+"]\n";
		// The extremes come from the pair's own r and s fields. The density, area and spot totals
		// further down come from the two DbSample objects instead.
		s += "Max of areaMax=[R:" +ps.rAreaMax +",S:" +ps.sAreaMax +"]";
		s += " D'=[R:" +ps.rDprimeMax +",S:" +ps.sDprimeMax +"]";
		s += " Vol=[R:" +ps.rVolumeMax +",S:" +ps.sVolumeMax +"]";
		s += " Dmax=[R:" +ps.rMaxDmax +",S:" +ps.sMaxDmax +"]\n";
		s += "dLmax=" +ps.dLmax +" dPmax=" +ps.dPmax +"\n";
		// Label counts appear twice: the primary line uses the hSP1 group and the secondary line
		// uses the hSP2 group, which is the one getSpotTotalsFromSamples sums.
		s += "Nbr primary-pairing (SP=" +ps.hSP1  ;
		s += " PP=" +ps.hPP1;
		s += " AP=" +ps.hAP1;
		s += " US=" +ps.hUS1 +")" + "\n";
		s += "Nbr secondary-pairing (SP=" +ps.hSP2  ;
		s += " PP=" +ps.hPP2;
		s += " AP=" +ps.hAP2;
		s += " US=" +ps.hUS2 +")" + "\n";
		
		s += "TotSample Density=[R:" +rsample.totSampleDensity +",S:" +sample.totSampleDensity +"]";
		s += " Area=[R:" +rsample.totSampleArea +",S:" +sample.totSampleArea +"]";
		s += " NbrSpots=[R:" +rsample.totSampleNbrSpots +",S:" +sample.totSampleNbrSpots +"]\n";
		
		s += "TotSample Density'=[R:" +rsample.totSampleDensityPrime +",S:" +sample.totSampleDensityPrime +"]";
		s += " Area'=[R:" +rsample.totSampleAreaPrime +",S:" +sample.totSampleAreaPrime +"]";
		s += " NbrSpots'=[R:" +rsample.totSampleNbrSpotsPrime +",S:" +sample.totSampleNbrSpotsPrime +"]\n";
		
		s += "Omitted Density=[R:" +rsample.omittedDensity +",S:" +sample.omittedDensity +"]";
		s += " Area=[R:" +rsample.omittedArea +",S:" +sample.omittedArea +"]";
		s += " NbrSpots=[R:" +rsample.omittedNumberSpots +",S:" +sample.omittedNumberSpots +"]\n";		
		
		return s;
	}
	
	/**
	 * Returns a header line and one data row. Both helper strings already end in a newline, so the
	 * extra newline appended after each leaves an empty line after the header and another after
	 * the row.
	 */
	public String getTabDelimitedFieldsAndData() {
		String s = getTabDelimFields() + "\n";
		s += toTabDelimData() +"\n";
		return s;
	}
	
	/**
	 * Static, so it can be called without an instance, for example to write a header before any
	 * rows exist. Columns are tab separated, 43 in all, and must stay in the same order as
	 * toTabDelimData.
	 */
	public  static String getTabDelimFields() {
		String s = "areaMax";
		s += "\tareaMin";
		s += "\tdLmax";
		s += "\tdPmax";
		s += "\tdPrimeMax";
		s += "\tdPrimeMin";
		s += "\tvolumeMax";
		s += "\tvolumeMin";
		s += "\tmaxDmax";
		s += "\tminDmax";
		s += "\tnbrLblSP";
		s += "\tnbrLblPP";
		s += "\tnbrLblAP";
		s += "\tnbrLblUS";
		s += "\tnbrLblEP";
		s += "\tnbrLblCP";
		s += "\tnbrLblGP";
		s += "\ttotSampleDensity";
		s += "\ttotSampleArea" ;
		s += "\ttotSampleNbrSpots";
		s += "\ttotSampleDensityPrime";
		s += "\ttotSampleAreaPrime" ;
		s += "\ttotSampleNbrSpotsPrime";
		s += "\tomittedDensity";
		s += "\tomittedArea";
		s += "\tomittedNumberSpots";
		s += "\tmaxCalibGrayFound";
		s += "\tmaxAreaFound";
		s += "\tmaxDensityFound";
		s += "\tmaxDensityPrimeFound";
		s += "\tinvalidCentroidsTot";
		s += "\tnSpotsAborted";
		s += "\tratioOmittedToAccepted";
		s += "\tctrArea1Failed";
		s += "\tctrArea2Failed";
		s += "\tctrDensity1Failed";
		s += "\tctrDensity2Failed";
		s += "\tctrDR1Failed";
		s += "\tctrDR2Failed";
		s += "\tminBkgrdDensity";
		s += "\tmaxBkgrdDensity";
		s += "\tminBkgrdTot";
		s += "\tmaxBkgrdTot";
		s += "\n";
		return s;
	}
	
	/**
	 * Writes the 43 values in header order. Floats use Java's default float-to-string form and
	 * ints use plain decimal, for example 12.5 and 200. Adding a column means adding it both here
	 * and in getTabDelimFields at the same position.
	 */
	public String toTabDelimData() {
		String s = "";
		s = "" +areaMax;
		s += "\t" +areaMin;
		s += "\t" +dLmax;
		s += "\t" +dPmax;
		s += "\t" +dPrimeMax;
		s += "\t" +dPrimeMin;
		s += "\t" +volumeMax;
		s += "\t" +volumeMin;
		s += "\t" +maxDmax;
		s += "\t" +minDmax;
		s += "\t" +nbrLblSP;
		s += "\t" +nbrLblPP;
		s += "\t" +nbrLblAP;
		s += "\t" +nbrLblUS;
		s += "\t" +nbrLblEP;
		s += "\t" +nbrLblCP;
		s += "\t" +nbrLblGP;
		s += "\t" +totSampleDensity;
		s += "\t" +totSampleArea ;
		s += "\t" +totSampleNbrSpots;
		s += "\t" +totSampleDensityPrime;
		s += "\t" +totSampleAreaPrime ;
		s += "\t" +totSampleNbrSpotsPrime;
		s += "\t" +omittedDensity;
		s += "\t" +omittedArea;
		s += "\t" +omittedNumberSpots;
		s += "\t" +maxCalibGrayFound;
		s += "\t" +maxAreaFound;
		s += "\t" +maxDensityFound;
		s += "\t" +maxDensityPrimeFound;
		s += "\t" +invalidCentroidsTot;
		s += "\t" +nSpotsAborted;
		s += "\t" +ratioOmittedToAccepted;
		s += "\t" +ctrArea1Failed;
		s += "\t" +ctrArea2Failed;
		s += "\t" +ctrDensity1Failed;
		s += "\t" +ctrDensity2Failed;
		s += "\t" +ctrDR1Failed;
		s += "\t" +ctrDR2Failed; 
		s += "\t" +minBkgrdDensity;
		s += "\t" +maxBkgrdDensity;
		s += "\t" +minBkgrdTot;
		s += "\t" +maxBkgrdTot;
		s += "\n";
		return s;
	}
	
	/**
	 * Wraps each field in an element named after it, one per line, inside a single Totals element.
	 * Only numeric fields are written, so the text is concatenated without any escaping.
	 */
	public String toXML() {
		String s = "<Totals>\n";
		s += "<areaMax>" +areaMax +"</areaMax>\n";
		s += "<areaMin>" +areaMin +"</areaMin>\n";
		s += "<dLmax>" +dLmax +"</dLmax>\n";
		s += "<dPmax>" +dPmax +"</dPmax>\n";
		s += "<dPrimeMax>" +dPrimeMax +"</dPrimeMax>\n";
		s += "<dPrimeMin>" +dPrimeMin +"</dPrimeMin>\n";
		s += "<volumeMax>" +volumeMax +"</volumeMax>\n";
		s += "<volumeMin>" +volumeMin +"</volumeMin>\n";
		s += "<maxDmax>" +maxDmax +"</maxDmax>\n";
		s += "<minDmax>" +minDmax +"</minDmax>\n";
		s += "<nbrLblSP>" +nbrLblSP +"</nbrLblSP>\n";
		s += "<nbrLblPP>" +nbrLblPP +"</nbrLblPP>\n";
		s += "<nbrLblAP>" +nbrLblAP +"</nbrLblAP>\n";
		s += "<nbrLblUS>" +nbrLblUS +"</nbrLblUS>\n";
		s += "<nbrLblEP>" +nbrLblEP +"</nbrLblEP>\n";
		s += "<nbrLblCP>" +nbrLblCP +"</nbrLblCP>\n";
		s += "<nbrLblGP>" +nbrLblGP +"</nbrLblGP>\n";
		s += "<totSampleDensity>" +totSampleDensity +"</totSampleDensity>\n";
		s += "<totSampleArea>" +totSampleArea +"</totSampleArea>\n";
		s += "<totSampleNbrSpots>" +totSampleNbrSpots +"</totSampleNbrSpots>\n";
		s += "<totSampleDensityPrime>" +totSampleDensityPrime +"</totSampleDensityPrime>\n";
		s += "<totSampleAreaPrime>" +totSampleAreaPrime +"</totSampleAreaPrime>\n";
		s += "<totSampleNbrSpotsPrime>" +totSampleNbrSpotsPrime +"</totSampleNbrSpotsPrime>\n";
		s += "<omittedDensity>" +omittedDensity +"</omittedDensity>\n";
		s += "<omittedArea>" +omittedArea +"</omittedArea>\n";
		s += "<omittedNumberSpots>" +omittedNumberSpots +"</omittedNumberSpots>\n";
		s += "<maxCalibGrayFound>" +maxCalibGrayFound +"</maxCalibGrayFound>\n";
		s += "<maxAreaFound>" +maxAreaFound +"</maxAreaFound>\n";
		s += "<maxDensityFound>" +maxDensityFound +"</maxDensityFound>\n";
		s += "<maxDensityPrimeFound>" +maxDensityPrimeFound +"</maxDensityPrimeFound>\n";
		
		s += "<invalidCentroidsTot>" +invalidCentroidsTot +"</invalidCentroidsTot>\n";
		s += "<nSpotsAborted>" +nSpotsAborted +"</nSpotsAborted>\n";
		s += "<ratioOmittedToAccepted>" +ratioOmittedToAccepted +"</ratioOmittedToAccepted>\n";
		s += "<ctrArea1Failed>" +ctrArea1Failed +"</ctrArea1Failed>\n";
		s += "<ctrArea2Failed>" +ctrArea2Failed +"</ctrArea2Failed>\n";
		s += "<ctrDensity1Failed>" +ctrDensity1Failed +"</ctrDensity1Failed>\n";
		s += "<ctrDensity2Failed>" +ctrDensity2Failed +"</ctrDensity2Failed>\n";
		s += "<ctrDR1Failed>" +ctrDR1Failed +"</ctrDR1Failed>\n";
		s += "<ctrDR2Failed>" +ctrDR2Failed +"</ctrDR2Failed>\n";
		s += "<minBkgrdDensity>" +minBkgrdDensity +"</minBkgrdDensity>\n";
		s += "<maxBkgrdDensity>" +maxBkgrdDensity +"</maxBkgrdDensity>\n";
		s += "<minBkgrdTot>" +minBkgrdTot +"</minBkgrdTot>\n";
		s += "<maxBkgrdTot>" +maxBkgrdTot +"</maxBkgrdTot>\n";
		s += "</Totals>\n";
		return s;
	}
	

}
