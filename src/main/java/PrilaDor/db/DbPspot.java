/*
 * Holds the measurements of one spot as seen in two samples, an R sample and an S sample, as
 * parallel r- and s-prefixed fields on top of the spot state inherited from DbBaseSpot. Each
 * constructor defers to the matching base constructor and then sets bitFeatures to BF_ISVALIDSPOT.
 * The copy, r-to-s copy and swap methods call their base-class counterpart first and then handle
 * the fields declared here, so inherited and subclass state move together. The remaining methods
 * only read the fields and render them as debug strings, space- or tab-delimited rows with
 * matching header lines, or a Pspot XML element.
 */
package PrilaDor.db;

import PrilaDor.misc.Util;

//===================
// Class DbPspot
//===================
public class DbPspot extends DbBaseSpot 
  {
  public static final String VERSION = "1.0";
  // Members -----
  public int    rSpotNbr;
  /**
   * Most fields come in r/s pairs, and each pair is handled by copySpotValues,
   * copyRsampleToSampleSpotValues, swapSampleValues and clearRsampleValues, so a new pair has to
   * be added to all four to stay consistent.
   */
  public int    sSpotNbr;
  public int    rArea, sArea;
  /**
   * Has no s counterpart: copySpotValues copies it, but the swap, the r-to-s copy and the R clear
   * leave it unchanged.
   */
  public int    ccOfGroup;
  /**
   * Copied by copySpotValues and shown by toString; the swap, the r-to-s copy, the R clear and
   * isLandmarkSpot do not touch it.
   */
  public boolean lmFlag;
  /**
   * These offsets decide isLandmarkSpot, which needs all four of them to be zero.
   */
  public int    rDxLM, rDyLM;
  public int    sDxLM, sDyLM;
  public int    rPerimeter, sPerimeter;
  /**
   * Reset by clearRsampleValues but, having no s counterpart, left unchanged by the swap and the
   * r-to-s copy.
   */
  public int    rSpotOfGroup;
  public float  xRmom, yRmom;
  public float  xSmom, ySmom;
  public float  rDensity, sDensity;
  public float  rDprime,  sDprime;
  public float  rVolume,  sVolume;
  public float  rMaxDens, sMaxDens;
  public float  rMinDens, sMinDens;
  /**
   * Written to XML as R_merX1, R_merX2, R_merY1 and R_merY2, with the S set following in the same
   * order.
   */
  public int    rMerx1, rMerx2;
  public int    rMery1, rMery2;
  public int    sMerx1, sMerx2;
  public int    sMery1, sMery2;
  public float  rMnBkgdDens, sMnBkgdDens;
  /**
   * Exported by toXML under the R_stdDev and S_stdDev tags.
   */
  public float  rSx,  rSy;
  public float  sSx,  sSy;
  /**
   * The sample counts and SD fields are copied, swapped and cleared, but no formatter in this
   * class outputs them.
   */
  public int    rNbrCsamples;
  public float  rSDxCentroid;
  public float  rSDyCentroid;
  public float  rSDdPrime;
  public float  rSDarea;
  public int    sNbrCsamples;
  public float  sSDxCentroid;
  public float  sSDyCentroid;
  public float  sSDdPrime;
  public float  sSDarea;

  // Constructor -----
  public DbPspot()
    {
    // bitFeatures is assigned after super() returns, so whatever the base constructor stored there
    // is replaced by BF_ISVALIDSPOT.
    super();
    bitFeatures = BF_ISVALIDSPOT;
    }

  // Constructor -----
  public DbPspot(DbSample rs)
    {
    // Passes only the R sample to the base constructor; bitFeatures is then set the same way as in
    // the other constructors.
    super( rs );
    bitFeatures = BF_ISVALIDSPOT;
    }

  // Constructor -----
  public DbPspot( DbSample rs, DbSample ss)
    {
    super( rs, ss);
    bitFeatures = BF_ISVALIDSPOT;
    }

  // Test for landmark spot
  public boolean isLandmarkSpot()
    {
    // Decided from the four offsets alone; for example 0,0 and 0,2 gives false. A freshly built
    // spot has all int fields at zero, so it counts as a landmark until the offsets are set.
    return ( rDxLM==0 && rDyLM==0 && sDxLM==0 && sDyLM==0 );
    }

  // Clone the pspot data
  public DbPspot clonePspot() 
    {
    // The copy starts from the no-arg constructor, so its bitFeatures is BF_ISVALIDSPOT before
    // copySpotValues runs; false is passed on as loadBitValues to copyBaseValues.
    DbPspot created = new DbPspot();
    created.copySpotValues( this, false);
    return created;
    }
  
  // Clone the Rsample data as Ssample data
  public DbPspot clonePspotRsample() 
    {
    DbPspot created = new DbPspot();
    created.copySpotValues( this, false);
    // Must follow the full copy so it reads this spot's R values; afterwards the clone's S fields
    // equal its R fields, e.g. rArea=120 and sArea=95 become 120 and 120.
    created.copyRsampleToSampleSpotValues();
    return created;
    }

  // Copy the spot data
  public boolean copySpotValues( DbPspot src, boolean loadBitValues ) 
    {
    // A null source returns false and leaves this spot unchanged.
    if (src == null) return false;
    // Inherited fields go first through the base method, then every field declared here is
    // assigned; all are primitives, so nothing is shared with src.
    this.copyBaseValues( src, loadBitValues);
    rSpotNbr          = src.rSpotNbr;
    sSpotNbr          = src.sSpotNbr;
    rArea             = src.rArea;
    sArea             = src.sArea;
    ccOfGroup         = src.ccOfGroup;
    rDxLM             = src.rDxLM;
    rDyLM             = src.rDyLM;
    sDxLM             = src.sDxLM;
    sDyLM             = src.sDyLM;
    rPerimeter        = src.rPerimeter;
    sPerimeter        = src.sPerimeter;
    rSpotOfGroup      = src.rSpotOfGroup;
    lmFlag            = src.lmFlag;
    xRmom             = src.xRmom;
    yRmom             = src.yRmom;
    xSmom             = src.xSmom;
    ySmom             = src.ySmom;
    rDensity          = src.rDensity;
    sDensity          = src.sDensity;
    rDprime           = src.rDprime;
    sDprime           = src.sDprime;
    rVolume           = src.rVolume;
    sVolume           = src.sVolume;
    rMaxDens          = src.rMaxDens;
    sMaxDens          = src.sMaxDens;
    rMinDens          = src.rMinDens;
    sMinDens          = src.sMinDens;
    rMnBkgdDens       = src.rMnBkgdDens;
    sMnBkgdDens       = src.sMnBkgdDens;
    rMerx1            = src.rMerx1;
    rMery1            = src.rMery1;
    rMerx2            = src.rMerx2;
    rMery2            = src.rMery2;
    sMerx1            = src.sMerx1;
    sMery1            = src.sMery1;
    sMerx2            = src.sMerx2;
    sMery2            = src.sMery2;
    rSx               = src.rSx;
    rSy               = src.rSy;
    sSx               = src.sSx;
    sSy               = src.sSy;
    rNbrCsamples      = src.rNbrCsamples;
    rSDxCentroid      = src.rSDxCentroid;
    rSDyCentroid      = src.rSDyCentroid;
    rSDdPrime         = src.rSDdPrime;
    rSDarea           = src.rSDarea;
    sNbrCsamples      = src.sNbrCsamples;
    sSDxCentroid      = src.sSDxCentroid;
    sSDyCentroid      = src.sSDyCentroid;
    sSDdPrime         = src.sSDdPrime;
    sSDarea           = src.sSDarea;

    // Any non-null source returns true.
    return true;
    }

  // Copy from the (raw) rSample values to the (aligned) sSample values
  public void copyRsampleToSampleSpotValues() 
    {
    // The base part runs first; then each s field takes its r value and the R side is left as it
    // was, so R and S read the same afterwards.
    this.copyRsampleToSampleBaseValues();
    this.sSpotNbr = this.rSpotNbr;
    this.sArea     = this.rArea;
    this.sDxLM     = this.rDxLM;
    this.sDyLM     = this.rDyLM;
    this.sPerimeter = this.rPerimeter;
    this.xSmom     = this.xRmom;
    this.ySmom     = this.yRmom;
    this.sDensity  = this.rDensity;
    this.sDprime   = this.rDprime;
    this.sVolume   = this.rVolume;
    this.sMaxDens  = this.rMaxDens;
    this.sMinDens  = this.rMinDens;
    this.sMnBkgdDens   = this.rMnBkgdDens;
    this.sMerx1    = this.rMerx1;
    this.sMery1    = this.rMery1;
    this.sMerx2    = this.rMerx2;
    this.sMery2    = this.rMery2;
    this.sSx       = this.rSx;
    this.sSy       = this.rSy;
    this.sNbrCsamples = this.rNbrCsamples;
    this.sSDxCentroid = this.rSDxCentroid;
    this.sSDyCentroid = this.rSDyCentroid;
    this.sSDdPrime    = this.rSDdPrime;
    this.sSDarea      = this.rSDarea;
    }

  // Swap the R,S sample values
  public void swapSampleValues() 
    {
    // m carries the int fields and f the float fields; each line is a three-step exchange through
    // the temporary, so calling the method twice restores the original values.
    int    m;
    float f;

    // Inherited R/S state is swapped by the base method before the subclass pairs.
    this.swapBaseValues();
    m=rSpotNbr;           rSpotNbr=sSpotNbr;           sSpotNbr=m;
    m=rArea;              rArea=sArea;                 sArea=m;
    m=rDxLM;              rDxLM=sDxLM;                 sDxLM=m;
    m=rDyLM;              rDyLM=sDyLM;                 sDyLM=m;
    m=rPerimeter;         rPerimeter=sPerimeter;       sPerimeter=m;
    f=xRmom;              xRmom=xSmom;                 xSmom=f;
    f=yRmom;              yRmom=ySmom;                 ySmom=f;
    f=rDensity;           rDensity=sDensity;           sDensity=f;
    f=rDprime;            rDprime=sDprime;             sDprime=f;
    f=rVolume;            rVolume=sVolume;             sVolume=f;
    f=rMaxDens;           rMaxDens=sMaxDens;           sMaxDens=f;
    f=rMinDens;           rMinDens=sMinDens;           sMinDens=f;
    f=rMnBkgdDens;        rMnBkgdDens=sMnBkgdDens;     sMnBkgdDens=f;
    m=rMerx1;             rMerx1=sMerx1;               sMerx1=m;
    m=rMery1;             rMery1=sMery1;               sMery1=m;
    m=rMerx2;             rMerx2=sMerx2;               sMerx2=m;
    m=rMery2;             rMery2=sMery2;               sMery2=m;
    f=rSx;                rSx=sSx;                     sSx=f;
    f=rSy;                rSy=sSy;                     sSy=f;
    m=rNbrCsamples;       rNbrCsamples=sNbrCsamples;   sNbrCsamples=m;
    f=rSDxCentroid;       rSDxCentroid=sSDxCentroid;   sSDxCentroid=f;
    f=rSDyCentroid;       rSDyCentroid=sSDyCentroid;   sSDyCentroid=f;
    f=rSDdPrime;          rSDdPrime=sSDdPrime;         sSDdPrime=f;
    f=rSDarea;            rSDarea=sSDarea;             sSDarea=f;
    }
  
  // Clear the R-sample values
  public void clearRsampleValues() 
    {
    // Every r field becomes zero, including rSpotOfGroup. S fields, ccOfGroup, lmFlag and
    // inherited state are left alone, because no base method is called here.
    this.rSpotNbr     = 0;
    this.rArea        = 0;
    this.rDxLM        = 0;
    this.rDyLM        = 0;
    this.rPerimeter   = 0;
    this.rSpotOfGroup = 0;
    this.xRmom        = 0;
    this.yRmom        = 0;
    this.rDensity     = 0;
    this.rDprime      = 0;
    this.rVolume      = 0;
    this.rMaxDens     = 0;
    this.rMinDens     = 0;
    this.rMnBkgdDens  = 0;
    this.rMerx1       = 0;
    this.rMery1       = 0;
    this.rMerx2       = 0;
    this.rMery2       = 0;
    this.rSx          = 0;
    this.rSy          = 0;
    this.rNbrCsamples = 0;           
    this.rSDxCentroid = 0;
    this.rSDyCentroid = 0; 
    this.rSDdPrime    = 0; 
    this.rSDarea      = 0; 
    }
  
  // Format to string
  public String toDxyDpDlBriefString() 
    {
    String s;
    // The only brief form that includes dP and dL. The (int) casts truncate toward zero, so
    // xRmom=12.9 prints 12 and -3.7 prints -3.
    s =  "spot#="   + spotNumber;
    s += " Spt#=("  + rSpotNbr + "," + sSpotNbr + ")";
    s += " Idx=("   + idxRsample + "," + idxSample + ")";
    s += " code="   + DbLM.cvCodes(code);
    s += " LM="     + DbLM.cvLMSIdx2Name(lmNbrI);
    s += " dP="     + Util.cvf2s(dP,1) + " dL=" + Util.cvf2s(dL,1);
    s += " Dxy=("   + rDxLM + "," + rDyLM + ";" + sDxLM + "," + sDyLM + ")";
    s += " XY=("    + (int)xRmom + "," + (int)yRmom + ";" + (int)xSmom + "," + (int)ySmom + ")";
    s += " A=("     + rArea + "," + sArea + ")";
    s += " D'=("    + Util.cvf2s(rDprime,1) + "," + Util.cvf2s(sDprime,1) + ")";
    return s;
    }

  // Format to string
  public String toDxyBriefString() 
    {
    String s;
    // Same content as toDxyDpDlBriefString without dP and dL, with labels prefixed rs.
    s =  "spot#="    + spotNumber;
    s += " rsSpt#=(" + rSpotNbr + "," + sSpotNbr + ")";
    s += " rsIdx=("  + idxRsample + "," + idxSample + ")";
    s += " code="    + DbLM.cvCodes(code);
    s += " LM="      + DbLM.cvLMSIdx2Name(lmNbrI);
    s += " rsDxy=("  + rDxLM + "," + rDyLM + ";" + sDxLM + "," + sDyLM + ")";
    s += " rsXY=("   + (int)xRmom + "," + (int)yRmom + ";" + (int)xSmom + "," + (int)ySmom + ")";
    s += " rsA=("    + rArea + "," + sArea + ")";
    s += " rsD'=("   + Util.cvf2s(rDprime,1) + "," + Util.cvf2s(sDprime,1) + ")";
    return s;
    }

  // Format to string
  public String toBriefString() 
    {
    String s;
    // Drops the Dxy offset group as well, keeping spot numbers, indices, code, landmark set,
    // truncated moments, areas and D'.
    s =  "spot#="   + spotNumber;
    s += " rsSpt#=(" + rSpotNbr + "," + sSpotNbr + ")";
    s += " rsIdx=(" + idxRsample + "," + idxSample + ")";
    s += " code=" + DbLM.cvCodes(code);
    s += " LM="   + DbLM.cvLMSIdx2Name(lmNbrI);
    s += " rsXY=("   + (int)xRmom + "," + (int)yRmom + "; " + (int)xSmom + "," + (int)ySmom + ")";
    s += " rsA=("    + rArea + "," + sArea + ")";
    s += " rsD'=("   + Util.cvf2s(rDprime,1) + "," + Util.cvf2s(sDprime,1) + ")";
    return s;
    }

  // Format to string
  public String toString() 
    {
    String s;
    // Multi-line dump where the embedded newlines end each group; unlike the brief forms, the
    // moments are kept as floats and passed to cvf2s with 2.
    s = "spotNumber=" + spotNumber;
    s += " rSpotNbr=" + rSpotNbr + " sSpotNbr=" + sSpotNbr;
    s += " rArea=" + rArea + " sArea=" + sArea;
    s += " ccOfGroup=" + ccOfGroup;
    s += "(rDxLM:rDyLM,sDxLM:sDyLM)=(" + rDxLM + ":" + rDyLM + ", " + sDxLM + ":" + sDyLM + ")\n";
    s += " rPerimeter=" + rPerimeter + " sPerimeter=" + sPerimeter;
    s += " rSpotOfGroup=" + rSpotOfGroup;
    s += "lmFlag=" + lmFlag;
    s += "(xRmom,yRmom)=(" + Util.cvf2s(xRmom,2) + "," + Util.cvf2s(yRmom,2) + ")";
    s += "(xSmom,ySmom)=(" + Util.cvf2s(xSmom,2) + "," + Util.cvf2s(ySmom,2) + ")\n";
    s += "(rDensity,sDensPct)=(" + Util.cvf2s(rDensity,2) + "," + Util.cvf2s(sDensity,2) + ")";
    s += "(rDprime,sDprime)=(" + Util.cvf2s(rDprime,2) + "," + Util.cvf2s(sDprime,2) + ")";
    s += "(rVolume,sVolume)=(" + Util.cvf2s(rVolume,2) + "," + Util.cvf2s(sVolume,2) + ")\n";
    s += "(rMaxDens,sMaxDens)=(" + Util.cvf2s(rMaxDens,2) + "," + Util.cvf2s(sMaxDens,2) + ")";
    s += "(rMinDens,sMinDens)=(" + Util.cvf2s(rMinDens,2) + "," + Util.cvf2s(sMinDens,2) + ")\n";
    s += "(rMnBkgdDens,sMnBkgdDens)=(" + Util.cvf2s(rMnBkgdDens,2) + "," + Util.cvf2s(sMnBkgdDens,2) + ")";
    s += "(rSx,rSy)=("   + Util.cvf2s(rSx,2) + "," + Util.cvf2s(rSy,2) + ")";
    s += "(sSx,sSy)=("   + Util.cvf2s(sSx,2) + "," + Util.cvf2s(sSy,2) + ")\n";
    return s;
    }

  // Get the name list as text
  public static String getSampleOnlyHeaderNames() 
    {
    // Names the 14 space-separated columns of toStringSampleOnly in the same order; each
    // parenthesized pair has no inner space, so it is one token, just as in the row.
    String sb = "SpotNbr" + " " +
    "SampleNbr" +
    " PairCode" +
    " LMset" +
    " (DxLM,DyLM)" +
    " (xMom,yMom)" +
    " Area" +
    " Density" +
    " Dprime" +
    " Volume" +
    " MaxDens" +
    " MinDens" +
    " MnBkgdDens" +
    " (Sx,Sy)";
    return sb;
    }

  // Format the (aligned) sample spot data to text
  public String toStringSampleOnly()
    {
    String s, scode, samplename;
    // The sample name prefers dbSample, then dbRsample, then just the index; with idxSample=3 and
    // a base name gelA, the text is 3:gelA.
    if (this.dbSample != null)
        samplename = idxSample + ":" + this.dbSample.baseSampleName;
    else if (this.dbRsample != null)
          samplename = idxSample + ":" + this.dbRsample.baseSampleName;
    else  samplename =  "" + idxSample;
    scode = DbLM.cvCodes(code);
    // The spot number here is sSpotNbr, the S-side number, not the inherited spotNumber.
    s = "" + sSpotNbr +
        " '" + samplename + "'" +
        " " + scode;
    s += " " + DbLM.cvLMSIdx2Name(lmNbrI);

    s += " " + "(" +  sDxLM + "," + sDyLM + ")";
    s += " " + "(" + Util.cvf2s(xSmom,2) + "," + Util.cvf2s(ySmom,2) + ")";
    s += " " + sArea;
    s += " " + Util.cvf2s(sDensity,2);
    s += " " + Util.cvf2s(sDprime,2);
    s += " " + Util.cvf2s(sVolume,2);
    // The max, min and mean background densities are passed to cvf2s with 3, while the other
    // floats in this row use 2.
    s += " " + Util.cvf2s(sMaxDens,3);
    s += " " + Util.cvf2s(sMinDens,3);
    s += " " + Util.cvf2s(sMnBkgdDens,3);
    s += " (" + Util.cvf2s(sSx,2) + "," + Util.cvf2s(sSy,2) + ")";
    return s;
    }

  //======
  // Format the (raw) r-sample spot data to text, like toStringSampleOnly
  //======
  public String toStringRsampleOnly() 
    {
    String s, scode, rname;
    // Uses dbRsample's base name alone when present, otherwise the idxRsample number; unlike the S
    // row, it adds no index prefix and has no fallback to dbSample.
    rname = (dbRsample == null) ?  "" + idxRsample : dbRsample.baseSampleName;
    rname = " '" + rname + "'";
    scode = DbLM.cvCodes(code);
    s = "" + rSpotNbr +
        " " + rname +
        " " + scode;

    s += " " + DbLM.cvLMSIdx2Name(lmNbrI);

    // Unlike the S row, this row has no moment-coordinate column, and every float is passed to
    // cvf2s with 2.
    s += " " + "(" +  rDxLM + "," + rDyLM + ")";
    s += " " + rArea;
    s += " " + Util.cvf2s(rDensity, 2);
    s += " " + Util.cvf2s(rDprime,  2);
    s += " " + Util.cvf2s(rVolume,  2);
    s += " " + Util.cvf2s(rMaxDens, 2);
    s += " " + Util.cvf2s(rMinDens, 2);
    s += " " + Util.cvf2s(rMnBkgdDens, 2);
    s += " (" + Util.cvf2s( rSx, 2) + "," + Util.cvf2s(rSy, 2) + ")";
    return s;
    }

  // Get the name list as tab-delimited text
  public static String getTabDelimitedFields() 
    {
    // Has 17 names, one for each tab-separated value of toTabDelimitedData, in the same order; the
    // x/y pairs get separate columns here, unlike the space-delimited header.
    String sb = "SpotNbr" +
    "\t" + "SampleNbr" +
    "\t" + "PairCode" +
    "\t" + "LMset" +
    "\t" + "DxLM" +
    "\t" + "DyLM" +
    "\t" + "xMom" +
    "\t" + "yMom" +
    "\t" + "Area" +
    "\t" + "Density" +
    "\t" + "Dprime" +
    "\t" + "Volume" +
    "\t" + "MaxDens" +
    "\t" + "MinDens" +
    "\t" + "MnBkgdDens" +
    "\t" + "Sx" +
    "\t" + "Sy";
    return sb;
    }
  
  
  // Format the member data to tab-delimited text
  public String toTabDelimitedData() 
    {
    // Only S-side values are written, and the SampleNbr column holds idxSample with no sample
    // name; floats pass 3 to cvf2s except the moments, which pass 2.
    String sb = "" + sSpotNbr +
    "\t" + idxSample +
    "\t" + DbLM.cvCodes(this.code) +
    "\t" + DbLM.cvLMSIdx2Name(this.lmNbrI) +
    "\t" + sDxLM +
    "\t" + sDyLM +
    "\t" + Util.cvf2s(xSmom,2) +
    "\t" + Util.cvf2s(ySmom,2) +
    "\t" + sArea +
    "\t" + Util.cvf2s(sDensity,3) +
    "\t" + Util.cvf2s(sDprime,3) +
    "\t" + Util.cvf2s(sVolume,3) +
    "\t" + Util.cvf2s(sMaxDens,3) +
    "\t" + Util.cvf2s(sMinDens,3) +
    "\t" + Util.cvf2s(sMnBkgdDens,3) +
    "\t" + Util.cvf2s(sSx,3) +
    "\t" + Util.cvf2s(sSy,3);
    return sb;
    }
  
  
  // Format the spot data to XML text
  public String toBriefXML() 
    {
    // Passes false to toXML(boolean), while toFullXML and the no-arg toXML pass true.
    return toXML( false );
    }

  // Format the spot data to XML text
  public String toFullXML() 
    {
    return toXML( true );
    }

  // Format the spot data to XML text
  public String toXML() 
    {
    return toXML( true );
    }

  // Format both the r-sample and sample spot data to XML text
  public String toXML(boolean rSampleValues) 
    {
    // Writes the spot number and landmark set, then the R position block, then the S position
    // block, then the pairing code, dP and dL, then R/S pairs for each measure; perimeters, group
    // fields, lmFlag, sample counts and SD fields are not written.
    String s = "<Pspot>\n";
    s += "<spotNumber>" + spotNumber + "</spotNumber>\n";
    s += "<LandmarkSet>" + DbLM.cvLMSIdx2Name(lmNbrI) + "</LandmarkSet>\n";
    s += "    <R_spotNbr>" + rSpotNbr  + "</R_spotNbr>\n";
    s += "    <R_dxLM>" + rDxLM  + "</R_dxLM>\n";
    s += "    <R_dyLM>" + rDyLM  + "</R_dyLM>\n";
    s += "    <R_xC>" + Util.cvf2s(xRmom,1)  + "</R_xC>\n";
    s += "    <R_yC>" + Util.cvf2s(yRmom,1)  + "</R_yC>\n";
    s += "    <R_merX1>" + rMerx1  + "</R_merX1>\n";
    s += "    <R_merX2>" + rMerx2  + "</R_merX2>\n";
    s += "    <R_merY1>" + rMery1  + "</R_merY1>\n";
    s += "    <R_merY2>" + rMery2  + "</R_merY2>\n";
    s += "    <S_spotNbr>" + sSpotNbr  + "</S_spotNbr>\n";
    s += "    <S_dxLM>" + sDxLM  + "</S_dxLM>\n";
    s += "    <S_dyLM>" + sDyLM  + "</S_dyLM>\n";
    s += "    <S_xC>" + Util.cvf2s(xSmom,1)  + "</S_xC>\n";
    s += "    <S_yC>" + Util.cvf2s(ySmom,1)  + "</S_yC>\n";
    s += "    <S_merX1>" + sMerx1  + "</S_merX1>\n";
    s += "    <S_merX2>" + sMerx2  + "</S_merX2>\n";
    s += "    <S_merY1>" + sMery1  + "</S_merY1>\n";
    s += "    <S_merY2>" + sMery2  + "</S_merY2>\n";
    // Only the first character of the cvCodes result is written; an empty result would make
    // charAt(0) throw StringIndexOutOfBoundsException.
    s += "    <PairingCode>" + DbLM.cvCodes(code).charAt(0)  + "</PairingCode>\n";
    s += "    <DP>" + Util.cvf2s(dP,1)  + "</DP>\n";
    s += "    <DL>" + Util.cvf2s(dL,1)  + "</DL>\n";
    s += "    <R_area>" + rArea  + "</R_area>\n";
    s += "    <S_area>" + sArea  + "</S_area>\n";
    s += "    <R_dens>" + Util.cvf2s(rDensity,3)  + "</R_dens>\n";
    s += "    <S_dens>" + Util.cvf2s(sDensity,3)  + "</S_dens>\n";
    s += "    <R_dPrime>" + Util.cvf2s(rDprime,3)  + "</R_dPrime>\n";
    s += "    <S_dPrime>" + Util.cvf2s(sDprime,3)  + "</S_dPrime>\n";
    s += "    <R_volume>" + Util.cvf2s(rVolume,3)  + "</R_volume>\n";
    s += "    <S_volume>" + Util.cvf2s(sVolume,3)  + "</S_volume>\n";
    s += "    <R_MaxDens>" + Util.cvf2s(rMaxDens,3) + "</R_MaxDens>\n"; 
    s += "    <S_MaxDens>" + Util.cvf2s(sMaxDens,3) + "</S_MaxDens>\n";  
    s += "    <R_MinDens>" + Util.cvf2s(rMinDens,3) + "</R_MinDens>\n"; 
    s += "    <S_MinDens>" + Util.cvf2s(sMinDens,3) + "</S_MinDens>\n"; 
    s += "    <R_MeanBkgDens>" + Util.cvf2s(rMnBkgdDens,3) + "</R_MeanBkgDens>\n";
    s += "    <S_MeanBkgDens>" + Util.cvf2s(sMnBkgdDens,3) + "</S_MeanBkgDens>\n";
    s += "    <R_stdDev_X>" + Util.cvf2s(rSx,3)  + "</R_stdDev_X>\n";
    s += "    <R_stdDev_Y>" + Util.cvf2s(rSy,3)  + "</R_stdDev_Y>\n";
    s += "    <S_stdDev_X>" + Util.cvf2s(sSx,3)  + "</S_stdDev_X>\n";
    s += "    <S_stdDev_Y>" + Util.cvf2s(sSy,3)  + "</S_stdDev_Y>\n";
    // The closing tag ends with a newline, so elements joined one after another each start on
    // their own line.
    s += "</Pspot>\n";
    return s;
    }


  } // end of class DbPspot
