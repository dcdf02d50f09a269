package BrariTix;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import PrilaDor.misc.Util;

/**
 * Creates a PipeLine from its XML data.
 *  
 */
public class PipeLineFactory {
    /**
     * Each &lt;pipe&gt; of the XML, in order, becomes a registered pipe of its &lt;class&gt;
     * with its &lt;label&gt; and &lt;prevPipe&gt; (blank: start node). A pipe whose class
     * can't be created is reported and skipped; XML that can't be parsed is reported and
     * gives a pipeline with no pipes.
     */
    public static final PipeLine loadPipeLine(String theXMLData) {
        PipeLine thePipeLine = null;
        thePipeLine = new PipeLine();
        
        Document theDoc = null;
        try {
            theDoc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(theXMLData)));
        } catch (Exception e) {
            Util.appendPRmsg("PipeLineFactory: can't parse the pipeline XML: " + e + "\n");
            return thePipeLine;
        }
        
        NodeList thePipes = theDoc.getElementsByTagName("pipe");
        for (int i = 0; i < thePipes.getLength(); i++) {
            Element thePipeElement = (Element) thePipes.item(i);
            String theClassName = getChildText(thePipeElement, "class");
            PipeAbstract thePipe = null;
            try {
                thePipe = (PipeAbstract) Class.forName(theClassName)
                    .getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                Util.appendPRmsg("PipeLineFactory: skipped pipe of class '" + theClassName
                                 + "': " + e + "\n");
                continue;
            }
            thePipe.setLabel(getChildText(thePipeElement, "label"));
            thePipe.setPreviousPipe(getChildText(thePipeElement, "prevPipe"));
            thePipeLine.setPipe(thePipe);
        }
        
        return thePipeLine;
    }

    /**
     * @return the trimmed text of the first child element of that name, or null when it is
     *  missing or blank
     */
    private static String getChildText(Element theParent, String theTagName) {
        NodeList theNodes = theParent.getElementsByTagName(theTagName);
        if (0 == theNodes.getLength()) {
            return null;
        }
        String theText = theNodes.item(0).getTextContent().trim();
        return (0 == theText.length()) ? null : theText;
    }
}
