package PrilaDor.db;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import junit.framework.TestCase;

public class LMsetTest extends TestCase {

    public void testXMLIsWellFormed() throws Exception {
        LMset lms = new LMset(4);
        lms.setLMSsetRsampleAndSampleNames("ref", "s1");
        lms.appendLandmarkToLMset(10, 20, 12, 21);
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(lms.toXML())));
        assertEquals("ref", doc.getElementsByTagName("Rsample").item(0).getTextContent());
        assertEquals("s1", doc.getElementsByTagName("Sample").item(0).getTextContent());
        assertEquals("12", doc.getElementsByTagName("sLMx").item(0).getTextContent());
    }
}
