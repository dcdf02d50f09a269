package BrariTix;

/**
 * Creates a PipeLine; the XML data is not parsed yet.
 *  
 */
public class PipeLineFactory {
    /**
     * The argument is ignored; each call returns a new pipeline with no pipes.
     */
    public static final PipeLine loadPipeLine(String theXMLData) {
        PipeLine thePipeLine = null;
        thePipeLine = new PipeLine();
        
        return thePipeLine;
    }
}
