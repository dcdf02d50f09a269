/*
 * Keeps a list of CSDRspot entries in two parallel arrays, one of ID numbers and one of objects,
 * with plain Rspots stored ahead of ERspots. It can also keep a Hashtable that maps packed integer
 * x,y coordinates to an Rspot for exact-coordinate lookup. Entries go in through add or
 * setRspotsList, which grow the arrays and register each Rspot in the hash table; remove and
 * rmvFromHashtable undo both. Lookups go by ID number with a linear scan, by exact coordinates
 * through the hash, or by nearest coordinates within a distance limit. Set operations build new
 * lists from clones, and a list can be written as tab-delimited text or XML. The count fields are
 * static, so every instance reads and writes the same counts.
 */
package PrilaDor.db.CSD;

import PrilaDor.misc.Sort;
import PrilaDor.misc.Util;

import java.io.BufferedWriter;
import java.util.Hashtable;

public class CSDRspotList extends CSDglb implements CSDlistInterface
{
public static final String VERSION = "1.0";
/**
 * Pre-incremented by each constructor to hand out idRSL values, so the first list created gets 1.
 */
public static int glbIdRSLcounter = 0;

/**
 * Default search radius, in coordinate units, used by exact lookup when the hash table is off.
 */
public static final float DEF_MIN_ACCEPTABLE_DIST = 5.0f;
public String name;
public String timeStamp;
public String title;
public int idRSL;

/**
 * These four counts are static, so clear, init, add and remove on any instance change them for all
 * instances. nbrRspots bounds the plain section at the front of the arrays, and the slots from
 * there up to totRspots hold ERspots.
 */
public static int maxRspots;
public static int totRspots;
public static int nbrRspots;
public static int nbrERspots;

/**
 * Parallel arrays: rspotsNbrs[i] is the ID number for rspotsList[i], and a slot in rspotsList is
 * null when the entry was added by number only. Only the first totRspots slots are in use.
 */
public int rspotsNbrs[];
public CSDRspot  rspotsList[];

public boolean useXYhashFlag = true;
/**
 * Maps a key that packs the low 16 bits of the truncated x and y into one int to the last Rspot
 * stored at those coordinates; null when the hash is off.
 */
public Hashtable xyHash;

/**
 * Side outputs of the nearest-coordinate search, reset to -1 at its start and left at -1 when
 * nothing lies within range.
 */
public float minBestFitXYdistance = -1f;
public int minBestFitXYIdx = -1;
public float defMinAcceptableDist;

/**
 * Names the list with a placeholder and stamps it with the current date.
 */
public CSDRspotList()
	{
	name = "<no-name>";
	timeStamp = Util.getPrettyPrintCurrentDateStr();
	title     = "";
	idRSL = ++glbIdRSLcounter;
	clear();
	}

public CSDRspotList(String pname, String ptimeStamp, String ptitle)
	{
	name = pname;
	timeStamp = ptimeStamp;
	title     = ptitle;
	idRSL = ++glbIdRSLcounter;
	clear();
	}

//----------------------------------------------------------------------------
// update methods
//----------------------------------------------------------------------------
public void clear()
	{
	// Zeroing the static counts here also empties the counts seen by every other instance.
	maxRspots = totRspots = nbrRspots = nbrERspots = 0;
	rspotsNbrs = null;
	rspotsList = null;

	defMinAcceptableDist = DEF_MIN_ACCEPTABLE_DIST;

	// Initial capacity is ten times nSamplesDB from the base class.
	if (useXYhashFlag)
			xyHash = new java.util.Hashtable(10*nSamplesDB);

	else xyHash = null;

	}

public void setDefMinAcceptableDist(float distthresh)
	{
	defMinAcceptableDist = distthresh;
	}

public void setUseXYhashFlag(boolean flag)
	{
	useXYhashFlag = flag;
	// Turning the flag on creates an empty table only, so Rspots already in the list are not
	// entered into it. Turning it off keeps the old table.
	if (useXYhashFlag && xyHash == null)
			xyHash = new java.util.Hashtable(10*nSamplesDB);

	}

public void init(int dim)
	{
	// Clearing first drops any previous entries and counts; with dim 0 the arrays stay null.
	clear();
	maxRspots = dim;

	if (dim == 0)
		{
		rspotsList = null;
		rspotsNbrs = null;
		}

	else
		{
		rspotsList = new CSDRspot[dim];
		rspotsNbrs = new int[dim];
		}
	}

/**
 * Only grows: arrays already at least dim long are kept as they are, while maxRspots is still set
 * to dim. Growing copies the first totRspots entries into the new arrays, and a dim of zero or
 * less clears the list.
 */
public boolean regrow(int dim)
	{
	if (dim <= 0)
		{
		clear();
		return true;
		}

	if (rspotsNbrs == null)
		{
		rspotsNbrs = new int[dim];
		rspotsList = new CSDRspot[dim];
		}

	else if (rspotsNbrs.length < dim)
		{
		int[] newNbrs = new int[dim];
		CSDRspot[] newList = new CSDRspot[dim];

		for (int i=0; i<totRspots; i++)
			{
			newNbrs[i] = rspotsNbrs[i];
			newList[i] = rspotsList[i];
			}

		rspotsNbrs = newNbrs;
		rspotsList = newList;
		}

	maxRspots = dim;

	return true;
	}

public boolean rightSize() {return rightSize(false);}
/**
 * Trims both arrays to exactly totRspots slots, and with recurFlag it also asks each non-null
 * Rspot to trim itself. An empty list drops both arrays.
 */
public boolean rightSize(boolean recurFlag)
	{
	if (totRspots == 0)
		{
		rspotsNbrs = null;
		rspotsList = null;
		return true;
		}

	int[] newNbrs = new int[totRspots];
	CSDRspot[] newList = new CSDRspot[totRspots];

	for (int i=0; i<totRspots; i++)
		{
		newList[i] = rspotsList[i];
		newNbrs[i] = rspotsNbrs[i];
		}

	rspotsNbrs = newNbrs;
	rspotsList = newList;

	if (recurFlag)
		for (int i=0; i<totRspots; i++)
			{
			CSDRspot rspot = rspotsList[i];
			if (rspot != null) rspot.rightSize();
			}

	maxRspots = totRspots;

	return true;
	}

/*
 * Sort by ascending value of Rspots nbr
 */
public void sort() {
    if (totRspots == 0) return;
    int idx = 0;
	// The index order is ascending by number. Both arrays are rebuilt from it together so each
	// number stays paired with its Rspot; the plain Rspots (the first nbrRspots) are taken in a
	// first pass and the ERspots in a second, so they stay ahead of the ERspots. The hash table
	// is keyed by coordinates, so it is unaffected.
	int[] sortOrder = Sort.bubbleSortIndex(rspotsNbrs,totRspots,true);
    int[] tmpNbrs = new int[totRspots];
    CSDRspot[] tmpRspots = new CSDRspot[totRspots];

    for (int pass=0; pass<2; pass++)
    for (int i=0; i<totRspots; i++) {
        int j = sortOrder[i];
        if ((j < nbrRspots) != (pass == 0)) continue;
        tmpNbrs[idx] = rspotsNbrs[j];
        tmpRspots[idx++] = rspotsList[j];
    }

	rspotsNbrs = tmpNbrs;
	rspotsList = tmpRspots;
}

/**
 * Returns the Rspot previously stored under the same key, or null when there was none or the Rspot
 * was skipped. Coordinates of -1 mark an Rspot with no position.
 */
public CSDRspot addRspotToHashtable(CSDRspot rspot)
	{
	if (rspot == null || !useXYhashFlag) return null;

	// skip Rspots without coordinates
	if (rspot.xRspot == -1f || rspot.yRspot == -1f) return null;

	// key: [xxxxxxxxxxxxxxxxyyyyyyyyyyyyyyyy]
	int k = (((int)rspot.xRspot & 0xffff) << 16) | ((int)rspot.yRspot & 0xffff);

	// For x=300.7, y=45.2 the key is (300<<16)|45 = 19660845. Coordinates that agree in the low 16
	// bits of their integer parts share a key, so a later put replaces the earlier Rspot.
	Integer key = new Integer(k);
	CSDRspot replaced = (CSDRspot) xyHash.put(key,rspot);

	// debug trace
	if (dBugLMsetNbr == rspot.lmSetRsample ||
		dBugRspotNbr == rspot.idNbr)
			{
			// Logs when the Rspot matches either debug selector from the base class; lookupOK is
			// true only when the put returned the same object that is now stored.
			CSDRspot probe = (CSDRspot)xyHash.get(key);
			String msg = "addRspotToHashtable() Rspot["+rspot.idNbr+"]"+", (x,y)=("+
				(int)rspot.xRspot+","+(int)rspot.yRspot+")"+", key="+k+", lookupOK="+(replaced==probe)+"\n";
			Util.appendPRmsg(msg);
			}

	return replaced;
	}

/**
 * Same as addRspotToHashtable, but it logs only for the debug landmark set, and then only for the
 * debug Rspot, for the matching Pspot number, or for any Pspot when dBugPspotNbr is -1.
 */
public CSDRspot addRspotToHashtableDbug(CSDRspot rspot,int pSpotNbr)
	{
	if (rspot == null || !useXYhashFlag) return null;

	// skip Rspots without coordinates
	if (rspot.xRspot == -1f || rspot.yRspot == -1f) return null;

	// key: [xxxxxxxxxxxxxxxxyyyyyyyyyyyyyyyy]
	int k = (((int)rspot.xRspot & 0xffff) << 16) | ((int)rspot.yRspot & 0xffff);

	Integer key = new Integer(k);
	CSDRspot replaced = (CSDRspot) xyHash.put(key,rspot);

	// debug trace
	if (dBugLMsetNbr == rspot.lmSetRsample &&
	   (dBugRspotNbr == rspot.idNbr || dBugPspotNbr == -1 || dBugPspotNbr == pSpotNbr))
			{
			CSDRspot probe = (CSDRspot)xyHash.get(key);
			String msg = "addRspotToHashtable() Rspot["+rspot.idNbr+"]"+", (x,y)=("+
				(int)rspot.xRspot+","+(int)rspot.yRspot+")"+", key="+k+
				", pSpotNbr="+pSpotNbr+", lookupOK="+(replaced==probe)+"\n";
			Util.appendPRmsg(msg);
			}

	return replaced;
	}

/**
 * Unlike addRspotToHashtable it does not skip -1 coordinates and builds a key from them like any
 * other.
 */
public CSDRspot rmvFromHashtable(CSDRspot rspot)
	{
	if (rspot == null || !useXYhashFlag) return null;

	// key: [xxxxxxxxxxxxxxxxyyyyyyyyyyyyyyyy]
	int k = (((int)rspot.xRspot & 0xffff) << 16) | ((int)rspot.yRspot & 0xffff);

	// an entry that another Rspot with the same key has since replaced stays
	if (xyHash.get(new Integer(k)) != rspot) return null;
	return (CSDRspot)xyHash.remove(new Integer(k));
	}

/*
 * assumed  : x,y are Rspot coordinates
 * returns  : Rspot  
 * operation: looks for exact match of x,y coords 
 */
public CSDRspot lookupRspotByExactRspotXYcoord(float x,float y)
	{
	// With the hash off this becomes a nearest search among plain Rspots within
	// defMinAcceptableDist, so it may return an Rspot that is not exactly at x,y.
	if (!useXYhashFlag)
		return lookupRspotByNearestRspotXYcoord(x,y,defMinAcceptableDist);

	// key: [xxxxxxxxxxxxxxxxyyyyyyyyyyyyyyyy]
	int k = (((int) x & 0xffff) << 16) |
			 ((int) y & 0xffff);

	// Truncation gives x=12.9 and x=12.1 the same key.
	return (CSDRspot) xyHash.get(new Integer(k));
	}

public CSDRspot lookupRspotByExactRspotXYcoordDbug(float x,float y,int lmSetNbr,int pSpotNbr)
	{
	if (!useXYhashFlag)
		return lookupRspotByNearestRspotXYcoord(x,y,defMinAcceptableDist);

	// key: [xxxxxxxxxxxxxxxxyyyyyyyyyyyyyyyy]
	int k = (((int) x & 0xffff) << 16) |
			 ((int) y & 0xffff);

	CSDRspot rspot = (CSDRspot) xyHash.get(new Integer(k));
	// Logs hits and misses for the debug landmark set, limited to pSpotNbr unless dBugPspotNbr is
	// -1.
	if (dBugLMsetNbr == lmSetNbr && (dBugPspotNbr == -1 || dBugPspotNbr == pSpotNbr))
		{
		if (rspot == null)
            {
			String msg = "lookupRspotByExactRspotXYcoord() Rspot not found, (x,y)=("+
				(int)x+","+(int)y+")"+", key="+k+", pSpotNbr="+pSpotNbr+"\n";
			Util.appendPRmsg(msg);
            }
        else
            {
			String msg = "lookupRspotByExactRspotXYcoord() Rspot["+rspot.idNbr+"]"+", (x,y)=("+
				(int)x+","+(int)y+")"+", key="+k+", pSpotNbr="+pSpotNbr+"\n";
			Util.appendPRmsg(msg);
            }
		}

	return rspot;
	}
	
/*
 * returns  : Rspot with the given ID number, or null
 */
public CSDRspot lookupRspotByRspotIDnbr(int rspotNbr)
	{
	// Linear scan over the used ID numbers.
	int idx = lookupIdxByRspot(rspotNbr);
	if (idx == -1) return null;
	return rspotsList[idx];
	}

/*
 * assumed  : x,y are Rspot coordinates
 * returns  : Rspot  
 * operation: looks for best fit in Rspot list; looks for nearest fit within limit 
 */
public CSDRspot lookupRspotByNearestRspotXYcoord(int x,int y,float minAcceptableDist)
	{
	// The int coordinates widen to float and go to the plain-Rspot search.
	return lookupRspotByNearestRspotXYcoord(x,y,minAcceptableDist,false);
	}

/*
 * assumed  : x,y are Rspot coordinates
 * returns  : Rspot  
 * operation: looks for best fit in Rspot list; looks for nearest fit within limit 
 */
public CSDRspot lookupRspotByNearestRspotXYcoord(float x,float y,float minAcceptableDist)
	{
	return lookupRspotByNearestRspotXYcoord(x,y,minAcceptableDist,false);
	}

public CSDRspot lookupRspotByNearestERspotXYcoord(float x,float y,float minAcceptableDist)
	{
	// Scans all totRspots slots but accepts only Rspots whose eRspotFlag is set.
	return lookupRspotByNearestRspotXYcoord(x,y,minAcceptableDist,true);
	}

/*
 * assumed  : x,y are Rspot coordinates
 * returns  : Rspot, minBestFitXYDistance, minBestFitXYIdx  
 * operation: looks for best fit in Rspot list; looks for nearest fit within limit 
 */
public CSDRspot lookupRspotByNearestRspotXYcoord
   ( float x,float y,float minAcceptableDist,boolean eRspotFlag)
	{
	minBestFitXYIdx = -1;
	minBestFitXYdistance = -1f;

	if (rspotsList == null) return null;

	CSDRspot rspot = null;
	// Squared distances avoid a square root per entry. With minAcceptableDist 5 the limit is 25,
	// so an Rspot at dx=3, dy=4 (dsqr 25) is accepted and reported at distance 5. Ties keep the
	// earlier index because the comparison is strict.
	float mindsqr=1e9f, maxdsqr=minAcceptableDist*minAcceptableDist;
	// A plain search scans only the first nbrRspots entries once any plain Rspot is counted; an
	// ERspot search, and a list with no plain Rspots, scan all totRspots.
	int ndim = (nbrRspots>0 && !eRspotFlag)?nbrRspots:totRspots;

	for (int i = 0; i < ndim ; i++)
		{
		CSDRspot rspot1 = rspotsList[i];
		// Null slots come from entries added by number only.
		if (rspot1 == null || (eRspotFlag && !rspot1.eRspotFlag)) continue;

		float dx = rspot1.xRspot - x;
		float dy = rspot1.yRspot - y;
		float dsqr = dx*dx + dy*dy;

		if (dsqr > maxdsqr) continue;

		if (dsqr < mindsqr)
			{
			mindsqr = dsqr;
			rspot = rspot1;
			minBestFitXYIdx = i;
			}
		}

	// The square root is taken once, for the winner only.
	minBestFitXYdistance = rspot==null?-1f:(float)Math.sqrt(mindsqr);

	return rspot;
	}

/**
 * Same as add, but the hash entry goes through the debug variant so the Pspot number appears in
 * the trace.
 */
public boolean addDbug(CSDRspot rspot,int rspotNbr,int pSpotNbr)
	{
	if (rspotNbr < 0) return false;

	int idx = lookupIdxByRspot(rspotNbr);
	if (idx != -1) return true; // Rspot already in list

	regrow(totRspots+1);
	rspotsNbrs[totRspots] = rspotNbr;
	rspotsList[totRspots++] = rspot;

	if (rspot != null && rspot.eRspotFlag) nbrERspots = totRspots;
	else
		{
		if (nbrERspots > 0) return false;
		nbrRspots = totRspots;
		}

	if (useXYhashFlag) addRspotToHashtableDbug(rspot,pSpotNbr);

	return true;
	}

public boolean add(CSDRspot rspot,int rspotNbr)
	{
	// Negative numbers are refused. A number already present returns true with nothing changed,
	// even when rspot differs.
	if (rspotNbr < 0) return false;

	int idx = lookupIdxByRspot(rspotNbr);
	if (idx != -1) return true; // Rspot already in list

	// The arrays grow by one slot per add, copying the existing entries each time.
	regrow(totRspots+1);
	rspotsNbrs[totRspots] = rspotNbr;
	rspotsList[totRspots++] = rspot;

	// After an ERspot, nbrERspots is set to the new total rather than incremented. A plain Rspot
	// arriving after any ERspot is already stored when the call returns false, and it is not put
	// into the hash table.
	if (rspot != null && rspot.eRspotFlag) nbrERspots = totRspots;
	else
		{
		if (nbrERspots > 0) return false;
		nbrRspots = totRspots;
		}

	// A null rspot is ignored by addRspotToHashtable.
	if (useXYhashFlag) addRspotToHashtable(rspot);

	return true;
	}

/**
 * Takes the number from the Rspot's idNbr.
 */
public boolean add(CSDRspot rspot) {return add(rspot,rspot.idNbr);}
/**
 * Stores only a number, with a null Rspot that is counted as plain.
 */
public boolean add(int rspotNbr)   {return add((CSDRspot)null,rspotNbr);}

/**
 * Returns the first index among the used slots that holds rspotNbr, or -1.
 */
public int lookupIdxByRspot(int rspotNbr)
	{
	if (rspotsNbrs == null || rspotNbr < 0) return -1;
	for (int i=0; i<totRspots; i++)
		if (rspotsNbrs[i] == rspotNbr) return i;
	return -1;
	}

/**
 * Matches by object identity, not equality, so a null argument finds the first null slot.
 */
public int lookupIdxByRspot(CSDRspot rspot)
	{
	if (rspotsList == null) return -1;
	for (int i=0; i<totRspots; i++)
		if (rspotsList[i] == rspot) return i;

	return -1;
	}


public boolean remove(int rspotNbr)
	{
	int idx = lookupIdxByRspot(rspotNbr);
	if (idx == -1 || totRspots == 0) return false;

	// The hash entry is removed first, while the Rspot can still be reached at idx.
	if (useXYhashFlag) rmvFromHashtable(rspotsList[idx]);

	if (totRspots == 1)
		{
		totRspots = 0;
		nbrRspots = nbrERspots = 0;
		rspotsNbrs = null;
		rspotsList = null;
		return true;
		}

	// The shorter arrays keep the remaining entries in their old order by copying every slot whose
	// number differs, so plain Rspots stay ahead of ERspots.
	boolean flag = rspotsList[idx].eRspotFlag;
	int[] tnbr = new int[totRspots-1];
	CSDRspot[] tRspots = new CSDRspot[totRspots-1];
	for (int i=0, j=0; i<totRspots; i++)
		if (rspotsNbrs[i] != rspotNbr)
			{tnbr[j] = rspotsNbrs[i]; tRspots[j++] = rspotsList[i];}
	rspotsNbrs = tnbr;
	rspotsList = tRspots;
	totRspots--;
	if (flag) nbrERspots--;
	else
		{
		nbrRspots--;
		if (nbrERspots > 0) nbrERspots--;
		}
	return true;
	}
	
/**
 * Finds the slot by identity, then removes by the number stored there.
 */
public boolean remove(CSDRspot rspot)
	{
	int idx = lookupIdxByRspot(rspot);
	if (idx == -1) return false;
	return remove(rspotsNbrs[idx]);
	}

/**
 * The copy gets its own idRSL from the constructor and shares the same CSDRspot objects, whose
 * references are copied into fresh arrays; its hash table is not filled.
 */
public CSDRspotList cloneIt()
	{
	CSDRspotList rps = new CSDRspotList();
 
	rps.name = name;
	rps.timeStamp = timeStamp;
	rps.title = title;
	
	rps.maxRspots = maxRspots;
	rps.totRspots = totRspots;
	rps.nbrRspots = nbrRspots;
	rps.nbrERspots = nbrERspots;

	rps.init(maxRspots);
	rps.regrow(totRspots);

	for (int i=0; i<totRspots; i++)
		{
		rps.rspotsNbrs[i] = rspotsNbrs[i];
		rps.rspotsList[i] = rspotsList[i];
		}

	maxRspots = totRspots;
	
	return rps;
	}

/**
 * When exactly one list is null the other is returned itself, not a copy. Otherwise the result
 * starts as a clone of A and loses each number that B lacks.
 */
public CSDRspotList intersection(CSDRspotList rspotsListA,CSDRspotList rspotsListB)
    {
    if (rspotsListA != null && rspotsListB == null) return rspotsListA;
    if (rspotsListA == null && rspotsListB != null) return rspotsListB;
    if (rspotsListA == null && rspotsListB == null) return null;
    CSDRspotList rspotsListC = rspotsListA.cloneIt();
    int tot = rspotsListA.totRspots;
    for (int i=0; i<tot; i++)
		if (rspotsListB.lookupIdxByRspot(rspotsListA.rspotsNbrs[i]) == -1)
				rspotsListC.remove(rspotsListA.rspotsNbrs[i]);
    return rspotsListC;
    }

/**
 * Adds B's entries to a clone of A; numbers already in the clone are skipped by add, so A's Rspot
 * is kept for them.
 */
public CSDRspotList union(CSDRspotList rspotsListA,CSDRspotList rspotsListB)
    {
    if (rspotsListA != null && rspotsListB == null) return rspotsListA;
    if (rspotsListA == null && rspotsListB != null) return rspotsListB;
    if (rspotsListA == null && rspotsListB == null) return null;
    CSDRspotList rspotsListC = rspotsListA.cloneIt();
    int tot = rspotsListB.totRspots;
    for (int i=0; i<tot; i++) rspotsListC.add(rspotsListB.rspotsList[i],rspotsListB.rspotsNbrs[i]);
    return rspotsListC;
    }

/**
 * Removes from a clone of A every number also found in B; a null B returns A itself and a null A
 * returns null.
 */
public CSDRspotList difference(CSDRspotList rspotsListA,CSDRspotList rspotsListB)
    {
    if (rspotsListA != null && rspotsListB == null) return rspotsListA;
    if (rspotsListA == null && rspotsListB != null) return null;
    if (rspotsListA == null && rspotsListB == null) return null;
    CSDRspotList rspotsListC = rspotsListA.cloneIt();
    int tot = rspotsListA.totRspots;
    for (int i=0; i<tot; i++)
		if (rspotsListB.lookupIdxByRspot(rspotsListA.rspotsNbrs[i]) != -1)
				rspotsListC.remove(rspotsListA.rspotsNbrs[i]);
    return rspotsListC;
    }

/**
 * Returns the backing arrays, which may be longer than totRspots after regrow.
 */
public int[] getRspotsNbrs()   {return rspotsNbrs;}

public CSDRspot[] getRspotsList() {return rspotsList;}

/**
 * Returns false when list is null or empty, and in that case leaves rspotsList as it was.
 */
public boolean setRspotsList(CSDRspot[] list)
	{
	totRspots = list==null?0:list.length;
	// the counts and the hash table are rebuilt from the new list
	nbrRspots = nbrERspots = 0;
	if (useXYhashFlag) xyHash.clear();
	if (totRspots == 0)
		{
		rspotsNbrs = null;
		maxRspots = 0;
		nbrRspots = 0;
		nbrERspots = 0;
		return false;
		}

	maxRspots = totRspots;
	rspotsList = new CSDRspot[totRspots];
	rspotsNbrs = new int[totRspots];
	for (int i=0; i<totRspots; i++)
		{
		rspotsList[i] = list[i];
		CSDRspot rspot = rspotsList[i];
		// Every element must be non-null, since its idNbr and eRspotFlag are read.
		rspotsNbrs[i] = rspot.idNbr;
		if (rspot.eRspotFlag) nbrERspots++;
		else nbrRspots++;
		addRspotToHashtable(rspot);
		}
	return true;
	}
	
public String toStringIDs(){
    // Joins the toString of each used slot with spaces; the buffer size is only an initial
    // capacity.
    StringBuffer sb = new StringBuffer(3000+totRspots*100);
    if (totRspots > 0){
        for (int i=0; i < totRspots; i++) {
            sb.append(rspotsList[i].toString()+" ");
        }
    }
    return new String(sb);  
}

public String toStringFull()
	{
	StringBuffer sb = new StringBuffer(3000+totRspots*100);
	sb.append("RspotList["+name+"] ID="+idRSL+"\n");		
	if (totRspots > 0)
		{
		for (int i=0; i < totRspots; i++)
			sb.append(rspotsList[i].toString()+" ");
		}
		
	return new String(sb);
	}
		
public String toString() {return toStringFull();}

/**
 * The header row lists the list-level columns and then the CSDRspot columns; the prefix s carries
 * this list's values, and each Rspot row is built on top of it.
 */
public String getTabDelimitedFieldsAndData(boolean fullFields,boolean fullData)
	{
	StringBuffer sb = new StringBuffer(500000);
	String fields="idRSL\tname\ttimeStamp\ttitle\t"+
		"totRspots\tnbrRspots\tnbrERspots\t"+
		CSDRspot.getTabDelimitedFields(fullFields,fullData);
	sb.append(fields+"\n");

	String s="";

	s += idRSL;
	s += "\t'"+name+"'";
	s += "\t"+timeStamp;
	s += "\t'"+title+"'";
	s += "\t"+totRspots;
	s += "\t"+nbrRspots;
	s += "\t"+nbrERspots+"\t";
		
	for (int i = 0; i < totRspots; i++)
		sb.append(rspotsList[i].toTabDelimitedData(s,fullFields,fullData));
		
	return new String(sb);
	}

public String  toBriefXML()
    {
    return toXML(false);
    }
public boolean writeBriefXML(BufferedWriter buf)
    {
    return writeXML(buf,false);
    }

public String  toFullXML()
    {
    return toXML(true);
    }

public boolean writeFullXML(BufferedWriter buf)
    {
    return writeXML(buf,true);
    }

/**
 * Plain Rspots are written as Rspot elements from index 0 up to nbrRspots, and the rest up to
 * totRspots as ERspot elements; with full set, each element also carries that Rspot's own XML.
 */
public String toXML(boolean full)
    {
    StringBuffer sb = new StringBuffer(3000000);
    String s="<RspotList>\n";

    s += "<idRSL>"+idRSL+"</idRSL>\n";
    s += "<name>"+name+"</name>\n";
    s += "<timeStamp>"+timeStamp+"</timeStamp>\n";
    s += "<title>"+title+"</title>\n";
    s += "<totRspots>"+totRspots+"</totRspots>\n";
    s += "<nbrRspots>"+CSDRspotList.nbrRspots+"</nbrRspots>\n";
    s += "<nbrERspots>"+nbrERspots+"</nbrERspots>\n";

    sb.append(s);

    for (int i=0; i < nbrRspots; i++)
        {
        s = "<Rspot>\n" + " <nbr>"+rspotsNbrs[i]+"</nbr>\n";
        if (full) s += " <FullRspot>"+rspotsList[i].toXML()+"</FullRspot>\n";
        s += "</Rspot>\n";
        sb.append(s);
        }

    for (int i=CSDRspotList.nbrRspots; i < totRspots; i++)
        {
        s = "<ERspot>\n" + " <nbr>"+rspotsNbrs[i]+"</nbr>\n";
        if (full) s += " <FullRspot>"+rspotsList[i].toXML()+"</FullRspot>\n";
        s += "</ERspot>\n";
        sb.append(s);
        }

    s = "</RspotList>\n";
    sb.append(s);
    return new String(sb);
    }

/**
 * Writes the same text as toXML straight to buf. Any exception is printed, logged through
 * Util.appendPRmsg and turned into false, possibly after part of the list has been written.
 */
public boolean writeXML(BufferedWriter buf,boolean full)
    {
    try
        {
        String s="<RspotList>\n";

        s += "<idRSL>"+idRSL+"</idRSL>\n";
        s += "<name>"+name+"</name>\n";
        s += "<timeStamp>"+timeStamp+"</timeStamp>\n";
        s += "<title>"+title+"</title>\n";
        s += "<totRspots>"+totRspots+"</totRspots>\n";
        s += "<nbrRspots>"+CSDRspotList.nbrRspots+"</nbrRspots>\n";
        s += "<nbrERspots>"+nbrERspots+"</nbrERspots>\n";

        buf.write(s);

        for (int i=0; i < nbrRspots; i++)
            {
            s = "<Rspot>\n" + " <nbr>"+rspotsNbrs[i]+"</nbr>\n";
            if (full) s += " <FullRspot>"+rspotsList[i].toXML()+"</FullRspot>\n";
            s += "</Rspot>\n";
            buf.write(s);
            }

        for (int i=CSDRspotList.nbrRspots; i < totRspots; i++)
            {
            s = "<ERspot>\n" + " <nbr>"+rspotsNbrs[i]+"</nbr>\n";
            if (full) s += " <FullRspot>"+rspotsList[i].toXML()+"</FullRspot>\n";
            s += "</ERspot>\n";
            buf.write(s);
            }

        s = "</RspotList>\n";
        buf.write(s);
        }

	catch (Exception e)
		{
		String errmsg = "I/O error CSDRspotList.toXML()"+" e="+e;
		System.out.println(errmsg);
		Util.appendPRmsg(errmsg);
		e.printStackTrace();
		return false;
		}
	return true;
    }

}
