package PrilaDor.db.CSD;

import PrilaDor.db.DbSample;
import PrilaDor.db.DbSpot;

import java.util.Hashtable;

/**Class CSDnorm.java
 * encapsulates data/methods for handling Spot Intensity data between comparison samples
 *
 */
public class CSDnorm extends CSDglb {
	public static final String VERSION = "1.0";

	// this never changes
	public static final int NORM_NONE = 0;
	/**
	 * These method codes are stored in curNormMethod; the default is NORM_PCT_TOT_DENS.
	 */
	public static final int NORM_PCT_TOT_DENS = 1;
	public static final int NORM_RATO_MEANS = 2;
	public static final int NORM_RATO_MEDIANS = 3;
	public static final int NORM_LSQ = 4;
	public static final int NORM_LOESS = 5;
	public static final int NORM_OTHER = 6;
	public String otherNormMethod = null;
	static public Hashtable normHash;


	/**
	 * name for normalizer
	 */
	public String name;

	public DbSample dbSample;
	public int curNormMethod = NORM_PCT_TOT_DENS;
	public int reorderModeDens;
	public int modeDensity;

	// derived normalization reference parms
	public float totNbrSpots;
	public float totDensPrime;

	public int    nRatioMeanSpots;
	public int [] ratioMeanSpotNbrs;
	public float [] sumDprimeRatioMeanSpots;
	public float [] meanDprimeRatioMeanSpots;
	public float [] medianDprimeRatioMeanSpots;
	public CSDRspot [] ratioMeanSpots;
	public float ratioMean;
    public boolean didRatioListCalibFlag = false;  
    
    public int    nSpotsLsq;
	public int [] normLSQspotNbrs;
	public DbSpot [] normLSQspots;
	public float lsqMcoef;
	public float bLsqTerm;
	public float corCoefLsqTerm;
    public boolean didLeastSqCalibFlag = false;

 	/**
	 * Constructor: init for analysis
	 * for a given image
	 **/
	public CSDnorm() {
		super();

		// default name
		name = "<no-name>" ;
	}
	public CSDnorm(String name) {
		super();

		this.name = name ;
	}

	// identity by default; override for other
	// normalization methods
    public float normalizeData(CSDRspot rspot, float sDenst, int imgIdx) {

        return sDenst;
    }

    public float normalizeData(float sDenst, int imgIdx) {

        return sDenst;
    }


    /**
	 * set up for reference spots normalization
	 * @param mSpots array of reference replicate spots
	 * @return true on success
	 */
	public boolean set_ratio_list(CSDRspot [] mSpots) {

		// NULL list?
		if(mSpots == null) {
			return false;
		}

		// set up
		ratioMeanSpots = mSpots;
		nRatioMeanSpots = ratioMeanSpots.length;
		ratioMeanSpotNbrs = new int [nRatioMeanSpots ];
		// per-sample sums, means and medians
		sumDprimeRatioMeanSpots = new float [nSamplesDB ]; 
		meanDprimeRatioMeanSpots = new float [nSamplesDB ]; 
		medianDprimeRatioMeanSpots = new float [nSamplesDB ]; 

		// get density ratio values
		CSDRspot rspot;
		for(int imgIdx = 0; imgIdx < nSamplesDB; imgIdx++) {
			
			sumDprimeRatioMeanSpots[imgIdx] = (float) 0.0;
			// here update column
			for( int rIdx = 0; rIdx < nRatioMeanSpots; rIdx++) {
				// get this data
				rspot = ratioMeanSpots[rIdx];
				// Rewritten on every sample pass with the same spot numbers.
				ratioMeanSpotNbrs[rIdx] = rspot.idNbr;

				// Example: sDprime values 2.0 and 4.0 for one sample give sum 6.0 and mean 3.0.
				float x_mean = rspot.spotList[imgIdx].sDprime;
				sumDprimeRatioMeanSpots[imgIdx] += x_mean;
			}
			// here calc. mean
			meanDprimeRatioMeanSpots[imgIdx] =
						sumDprimeRatioMeanSpots[imgIdx]/nRatioMeanSpots;
		}

        return true;
	}

   /**
	 * set Least Squares calibration
	 */
	public void set_lsq_norm_calib( ) {

		// nothing here yet

		return;
	}


    public String toString() {
		String str;
		str = "Normalization" + "\n" ;
		str += (" Name='" + name + "'\n");
		// dbSample must be set before this call.
		str += (" Sample='" + dbSample.baseSampleName + "'\n");
		str += (" curNormMethod=" + curNormMethod + "\n");

		return str;
	}

	public  static String getTabDelimitedFields( ) {
		String fields;

		// The column order matches toTabDelimitedData, with no tab after the last field.
		fields = "Name\tSample\t";
		fields += "curNormMethod";
		return fields;
	}

	public String toTabDelimitedData( ) {
		String str = "";


		str += (name + "\t");
		str += (dbSample.baseSampleName + "\t");
		str += (curNormMethod);


		return str;
	}

	public String toXML() {

		String res;

        res = "<Normalization>\n";
		res += "<Name>" + name + "</Name>\n";
		res += "<Sample>" + dbSample.baseSampleName + "</Sample>\n";
		res += "<curNormMethod>" + curNormMethod + "</curNormMethod>\n";

		res += "</Normalization>\n";

		return res;
	}
 }
