package PrilaDor.db.CSD;

import junit.framework.TestCase;

public class CSDRspotListTest extends TestCase {

    private static CSDRspot rspot(int idNbr, float x, float y) {
        CSDRspot rspot = new CSDRspot();
        rspot.idNbr = idNbr;
        rspot.xRspot = x;
        rspot.yRspot = y;
        return rspot;
    }

    public void testListInterface() {
        CSDlistInterface list = new CSDRspotList();
        list.init(1);
        CSDRspotList rspots = (CSDRspotList) list;
        assertTrue(rspots.add(rspot(5, 1f, 1f)));
        assertTrue(list.regrow(3));
        assertTrue(rspots.add(rspot(6, 2f, 2f)));
        assertTrue(list.rightSize());
        assertEquals(2, rspots.rspotsList.length);
        assertEquals(6, rspots.lookupRspotByRspotIDnbr(6).idNbr);
        list.clear();
        assertNull(rspots.lookupRspotByRspotIDnbr(5));
    }
}
