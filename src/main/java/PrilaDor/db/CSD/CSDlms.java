package PrilaDor.db.CSD;

import PrilaDor.db.DbLM;
import PrilaDor.db.DbPspot;
import PrilaDor.db.LMset;
import PrilaDor.misc.Util;

/** CSDlms.java
 *  reports and listings of Landmarks used for Normalization
 *  landmark spot selection/Mouse-over info
 */
public class CSDlms extends CSDglb {
	public static final String VERSION = "1.0";

    public String landmarkFile;
    public DbLM   dbLM = null;
    public int    maxLMS = 0;
    public int    nLMsetsList = 0;
    public String[] lmSetsNames = null;
    public LMset[] lmSetsList = null;

    public CSDlms() {
        super();
        clear();
    }

	/**
	 * clear
	 */
	public void clear() {
        nLMsetsList = 0;
        lmSetsNames = null;
        lmSetsList = null;
	}

	/**
	 * set Landmark DB to use
	 * @param lm landmark DB, null creates a default one
	 * @return the landmark DB in use, null if the database file can't be read
	 */
	public DbLM setLandmarkDB(DbLM lm, String fName, int readMode) {
		// landmarkFile and dbLM are replaced before the read. On a failed read they keep the new
		// values even though null is returned.
		landmarkFile = fName;
		if(lm != null) {
			dbLM = lm;
		}
		else {
			// set default constraints
        	dbLM = new DbLM(LMset.PARAM_MAXLANDMARKS);
		}

        // is this a new landmark file needed read in
        if((dbLM.lmsFile == null)||(dbLM.tlm == null)||(dbLM.tlm.tRows == 0)) {// ? yes

            if(!dbLM.readLandmarkDatabase(landmarkFile, readMode, false)) {
                Util.appendPRmsg("Can't find landmark database file: " + landmarkFile);
                return null;
            }
        }

        // clear list of LMsets
        maxLMS = 0;
        nLMsetsList = 0;
        lmSetsNames = null;
        lmSetsList = null;

		return dbLM;
	}

    /**
	 * update landmark LMsets from dbLM using LMS names
     * @param lmsName String for distance grid setup info to use for matching.
     * @param lmsList of LMS names to use for regeneration and mapping LMS spots
     * @return int count of sucessul regenerated/updated lmset-s
     */
	public  int updateLMsetsFromDbLM(String lmsName, String[] lmsList) {

        // valid calib sources?
        if((dbLM.lmsFile == null)||(dbLM.tlm == null)||(dbLM.tlm.tRows == 0)) {
                
            // error
            return 0;
        }

        // try to synch by name
        if( (lmsName == null) || (lmsList == null)) {
            // error
            return 0;
        }

        // ok - go for recalib
        LMset lmset = null;
        // Arrays are sized to lmsList. Names with no matching entry are skipped, so fewer sets can
        // be kept, with nulls at the tail. The kept order follows lmsList.
        maxLMS = lmsList.length;
        nLMsetsList = 0;
        lmSetsNames = new String[maxLMS];
        lmSetsList = new LMset[maxLMS];

        for(int iLMS = 0; iLMS < maxLMS; iLMS++) {
            lmset = dbLM.getLmsSetEntryFromDBtable(lmsName, lmsList[iLMS], true);
            if(lmset != null) {
                lmSetsNames[nLMsetsList] = lmsList[iLMS];
                lmSetsList[nLMsetsList++] = lmset;
            }
        }
        return nLMsetsList;
    }

	public void computeAllLMSradii() {
		// Every entry below nLMsetsList must be non-null.
		for (int iLMSlist = 0; iLMSlist < this.nLMsetsList; iLMSlist++) {
            LMset lmsSet = lmSetsList[iLMSlist];
			lmsSet.computeLMSradii( );
		}
	}

    public boolean  regrowLMS(int needLMSnbr) {


        // clear list on non-positive count
        if(needLMSnbr <= 0) {
            this.clear();
            return true;
        }

        // 1st alloc?
        if (lmSetsNames == null) {
            lmSetsNames = new String[needLMSnbr];
            lmSetsList = new LMset[needLMSnbr];
        } else {
            // need to regrow ?
            if (lmSetsNames.length < needLMSnbr) // yes regrow
            {
                String[] newNames = new String[needLMSnbr];
                LMset[] newList = new LMset[needLMSnbr];

                // copy old refs to regrown arrays
                for (int i = 0; i < nLMsetsList; i++) {
                    newNames[i] = lmSetsNames[i];
                    newList[i] = lmSetsList[i];
                }

                //adjust refs to regrown arrays
                lmSetsNames = newNames;
                lmSetsList = newList;
            }
        }

        // the list count is kept; addLMS raises it
        return true;
    }

	/**
	 * add LMS to list
	 * @param lmsName String name for LMS, null is rejected, empty sets to LMS-<# in list>
	 * @param lmSet to add
	 * @return true on success
	 */
	public boolean addLMS(LMset lmSet, String lmsName) {
		int idx;
        if(lmsName == null) {
            return false;
        }
        // dupe check
		idx = this.lookupIdxByLMS(lmsName);
		if(idx != -1) {
			return true;
		}

        // here must add
        this.regrowLMS(nLMsetsList + 1);
        // An empty name gets the current count as suffix. Example: with 3 entries it becomes
        // "LMS-3".
        String lmssetName = (( (lmsName == null) || (lmsName.length() <= 0) ) ? ("LMS-" + nLMsetsList)  : lmsName );
        lmSetsNames[nLMsetsList] = lmssetName;
		lmSetsList[nLMsetsList++] = lmSet;

		return true;
	}

    public boolean addLMS(LMset lmSet) {
        // The name is "rsampleName-sampleName"; for example "ref" and "s1" give "ref-s1". lmSet
        // must be non-null.
        String lmssetName = lmSet.rsampleName + "-" + lmSet.sampleName;

		return addLMS(lmSet, lmssetName);
	}

    /**
     * lookup index by LMS name
     * @param lmsName string name of LMS to find index for
     * @return int index in LMS list (-1 on error)
     */
    public int lookupIdxByLMS(String lmsName) {

        if(lmSetsNames == null) {
            return -1;
        }

        // loop thru list
        for (int i = 0; i < nLMsetsList; i++) {
            // Every name below nLMsetsList must be non-null. The first match wins.
            if (lmSetsNames[i].equals(lmsName)) {
                return i;
            }
        }

        return -1;
	}

    /**
     * lookup index reference
     * @param lmSet in question
     * @return int index in LMS list (-1 on error)
     */
    public int lookupIdxByLMS(LMset lmSet) {

        if(lmSetsList == null) {
            return -1;
        }

        // loop thru list and compare refs
        for (int i = 0; i < nLMsetsList; i++) {
            // Compares references, not contents, so an equal but distinct LMset is not found.
            if (lmSetsList[i] == lmSet) {
                return i;
            }
        }
        return -1;
    }



	/**
	 * remove LMS defined by lmsName from list
	 * @param lmsName String name for LMS to remove
	 * @return true on success
	 */
	public boolean rmvLMS(String lmsName) {
		int idx;

        idx = this.lookupIdxByLMS(lmsName);
		if((idx == -1) || (nLMsetsList == 0)) {
			return false;
		}

        // The null marks the slot to drop. The copy below skips it and keeps the order of the
        // rest. Example: [a,b,c] minus b gives [a,c].
        lmSetsNames[idx] = null;
		if(nLMsetsList == 1) {
            lmSetsNames = null;
			lmSetsList = null;
			nLMsetsList = 0;
			return true;
		}

        // n>1
        String[] newLMSnames =  new String[(nLMsetsList - 1)];
		LMset[] newLMSlist =  new LMset[(nLMsetsList - 1)];
		for(int src =0, dest = 0; src < nLMsetsList; src++) {
            if(lmSetsNames[src] == null) {
                continue;
            }
			newLMSnames[dest] = lmSetsNames[src];
            newLMSlist[dest++] = lmSetsList[src];
		}
        lmSetsNames =  newLMSnames;
		lmSetsList =  newLMSlist;
        nLMsetsList--;

		return true;
	}

	// access methods
    public String[] getLMSlistsNames() { return lmSetsNames;}
	public LMset[] getListOfLMSlists() { return lmSetsList;}

	/**
	 * create default LMset list from DB
	 * @param dbLM
     * @return true on success.
	 */
	public boolean createLMsetListFromDbLMtable(DbLM dbLM) {
		int sampleId;
		int nSamples = 0;
		// Clearing first means a failed lookup leaves an empty list.
		this.clear();
        // list sample pairs for the shared accession
		String pairStrs[][] = dbLM.listSamplePairs(CSDacc.acc);
		if(pairStrs == null) {
			return false;
		}
		// here find /try each one
		nSamples = pairStrs[0].length;
		LMset lmSet = null;
		for(sampleId = 0; sampleId < nSamples; sampleId++) {

			// found an LMset
			lmSet = dbLM.getLmsSetEntryFromDBtable(pairStrs[0][sampleId], pairStrs[1][sampleId]);
			if(lmSet != null) {
				// Duplicate names are ignored by addLMS. The method returns true even if no set
				// was added.
				addLMS(lmSet, (lmSet.rsampleName+"-"+lmSet.sampleName));
			}
		}
		return true;
	}

	/**
	 * getLMsetsDBxyValuesReport(.)
	 * lookup LM set report strs
	 * @param heightMode int mode passed to each LMset report
	 * @return String report
	 */
	public String getLMsetsDBxyValuesReport(int heightMode) {
        LMset lmSet;
        String res = "";

		for( int lmsList = 0; lmsList < nLMsetsList; lmsList++) {
            lmSet = lmSetsList[lmsList];
			// Null entries are skipped here, unlike toString and toXML.
			if(lmSet != null) {
				res += lmSet.getLMSDBbyNamestr(lmSet.rsampleName, lmSet.sampleName, heightMode);
			}
		}
		return res;
	}

	/**
	 * getLMsetsDBradiiReport(.)
	 * lookup LM sets radius report strs
	 * @param lmsId int passed to each LMset radii report
	 * @return String report
	 */
	public String getLMsetsDBradiiReport(int lmsId) {
		LMset lmSet;
		String res = "";

		for( int lmsList = 0; lmsList < nLMsetsList; lmsList++) {
            lmSet = lmSetsList[lmsList];
			if(lmSet != null) {

                res += lmSet.getSpotLMsetRadiiStr( lmSet.rsampleName, lmSet.sampleName, lmsId);
			}
		}
		return res;
	}

    public boolean getSampleUseLMflag(int lmsNbr, int sampleId) {
        // Indices are not checked. Out-of-range values throw ArrayIndexOutOfBoundsException.
        return lmSetsList[lmsNbr].useLM[sampleId];
    }

    public int     getSampleSpotNbr(int lmsNbr, int sampleId) {
        return 0;
    }

	public int getSample_xLM(int lmsNbr, int sampleId) {
		return lmSetsList[lmsNbr].xlm[sampleId][LMset.SAMPLE];
	}

	public int getSample_yLM(int lmsNbr, int sampleId) {
		return lmSetsList[lmsNbr].ylm[sampleId][LMset.SAMPLE];
	}

	public int getRsample_xLM(int lmsNbr, int sampleId) {
		return lmSetsList[lmsNbr].xlm[sampleId][LMset.RSAMPLE];
	}

	public int getRsample_yLM(int lmsNbr, int sampleId) {
		return lmSetsList[lmsNbr].ylm[sampleId][LMset.RSAMPLE];
	}


    /**
     * check pSPot and tell whether is a Landmark spot at all
	 * @param pspot DbPspot to check/try for being flagged as landmark spot
	 * @return true if it is a landmark spot
     */
	public boolean isLandmarkSpot (DbPspot pspot) {

        // delegate to the spot's own landmark flag
		return pspot.isLandmarkSpot();
	}


    public String toString() {
        String res;


        res = "Landmark-database>\n";
        res += (" landmarkFile='" +  landmarkFile + "'\n");

        // add lnstance data
        res += (" nLMsetsList=>" + nLMsetsList + "\n");
        // dump lmSets list
        for( int lmsList = 0; lmsList < nLMsetsList; lmsList++) {
            res += (" LMsetData[" +  lmsList  + "]='" +   lmSetsNames[lmsList] + "'\n");
                  res += lmSetsList[lmsList].toBriefString();
        }
        return res;
    }

    public  String toTabDelimitedFields() {
        return "";
    }

    public  String toTabDelimitedData() {
        String str = "";

        return str;
    }


	public String toXML() {
		String res;
        res = "<LandmarkDB>\n";
        res += "<landmarkFile>" + landmarkFile + "</landmarkFile>\n";

        // add lnstance data
        res += "<nLMsetsList>" + nLMsetsList + "</nLMsetsList>\n";
        // dump lmSets list
        for( int lmsList = 0; lmsList < nLMsetsList; lmsList++) {
                  res += "<LMsetData>\n";
            res += "<nbr>" + lmsList + "</nbr>\n";
                  res += "<lmSetName>" + lmSetsNames[lmsList] + "</lmSetName>\n";
                  res += lmSetsList[lmsList].toBriefXML( );
            res += "</LMsetData>\n";
        }
        res += "</LandmarkDB>\n";
  	    return res;
	}
}
