package BrariTix;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This is the listener for PipeLine.
 * It listens to the events of all kinds of menu items.
 * It also talks to the current PipeLine.
 * 
 */
public class PipeLineActionListener implements ActionListener {
    private PipeLine thePipeLine;
    
    public void actionPerformed(ActionEvent e) {
        MenuItem sourceMI = (MenuItem) e.getSource();
        // The item's name holds the pipe class name set by PipeLineMenuBuilder, which is the
        // registry key.
        String pipeClassName = sourceMI.getName();
        
        this.thePipeLine.doOperation(pipeClassName);
    }
    
    /**
     * @param thePipeLine
     */
    public void setPipeLine(PipeLine thePipeLine) {
        this.thePipeLine = thePipeLine;
    }
}
