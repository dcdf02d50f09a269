/*
 * Builds an Rspot with one paired spot and checks how CSDRspotList writes it as tab-delimited rows
 * and as XML.
 */
package PrilaDor.db.CSD;

import PrilaDor.db.DbBaseSpot;
import PrilaDor.db.DbPspot;
import junit.framework.TestCase;

public class CSDRspotTest extends TestCase {

    public void testListOutputsHoldRspots() {
        DbPspot spot = new DbPspot();
        spot.sSpotNbr = 7;
        spot.code = DbBaseSpot.SP;
        CSDRspot rspot = new CSDRspot();
        rspot.idNbr = 3;
        rspot.xRspot = 12.5f;
        rspot.yRspot = 4f;
        rspot.nSpots = 1;
        rspot.spotList = new DbPspot[] {spot, null};
        // With nSpots 1, rightSize drops the trailing null entry.
        rspot.rightSize();

        CSDRspotList list = new CSDRspotList("L", "t0", "T");
        assertTrue(list.add(rspot));

        String[] lines = list.getTabDelimitedFieldsAndData(true, true).split("\n");
        assertEquals(2, lines.length);
        String[] fields = lines[0].split("\t");
        String[] values = lines[1].split("\t");
        assertEquals(fields.length, values.length);
        // The list adds seven leading columns, so idNbr is column 7 and the spot columns start at
        // 13, with the pairing code written as "SP".
        assertEquals("3", values[7]);
        assertEquals("12.5", values[8]);
        assertEquals("7", values[13]);
        assertEquals("SP", values[15]);
        // Seven list columns plus the six Rspot columns make 13.
        assertEquals(13, list.getTabDelimitedFieldsAndData(false, false).split("\n")[1].split("\t").length);

        String xml = list.toXML(true);
        assertTrue(xml.indexOf("<FullRspot><idNbr>3</idNbr>\n<xRspot>12.5</xRspot>") > 0);
        assertTrue(xml.indexOf("<S_spotNbr>7</S_spotNbr>") > 0);
    }
}
