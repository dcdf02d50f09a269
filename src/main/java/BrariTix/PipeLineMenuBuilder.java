/*
 * Builds one shared AWT menu with one item per registered pipe, in pipeline order. Each item is
 * labelled with the pipe's label and named with its class name. Every item shares a single
 * PipeLineActionListener bound to the pipeline, so choosing an item runs that pipe through the
 * pipeline. The menu and listener are static; setMenu replaces both on each call, and getMenu
 * returns the last one built, or null before any call.
 */
package BrariTix;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionListener;
import java.util.Iterator;

public class PipeLineMenuBuilder {
    private static final String PIPE_LINE_MENU_LABEL = "Pipeline Batch";
    private static Menu currentPipeLineMenu;
    private static ActionListener currentPipeLineActionListener;
    
    private PipeLineMenuBuilder() {
    }

    /**
     * @return Returns the pipeLineMenu.
     */
    public static Menu getMenu() {
        return currentPipeLineMenu;
    }

    /**
     * Builds the current menu according to thePipeLine.
     * It will always rebuild all menu items and attach them to an ActionListener.
     * 
     * @param thePipeLine
     * @throws NullPointerException
     */
    public static void setMenu(PipeLine thePipeLine) throws NullPointerException {
        if (null != thePipeLine) {
            // A new Menu is made on every call, so code still holding an earlier menu keeps its
            // old items and listener.
            currentPipeLineMenu = new Menu();
            currentPipeLineMenu.setLabel(PIPE_LINE_MENU_LABEL);
            
            currentPipeLineActionListener = new PipeLineActionListener();
    		((PipeLineActionListener)currentPipeLineActionListener).setPipeLine(thePipeLine);

        	for (
            	Iterator theIterator = thePipeLine.getIterator();
                theIterator.hasNext();
                ) {
                Pipe thePipe = (Pipe)theIterator.next();
                
                MenuItem theMI = new MenuItem();
                theMI.setLabel(thePipe.getLabel());
                // The item name carries the class name, which the listener passes to doOperation
                // as the lookup key, so it must match the key used by setPipe.
                theMI.setName(thePipe.getClass().getName());
                theMI.addActionListener(currentPipeLineActionListener);
                currentPipeLineMenu.add(theMI);
            }
        } else {
            throw new NullPointerException();
        }
    }
}
