package PrilaDor.db;

import PrilaDor.misc.Util;

import java.awt.Point;

 /** Provides methods for converting a sample in the database (a connected pixel set) into a chain code boundary.
  */
public class DbBoundary {
	public static final String VERSION = "1.0";
	public static final boolean DBUG_FULL_BND = false;
	public static final int INITIAL_MAXBND = 300;
	public static final int BND_SMOOTHING_FILTER_WIDTH = 5;
	/**
	 * The size of the arrays a boundary allocates. Shared by all instances, although each instance
	 * owns its arrays and grows them by their own length; growing one raises it for later ones.
	 */
	static public int maxBndAlloc = INITIAL_MAXBND;
	static public int smoothingFilterWidth = BND_SMOOTHING_FILTER_WIDTH;
	static public Point xyPoint = null;
	static public char hexToAscii[] = "0123456789abcdef".toCharArray();
public static boolean dbugFlag = false;
	
	 public DbSample dbSample = null;
	 public DbSpot dbSpot = null;

	 /**
	  * Static bounds of the last traced set, shared by all instances and overwritten by each
	  * trace.
	  */
	 static public int minX = 0;
	 static public int maxX = 0;
	 static public int minY = 0;
	 static public int maxY = 0;

	 public int[] entranceX = null;
	 public int[] entranceY = null;
	 public int[] exitX = null;
	 public int[] exitY = null;
	 
	 public int x0 = 0;
	 public int y0 = 0;
	 public boolean isCompressedChainCode = false;
	 public int lth = 0;
	 public int[] xb = null;
	 public int[] yb = null;
	 public byte[] chainCode = null;
	 public float[] smoothedChainCode = null;
	 public float[] a2a1Diff = null;

	public DbBoundary( DbSample smp ) {
		this.dbSample = smp;
		init();
	}

	public DbBoundary( DbSample smp, DbSpot sp ) {
		this.dbSample = smp;
		this.dbSpot = sp;
		init();
	}

	/**
	 * Sets the debug flag.
	 * @param flag boolean
	 */
	static public void setDbugFlag(boolean flag) {
		dbugFlag = flag;
	}
	/**
	 * Sets the default values for boundary smoothing and chaincode array size.
	 * A 0 argument sets the built-in default.
	 */
	public static void setDefaultSizes( int filterSize, int initialMaxBnd ) {
				smoothingFilterWidth = ( filterSize == 0 ) ? BND_SMOOTHING_FILTER_WIDTH : filterSize;
				maxBndAlloc = ( initialMaxBnd == 0 ) ? INITIAL_MAXBND : initialMaxBnd;
	}
	/** Declares the dynamic memory arrays and temporary buffers. Gets called from the constructor.
	 */
	 public void init(){
		// entranceX/exitX are indexed by y and entranceY/exitY by x.
		entranceX = new int[dbSample.pixHeight];
		entranceY = new int[dbSample.pixWidth];
		exitX = new int[dbSample.pixHeight];
		exitY = new int[dbSample.pixWidth];
		// Replacing the static xyPoint means a Point a caller kept from cvtChainCode_to_nextXY is
		// no longer updated.
		xyPoint = new Point(0,0);
	}
	/** Resets the boundary length and, if this boundary has no arrays yet, allocates them.
	 */
	 public void resetBnd(boolean includeSmoothArrays) {
		lth = 0;
		// Arrays are allocated only when there are none yet. Otherwise the existing arrays are
		// reused, and lth = 0 discards their contents.
		if(xb == null) {
			if(maxBndAlloc == 0) maxBndAlloc = INITIAL_MAXBND;
			xb = new int[maxBndAlloc];
			yb = new int[maxBndAlloc];
			chainCode = new byte[maxBndAlloc];
			// The smoothing arrays are allocated when the flag is false. When it is true they are
			// set to null below.
			if(!includeSmoothArrays){
				a2a1Diff = new float[maxBndAlloc];
				smoothedChainCode = new float[maxBndAlloc];
			}
		}
		if(includeSmoothArrays) {
			a2a1Diff = null;
			smoothedChainCode = null;
		}
		if(dbugFlag) {
			Util.appendPRmsg("[resetBnd] INITIAL VALUES:\n" +
			"smoothingFilterWidth= " + smoothingFilterWidth + "\n" +
			"maxBndAlloc= " + maxBndAlloc + "\n");
		}
	}
	/**
	 * Grows the boundary arrays to newAlloc entries, keeping their contents.
	 * @return boolean false if newAlloc is not larger than the current allocation
	 * @param newAlloc int
	 */
	 public boolean reallocBnd( int newAlloc, boolean includeSmoothArrays ) {

		// A size not larger than this boundary's arrays is refused without changing anything.
		int have = (xb == null) ? 0 : xb.length;
		if( newAlloc <= have) return false;
		
		int[] XB = null;
		int[] YB = null;
		byte[] chCode = null;
		float[] smoothChCode = null;
		float[] a2a1Dif = null;
int tmpIdex;

		if(newAlloc > have)
		{
			// the shared size only grows; it sizes the arrays of later boundaries
			maxBndAlloc = Math.max(maxBndAlloc, newAlloc);
			XB = new int[newAlloc];
			YB = new int[newAlloc];
			chCode = new byte[newAlloc];
			// True leaves smoothedChainCode and a2a1Diff as they are. False grows only those that
			// already exist.
			if(!includeSmoothArrays) {
				if(smoothedChainCode != null) smoothChCode = new float[newAlloc];
				if(a2a1Diff != null) a2a1Dif = new float[newAlloc];
			}
		}
		// Only the first lth entries are carried over, and the rest start at zero.
		for(tmpIdex = 0; tmpIdex < lth; tmpIdex++)
		{
			XB[tmpIdex] = xb[tmpIdex];
			YB[tmpIdex] = yb[tmpIdex];
			chCode[tmpIdex] = chainCode[tmpIdex];
		}

		this.xb = XB;
		this.yb = YB;
		this.chainCode = chCode;
		if(!includeSmoothArrays) {
			if(smoothedChainCode != null) {
				for(tmpIdex = 0; tmpIdex < lth; tmpIdex++) {
					smoothChCode[tmpIdex] = smoothedChainCode[tmpIdex];
				}
			}
			if(a2a1Diff != null) {
				for(tmpIdex = 0; tmpIdex < lth; tmpIdex++) {
					a2a1Dif[tmpIdex] = a2a1Diff[tmpIdex];
				}
			}
			smoothedChainCode = smoothChCode;
			a2a1Diff = a2a1Dif;
		}

return true;
	}
	/** Erase dynamic arrays.
	 */
	 public void deleteBnd() {
		xb = null;
		yb = null;
		chainCode = null;
		smoothedChainCode = null;
		a2a1Diff = null;
		this.lth = 0;
		this.isCompressedChainCode = false;
		// This also clears the static bounds seen by every instance.
		minX = minY = maxX = maxY = 0;
		x0 = y0 = 0;
	}
	/** Updates the min/max edges and appends x,y values (filling straight gaps) to the xb[] and yb[] arrays.
	 * @return int the boundary length
	 */
	 public int pushXYboundary(int x2, int y2) {
		int deltaY;
		int x1;
		int y1;
		int deltaX;
		int deltaYabs;
int k;
		int deltaXabs;

		int lastIndex = lth - 1;
		// A point equal to the last one is dropped, so pushing the same pixel twice adds nothing.
		if( lastIndex >= 0 && xb[lastIndex] == x2 && yb[lastIndex] == y2 ) { 
			return lth;
		}

		if( ( xb.length ) <= ( lth + 1 ) ) {
			// realloc for 1.5x growth
			int newMax = (int)(1.5 * ( xb.length ) );
			reallocBnd( newMax, ( smoothedChainCode == null ) );
		}

		// The bounds only widen here. They are static, and are reset only by
		// calcMinEnclosingRectangle, deleteBnd or a direct assignment.
		if(minX > x2) {
			minX = x2;
		}
		if(minY > y2) {
			minY = y2;
		}
		if(maxX < x2) {
			maxX = x2;
		}
		if(maxY < y2) {
			maxY = y2;
		}
		// The first point is stored and then falls through with a zero delta, so nothing more is
		// added.
		if(lth == 0){
			xb[lth] = x2;
			yb[lth++] = y2;
			if(dbugFlag) Util.appendPRmsg(" [pushXYboundary].2 NEW  BND lth=" + lth + " (x2,y2)=(" + x2 + "," + y2 + ")\n");
		}
		x1 = xb[lth - 1];
		y1 = yb[lth - 1];
		deltaX = x2 - x1;
		deltaY = y2 - y1;
		deltaXabs = Math.abs(deltaX);
		deltaYabs = Math.abs(deltaY);
		if(dbugFlag) Util.appendPRmsg("[pushXYboundary].1 lth=" + lth + " (x1,y1)=(" + x1 + "," + y1 + ")" +
			" (x2,y2)=(" + x2 + "," + y2 + ") (dX,dY)=(" + deltaX + "," + deltaY + ")\n");
		// A gap where both |dx| and |dy| exceed 1 appends nothing here. pushXYbndInterpolateLine
		// feeds such lines in single steps.
		if(deltaXabs <= 1 && deltaYabs <= 1) {
			// Adjacent pixel
			if(deltaX != 0 || deltaY != 0) {
				xb[lth] = x2;
				yb[lth++] = y2;
				if(dbugFlag) Util.appendPRmsg(" [pushXYboundary].3 CONT. BND lth=" + lth + " (x2,y2)=("
					+ x2 + "," + y2 + ")\n");
			}
		}else if( deltaXabs <= 1 ) {
			// vertical segment is being filled, x stays the same.
			if( ( xb.length ) <= ( lth + deltaYabs + 1 ) ) {
				// realloc for 1.5x growth
				reallocBnd( (int)( 1.5 * java.lang.Math.max( xb.length,
				lth + deltaYabs + 1 ) ), ( smoothedChainCode == null ) );
			}
			if( ( deltaY ) > 0 ) {
				// add trailing boundary by incrementing Ys
				for(k = y1; k <= y2; k++) {
					xb[lth] = x2;
					yb[lth++] = k;
					if(dbugFlag) Util.appendPRmsg(" [pushXYboundary].4.1 (++) VERT-RUN BND lth=" + lth + " (x2,y)=("
						+ x2 + "," + k + ")\n");
				}
			}else {
				// add trailing boundary by decrementing Ys
				for(k = y1; k >= y2; k--) {
					xb[lth] = x2;
							yb[lth++] = k;
							if(dbugFlag) Util.appendPRmsg(" [pushXYboundary].4.2 (--) VERT-RUN BND lth=" +
								lth + " (x2,y)=(" + x2 + "," + k + ")\n");
				}
			}
		}else if(deltaYabs <= 1) {
			// horizontal segment is being filled, y stays the same.
			if( ( xb.length ) <= ( lth + deltaXabs + 1 ) ) {
				// realloc for 1.5x growth
				reallocBnd( (int)( 1.5 * java.lang.Math.max(xb.length,
				lth + deltaXabs + 1 ) ), (smoothedChainCode == null) );
			}
			if(deltaX > 0) {
				// add trailing boundary by incrementing Xs
				for(k = x1; k <= x2; k++) {
					xb[lth] = k;
					yb[lth++] = y2;
					if(dbugFlag) Util.appendPRmsg(" [pushXYboundary].5.1 (++) HORIZ-RUN BND lth=" + lth + " (x,y2)=("
						+ k + "," + y2 + ")\n");
				}
			}else {
				// add trailing boundary by decrementing Xs
				for(k = x1; k >= x2; k--) {
					xb[lth] = k;
					yb[lth++] = y2;
					if(dbugFlag) Util.appendPRmsg(" [pushXYboundary].5.2 (--) HORIZ-RUN BND lth=" + lth + " (x,y2)=("
						+ k + "," + y2 + ")\n");
				}
			}
		}
		return lth;
	}
	/** Push the boundary coordinates for a line connecting (x1,y1) with (x2,y2).
	 * @return int number of x,y pairs pushed.
	 * @param x1,y1,x2,y2 coordinates of the line end points.
	 */
	 public int pushXYbndInterpolateLine( DbBoundary dBnd, int x1, int y1, int x2, int y2 ) {
		int i;
		int delta;
		float dX,dY;
		float b;
		float m;
		float dXabs, dYabs;
		// Points go into dBnd, not this. count counts calls, including points that pushXYboundary
		// drops as repeats.
		int count = 0;
		
		dX = x2 - x1;
		dY = y2 - y1;
		dXabs = Math.abs( dX );
		dYabs = Math.abs( dY );
		if( dXabs + dYabs == 0. ) {
			count++;
			dBnd.pushXYboundary( x1, y1 );
		}else if(dY == 0. && dX != 0.) {
			delta = (dX > 0.) ? 1 : -1;
			// Horizontal
			for( i = x1; ( ( ( delta > 0 ) && ( i <= x2 ) ) || ( ( delta < 0 ) && ( i >= x2 ) ) );
																		i += delta ) {
					count++;
					dBnd.pushXYboundary( i, y1 );
			}
		}else if(dX == 0.&& dY != 0.) {
			// Vertical
			delta = (dY > 0.) ? 1 : -1;
			for( i = y1; ( ( ( delta > 0 ) && ( i <= y2 ) ) || ( ( delta < 0 ) && ( i >= y2 ) ) );
																		i += delta ) {
					count++;
					dBnd.pushXYboundary( x1, i );
			}
		}else if( ( dXabs ) <= ( dYabs ) ) {
			// Steps one pixel along the longer axis and truncates the other coordinate toward
			// zero. From (0,0) to (2,4), m = 0.5 and b = 0, giving x = 0,0,1,1,2 for y = 0..4.
			m = (dX)/(dY);
			b = x1 - ( m * y1 );
			delta = (y1 < y2 || dY > 0.) ? 1 : -1;
			for( i = y1; ( ( ( delta > 0 ) && ( i <= y2 ) ) || ( ( delta < 0 ) && ( i >= y2 ) ) );
																		i += delta ) {
					count++;
					dBnd.pushXYboundary( (int)(m * i + b), i );
			}
		}else if( ( dXabs ) > ( dYabs ) ) {
			m = (dY)/(dX);
			b = y1 - m * x1;
			delta = (dX > 0.) ? 1 : -1;
			for( i = x1; ( ( ( delta > 0 ) && ( i <= x2 ) ) || ( ( delta < 0 ) && ( i >= x2 ) ) );
																			i += delta ) {
					count++;
					dBnd.pushXYboundary( i, (int)(m * i + b) );
			}
		}
		return count;
	}
	/** Converts the chain code into an ASCII string including the length and starting coordinates.
	 */
	public String cvChainCode2Str( int version, boolean compressRLEncoding ) {
		
		String prefix = "";
		String s, seperator;

		if( lth > 0 ) {
			byte[] cc = chainCode;
			int imax = lth;
			int index = 0;
			char c = '\0';
			char d = '\0';

			int ccodeIdx = 1;
			int repeat, lastChainCode, currentChainCode;
			seperator = (compressRLEncoding) ? "R" : "C";
			s = "";
			// Versions 1, 3 and 4 write "lth,x0,y0s=" and version 2 writes "#lth,x0=..,y0=..s=".
			// Any other version writes no header.
			switch(version) {
				case 1:
				case 3:
				case 4:
				s = prefix + lth + "," + x0 + "," + y0 + "s=" + seperator;
				break;
				case 2:
				s = "#" + lth + ",x0=" + x0 + ",y0=" + y0 + "s=" + seperator;
				break;
				default :
				break;
			}
			// Both branches read packed nibbles, so compressChainCode must have run. When true,
			// each byte becomes two lowercase hex digits, so 0x36 becomes "36", for ceil(lth/2)
			// bytes.
			if(compressRLEncoding) {
				// Normal encoding
				for (int i = 0; i < imax; i += 2) {
					byte b1 = cc[index++];
					c = hexToAscii[(b1 >> 4) & 0xf];
					d = hexToAscii[b1 & 0xf];
					s = s + c + d;
				}
			}else {
				// RLEncoding; each run is the letter 'a' + (repeat - 1) then the code
				repeat = 0;
				lastChainCode = -1;
				do {
					currentChainCode = (ccodeIdx & 1) != 0
						? cc[(ccodeIdx - 1) >> 1] >> 4
						: cc[(ccodeIdx - 1) >> 1];
					currentChainCode &= 0xf;
					if(lastChainCode != currentChainCode) {
						if (lastChainCode != -1) {
							d = hexToAscii[lastChainCode];
							// A run of three 6s appends "c6".
							s = s + (char)('a' + (repeat - 1)) + d;
						}
						repeat = 1;
						lastChainCode = currentChainCode;
					}else {
						repeat++;
					}
				} while (ccodeIdx++ < lth);
				if (lastChainCode != -1) {
					if( repeat > 0 ) {
						d = hexToAscii[lastChainCode];
						s = s + (char)('a' + (repeat - 1)) + d;
					}
				}
			}
		}else {
			// An empty boundary yields null, not an empty string.
			s = null;
		}
		return s;
	}
	/** Converts a Minimal Enclosing Rectangle Represented by Run Length Maxima x Extrema y into boundary.
	 */
	public void cvtMER_RLMs_to_chainCode( int RLMsTopLeftX,  int RLMsBottomRightX, int RLMsTopLeftY,
												 int RLMsBottomRightY,	int[] leftRunX, int[] rightRunX,
												 int[] topRunY, int[] bottomRunY )
	{
		int dx, dy;
		
		// True leaves the smoothing arrays null, since this path does not smooth.
		resetBnd(true);
		for(dx = RLMsTopLeftX; dx <= RLMsBottomRightX; dx++) {
			pushXYboundary(dx, topRunY[ dx ]);
		}
		// Each side starts one step past the corner where the previous side ended.
		for(dy = topRunY[ RLMsBottomRightX ] + 1; dy <= RLMsBottomRightY; dy++) {
			pushXYboundary(rightRunX[ dy ], dy);
		}
		for(dx = rightRunX[ RLMsBottomRightY ] - 1; dx >= RLMsTopLeftX ; dx--) {
			pushXYboundary(dx, bottomRunY[ dx ]);
		}
		for(dy = bottomRunY[ RLMsTopLeftX ] - 1; dy >= RLMsTopLeftY; dy--) {
			pushXYboundary(leftRunX[ dy ], dy);
		}
		// The bounds are set from the arguments, replacing whatever the pushes widened them to.
		minX = RLMsTopLeftX;
		minY = RLMsTopLeftY;
		maxX = RLMsBottomRightX;
		maxY = RLMsBottomRightY;
		x0 = RLMsTopLeftX;
		y0 = topRunY[x0];
		// Codes are built from xb/yb before packing. xb/yb are dropped afterwards, so only the
		// packed codes and x0,y0 remain.
		cvtBoundaryToChainCode();
		compressChainCode();
		xb = yb = null;
	}
	/**
	 * Action method for one-byte chainCode compression.
	 */
	public void compressChainCode()
	{
		byte[] byteArray;
		byte[] cc;
		int half;
		int j;
		int start;
		int lastByte = lth;

		half = lastByte >> 1;
		// Packed codes are left alone, so a second call does not pack them again.
		if(this.isCompressedChainCode) return;

		if(this.chainCode != null)
		{
			// Pack two 4-bit chain codes into each byte
			start = 0;
			cc = this.chainCode;
			byteArray = new byte[half + 3];
			for( int i = 0; i < lastByte; i += 2 ) {
				// Packs codes i and i+1 into one byte, with the first in the high nibble, so codes
				// 3 and 6 become 0x36. Each code must fit in 4 bits.
				j = (cc[i] << 4) + cc[i + 1];
				byteArray[start++] = (byte)j;
			}
			this.chainCode = byteArray;
		}
		this.isCompressedChainCode = true;
	}
	/**
	 * Action method for converting chain code to x,y coordinates
	 */
	public Point cvtChainCode_to_nextXY( int x1, int y1, int chainCodeIdx) {
		
		int cc;
		int x2;
		int y2;
		
		// Only isCompressedChainCode decides how chainCode is read, so the flag must match what
		// the array holds.
		if( !this.isCompressedChainCode ) {
			cc = chainCode[chainCodeIdx];
		}else {
			// Odd indices read the high nibble and even indices the low nibble of byte (idx - 1)
			// >> 1. Indices 1 and 2 both read byte 0, and index 3 reads byte 1.
			cc = (chainCodeIdx & 1) != 0
						? chainCode[(chainCodeIdx - 1) >> 1] >> 4
						: chainCode[(chainCodeIdx - 1) >> 1];
			cc &= 0xf;
		}
		x2 = x1;
		y2 = y1;
		switch( cc ) {
			// cc[0] is '+x'; cc[2] is '-y'; cc[4] is '-x';  cc[6] is '+y'
			case 0:
				// + x
				x2++;
			break;
			case 1:
				// + x - y
				x2++;
				y2--;
			break;
			case 2: y2--;	// - y
			break;
			case 3:
				// - x - y
				x2--;
				y2--;
			break;
			case 4:
				// - x
				x2--;
			break;
			case 5:
				// - x + y
				x2--;
				y2++;
			break;
			case 6: y2++;// + y
			break;
			case 7:
				// + x + y
				x2++;
				y2++;
			break;
			// A code outside 0..7 returns the input point unchanged.
			default:
			break;
		}
		// The returned Point is the static xyPoint. The next call, or constructing any DbBoundary,
		// overwrites it, so callers must copy x and y before calling again.
		xyPoint.x = x2;
		xyPoint.y = y2;
		return xyPoint;
	}
	/**
	 * Converts the xb[] and yb[] boundary into chain codes.
	 */
	public boolean cvtBoundaryToChainCode() {

		int code;
		int k;
		int x1, x2, y1, y2;
		int deltaX, deltaY;
		int boundaryLength = lth;
		
		// An empty boundary leaves chainCode, x0 and y0 untouched.
		if( boundaryLength == 0) {
			return false;
		}
		// x0,y0 are always overwritten with the first boundary point, so any start set beforehand
		// is replaced.
		this.x0 = xb[0];
		this.y0 = yb[0];
		x1 = x0;
		y1 = y0;
		// Each step is coded only from the signs of dx and dy, so consecutive points are expected
		// to be 8-neighbours. A repeated point gets code 2.
		for(k = 0; k < boundaryLength; k++) {
			// The last point connects back to the first one
			if(k == boundaryLength - 1) {
				x2 = xb[0];
				y2 = yb[0];
			}else {
				x2 = xb[k + 1];
				y2 = yb[k + 1];
			}
			deltaX = x2 - x1;
			deltaY = y2 - y1;
			// cc[0] is '+x'; cc[2] is '-y'; cc[4] is '-x';  cc[6] is '+y'
			if( deltaX == 0 ) {
				// Vertical segment
				if( deltaY > 0 ) code = 6;	// + y
				else code = 2;	// - y
			}else {
				if( deltaY == 0 ) {
					// Horizontal
					if( deltaX > 0 ) code = 0;	//".right"
					else code = 4;	//".left"
				}else if( deltaX > 0 ) {
					// Diagonal
					if( deltaY > 0 ) code = 7;	// ".+x +y"
					else code = 1;	// ".+x -y"
				}else {
					if( deltaY > 0 ) code = 5;	// ".-x +y"
					else code = 3;	// ".-x -y"
				}
			}
			if( dbugFlag )Util.appendPRmsg( "[cvtBnd2_cCode] i=" + k +
				" (x1,y1)=(" + x1 + "," + y1 + ") (x2,y2)=(" + x2 + "," + y2 + ") dx,dy:=(" +
				deltaX + "," + deltaY + ") cc=" + code + "\n" );
			// chainCode must hold at least lth entries and still be one code per byte.
			chainCode[k] = (byte)code;
			x1 = x2;
			y1 = y2;
		}
		return true;
	}
	/**
	 * Method for smoothing the chain code
	 * @return boolean
	 */
	public boolean smoothChainCode() {

		boolean retVal = true;
		int j;
		float m;
		int k;
		int x, y;
		int ccArrayIdx;
		int startIdx = 0;
		int filterWidth = smoothingFilterWidth;
		int averageIdx = filterWidth / 2;
		int halfWidth = averageIdx;
		int boundaryLth = this.lth;
		long chainCodeSum;
		float theta;
		// Reads one code per byte, so this must run before compressChainCode packs the array.
		// smoothedChainCode must hold at least lth entries.
		byte[] cc = this.chainCode;
		// (x,y) is current Xb[], Yb[] coordinate
		// (xS,yS) is Xb[], Yb[] from smoothed chain code.
		float xS = 0;
		float yS = 0;

		// Advance the average window by halfWidth on each end
		if( filterWidth <= 1 || filterWidth >= boundaryLth ) {
			// Copy 1:1, this boundary is too small to treat as a loop
			for(int i = 0; i < boundaryLth; i++) {
				smoothedChainCode[i] = cc[i];
			}
			// False tells the caller the codes were copied, not smoothed. This happens when the
			// width is 0 or 1, or not shorter than the boundary.
			retVal = false;
		}else {
			for( k = 0; k < boundaryLth; k++ ) {
				// Collect the chain codes and average them.
				chainCodeSum = 0L;
				// The window spans k - halfWidth .. k + halfWidth. With the default width 5 that
				// is k-2 .. k+2.
				startIdx = k - halfWidth;
				ccArrayIdx = startIdx;
				for( j = startIdx; j <= (k + halfWidth); j++ ) {
					// Wrap the ends of the filter.
					if( j >= boundaryLth ) {
						ccArrayIdx = j - boundaryLth;
					}else if( j < 0 ) {
						ccArrayIdx = boundaryLth + j;
					}else {
						ccArrayIdx = j;
					}
					m = cc[ccArrayIdx];
					// Codes 5..7 become -3..-1 so a window crossing the 7/0 wrap averages near 0.
					// Codes 7,0,1 sum to 0 instead of 8.
					if( m > 4 ) {
						m = m - 8.0F;
					}
					chainCodeSum += m;
				}
				m = (float)chainCodeSum / (float)filterWidth;
				// A negative mean is shifted back into 0..8, so -0.4 becomes 7.6.
				if(m < 0) {
					m = 8.0F + m;
				}
				smoothedChainCode[k] = m;
				if(dbugFlag)Util.appendPRmsg("[smoothChainCode].2 i= " + k + " cCode= " +
					this.chainCode[k] + " smoothedChainCode= " +
					Util.cvf2s( smoothedChainCode[k], 1)  + "\n");
			}
			if(dbugFlag) {
				xS = yS = 0.0F;
				for(int i = 0; i < boundaryLth; i++) {
					x = xb[i];
					y = yb[i];
					theta = smoothedChainCode[i];
					if(i == 0) {
						xS = xb[0];
						yS = yb[0];
					}
					xS += java.lang.Math.cos(45.0 * theta);
					yS += java.lang.Math.sin(45.0 * theta);
					Util.appendPRmsg("[smoothCcode].3 i= " + i + " sCcode= " +
						Util.cvf2s(theta, 2) + " (x,y)=(" + x + "," +
						y + ") (xS,yS)=(" + (int)xS + "," + (int)yS + ") (dX,dX)=(" +
						(int)(x - xS) + "," + (int)(y - yS) + ")\n");
				}
			}
		}
		return retVal;
	}
	/** Computes the minimal enclosing rectangle of the first pixelStackIdx points into minX, maxX, minY and maxY.
	 */
	 static public boolean calcMinEnclosingRectangle(Point[] pixelStack,
			int pixelStackIdx) {

		Point p;
		int k;
		int x;
		int y;

		// An empty stack returns false and keeps the previous bounds.
		if(pixelStackIdx == 0)
		{
			return false;
		}
		// The sentinels assume coordinates lie in 0..99999999.
		minX = 100000000;
		maxX = -1;
		minY = 100000000;
		maxY = -1;

		for(k = 0; k < pixelStackIdx; k++)
		{
			p = pixelStack[k];
			x = p.x;
			y = p.y;
			if(minX > x)
			{
				minX = x;
			}
			if(maxX < x)
			{
				maxX = x;
			}
			if(minY > y)
			{
				minY = y;
			}
			if(maxY < y)
			{
				maxY = y;
			}
		}
		return true;
	}
	/** Fill the x and y edges arrays from the pixel sequence.
	 */
	 public int findBoundary(Point[] pixelStack,	int pixelStackIdx,
			boolean calcSmoothedArrays) 
{
		int k;
		int x0;
		int y0;
		Point p;
		int x;
		int y;
		int oldEntX;
		int oldEntY;
		int oldExX;
		int oldExY;
		
		// pixelStack must hold at least one point, because element 0 is read before the count is
		// checked.
		p = pixelStack[0];
		x0 = p.x;
		y0 = p.y;
		calcMinEnclosingRectangle(pixelStack, pixelStackIdx);
		resetBnd(calcSmoothedArrays);
		if(dbugFlag)	Util.appendPRmsg("\n[find_bnd].1 (x0,y0)=("
		+ x0 + "," + y0+ ") [minX:maxX]=[" + minX + "," + maxX + "] [minY:maxY]=["
		+ minY + "," + maxY + "]\n");
		// The sentinels let the first pixel in each row or column win. For a connected set every
		// row and column of the rectangle holds a pixel, so no sentinel reaches the trace.
		for(x = minX; x <= maxX; x++) {
			entranceY[x] = 1000000000;
			exitY[x] = -1;
		}
		for(y = minY; y <= maxY; y++) {
			entranceX[y] = 1000000000;
			exitX[y] = -1;
		}
		for(int l = 0; l < pixelStackIdx; l++) {
			p = pixelStack[l];
			x = p.x;
			y = p.y;
			oldEntX = entranceX[y];
			oldEntY = entranceY[x];
			oldExX = exitX[y];
			oldExY = exitY[x];
			// entranceX/exitX hold the leftmost/rightmost x of each row, and entranceY/exitY hold
			// the top/bottom y of each column.
			entranceX[y] = (x < oldEntX) ? x : oldEntX;
			entranceY[x] = (y < oldEntY) ? y : oldEntY;
			exitX[y] = (x > oldExX) ? x : oldExX;
			exitY[x] = (y > oldExY) ? y : oldExY;
		}
		if (dbugFlag) {
			for (k = minX; k <= maxX; k++) {
				Util.appendPRmsg("[findBoundary].2.1 entranceY[x=" + k + "]="
					+ entranceY[k] + "\n");
			}
			for (k = minY; k <= maxY; k++) {
				Util.appendPRmsg("[findBoundary].2.2 exitX[y=" + k + "]="
					+ exitX[k] + "\n");
			}
			for (x = maxX; x >= minX; x--) {
				Util.appendPRmsg("[findBoundary].2.3 exitY[x=" + x + "]="
					+ exitY[x] + "\n");
			}
			for (y = maxY; y >= minY; y--) {
				Util.appendPRmsg("[findBoundary].2.4 entranceX[y=" + y + "]="
					+ entranceX[y] + "\n");
			}
		}
		if(dbugFlag) Util.appendPRmsg("[findBoundary].3.1 Top Left to Top Right(" +
									x + "," + y + ") (xx++)\n" );
		// The trace runs along the top of each column left to right, down the right ends of the
		// rows, then along the column bottoms right to left and up the left ends. Each side starts
		// one past the previous corner.
		for(x = minX; x <= maxX; x++) {
			pushXYboundary( x, entranceY[x] );
		}
		if(dbugFlag) Util.appendPRmsg("[findBoundary].3.2 Top Right to Bottom Right(" +
									x + "," + (entranceY[maxX] + 1) + ") (yy++)\n" );
		for(y = entranceY[maxX] + 1; y <= maxY; y++) {
			pushXYboundary( exitX[y], y );
		}
		if(dbugFlag) Util.appendPRmsg("[findBoundary].3.3 Bot. Right to Bot. Left(" +
									(exitX[maxY] - 1) + "," + y + ") (xx--)\n" );
		for( x = exitX[maxY] - 1; x >= minX; x-- ) {
			pushXYboundary( x, exitY[x] );
		}
		if(dbugFlag) Util.appendPRmsg("[findBoundary].3.4 Bottom Left to Top Left(" +
									x + "," + (exitY[minX] - 1) + ") (yy--)\n" );
		for( y = exitY[minX] - 1; y >= minY; y-- ) {

			pushXYboundary( entranceX[y], y );
		}
		return lth;
	}
	/** Fill the x and y edges arrays from the pixel sequence.
	 */
	public int findBoundary2( Point[] pixelStack, int pixelStackIdx,
			boolean calcSmoothedArrays) 
	{
		Point p;
		int x, y;
		int x0, y0;
		int oldEntX, oldEntY;
		int oldExX, oldExY;
		int savY, upLimiY;
		int savX, lowLimiX;
		
		// pixelStack must hold at least one point, because element 0 is read before the count is
		// checked.
		p = pixelStack[0];
		x0 = p.x;
		y0 = p.y;
		calcMinEnclosingRectangle(pixelStack, pixelStackIdx);
		resetBnd(calcSmoothedArrays);
		if(dbugFlag)	Util.appendPRmsg("\n[find_bnd].1 (x0,y0)=(" +
		x0 + "," + y0+ ") [minX:maxX]=[" + minX + "," + maxX + "] [minY:maxY]=[" +
		minY + "," + maxY + "]\n");
		for(x = minX; x <= maxX; x++) {
			entranceY[x] = 1000000000;
			exitY[x] = -1;
		}
		for(y = minY; y <= maxY; y++) {
			entranceX[y] = 1000000000;
			exitX[y] = -1;
		}
		for(int l = 0; l < pixelStackIdx; l++) {
			p = pixelStack[l];
			x = p.x;
			y = p.y;
			oldEntX = entranceX[y];
			oldEntY = entranceY[x];
			oldExX = exitX[y];
			oldExY = exitY[x];
			entranceX[y] = (x < oldEntX) ? x : oldEntX;
			entranceY[x] = (y < oldEntY) ? y : oldEntY;
			exitX[y] = (x < oldExX) ? x : oldExX;
			exitY[x] = (y < oldExY) ? y : oldExY;
		}
		if(dbugFlag) {
			for(x = minX; x <= maxX; x++) {
				Util.appendPRmsg("[findBoundary].2.1 entranceY[x=" +
				x + "]=" + entranceY[x] + "\n");
			}
			for(y = minY; y <= maxY; y++) {
				Util.appendPRmsg("[findBoundary].2.2 exitX[y=" +
				y + "]=" + exitX[y] + "\n");
			}
			for(x = maxX; x >= minX; x--) {
				Util.appendPRmsg("[findBoundary].2.3 exitY[x=" +
				x + "]=" + exitY[x] + "\n");
			}
			for(y = maxY; y >= minY; y--) {
				Util.appendPRmsg("[findBoundary].2.4 entranceX[y=" +
				y + "]=" + entranceX[y] + "\n");
			}
		}
		if(dbugFlag) Util.appendPRmsg("[findBoundary_N].3.1 Top Left to Top Right(" +
									x + "," + y + ") (x++)\n" );
		for( x = minX; x <= maxX; x++ ) {
			lowLimiX = x + 1;
			upLimiY = y = entranceY[x];
			// If lower neighbor exists and its exitX value is lower than entrance x
			if( exitX[upLimiY + 1] < x ) {
				pushXYboundary( x, y );
				while( y < upLimiY ) {
					pushXYboundary( exitX[y], y++ );
				}
				x = lowLimiX;
			}else {
				pushXYboundary( x, y );
			}

		}
		if(dbugFlag) Util.appendPRmsg("[findBoundary_N].3.2 Top Right to Bot Right(" +
									x + "," + (entranceY[maxX] + 1) + ") (yy++)\n" );
		for( y = entranceY[maxX] + 1; y <= maxY; y++ ) {
			upLimiY = y + 1;
			lowLimiX = x = exitX[y];
			// If the left neighbor's exitY value is above y
			if( exitY[x - 1] < y ) {
				pushXYboundary( x, y );
				while( x > lowLimiX ) {
					pushXYboundary( x, exitY[x--] );
				}
				y = upLimiY;
			}else {
				pushXYboundary( x, y );
			}
		}
		if(dbugFlag) Util.appendPRmsg("[findBoundary_N].3.3 Bot Right to Bot Left(" +
									(exitX[maxY] - 1) + "," + y + ") (x--)\n" );
		for( x = exitX[maxY] - 1; x >= minX; x-- ) {
			savX = x + 1;
			upLimiY = y = exitY[x];
			// If the entranceX value of the row above is left of x
			if( entranceX[y - 1] < x ) {
				pushXYboundary( x, y );
				while( y < upLimiY ) {
					pushXYboundary( exitX[y], y-- );
				}
				x = savX;
			}else {
				pushXYboundary( x, y );
			}

		}
		if(dbugFlag) Util.appendPRmsg("[findBoundary_N].3.4 Bottom Left to Top Left(" +
									x + "," + (exitY[minX] - 1) + ") (yy--)\n" );
		for( y = exitY[minX] - 1; y >= minY; y-- ) {
			savY = y - 1;
			lowLimiX = x = entranceX[y];
			// If the left neighbor's entranceY value is below y
			if( entranceY[x - 1] > y ) {
				pushXYboundary( x, y );
				while( x < lowLimiX ) {
					pushXYboundary( x, entranceY[x++] );
				}
				y = savY;
			}else {
				pushXYboundary( x, y );
			}

		}
		return lth;
	}
}
