package PrilaDor.db.CSD;

import PrilaDor.db.DbPspot;

/**
 * A replicate spot: one spot matched across the samples, with its list of paired spots.
 */
public class CSDRspot extends CSDglb {
	public int idNbr;
	// -1 = no coordinates
	public float xRspot = -1f, yRspot = -1f;
	public int lmSetRsample;
	public boolean eRspotFlag;
	public int nSpots;
	public DbPspot[] spotList;

	/**
	 * Trims spotList to nSpots entries (null when there are none).
	 */
	public boolean rightSize() {
		DbPspot[] list = null;
		if (nSpots > 0) {
			list = new DbPspot[nSpots];
			for (int i = 0; i < nSpots; i++) list[i] = spotList[i];
		}
		spotList = list;
		return true;
	}

	public String toString() {
		String s = "Rspot[" + idNbr + "] (x,y)=(" + xRspot + "," + yRspot + ") nSpots=" + nSpots;
		if (eRspotFlag) s += " E";
		return s;
	}

	public String toXML() {
		String s = "<idNbr>" + idNbr + "</idNbr>\n";
		s += "<xRspot>" + xRspot + "</xRspot>\n";
		s += "<yRspot>" + yRspot + "</yRspot>\n";
		s += "<lmSetRsample>" + lmSetRsample + "</lmSetRsample>\n";
		s += "<eRspotFlag>" + eRspotFlag + "</eRspotFlag>\n";
		s += "<nSpots>" + nSpots + "</nSpots>\n";
		for (int i = 0; i < nSpots; i++) {
			if (spotList[i] != null) s += spotList[i].toXML();
		}
		return s;
	}

	/**
	 * The column names of toTabDelimitedData; the spot columns follow when fullFields is set.
	 */
	public static String getTabDelimitedFields(boolean fullFields, boolean fullData) {
		String s = "idNbr\txRspot\tyRspot\tlmSetRsample\teRspotFlag\tnSpots";
		if (fullFields) s += "\t" + DbPspot.getTabDelimitedFields();
		return s;
	}

	/**
	 * Rows, each starting with prefix: one row of this Rspot's values, or, when fullData is set,
	 * one such row per non-null spot followed by that spot's values.
	 */
	public String toTabDelimitedData(String prefix, boolean fullFields, boolean fullData) {
		String row = prefix + idNbr + "\t" + xRspot + "\t" + yRspot + "\t" + lmSetRsample
			+ "\t" + eRspotFlag + "\t" + nSpots;
		if (!fullData) return row + "\n";

		String s = "";
		for (int i = 0; i < nSpots; i++) {
			if (spotList[i] != null) s += row + "\t" + spotList[i].toTabDelimitedData() + "\n";
		}
		return s;
	}
}
