/*
 * Holds pipes keyed by their class names in registration order, and runs a pipe only after the
 * pipe it names as previous has succeeded. Running by class name looks the pipe up and hands it to
 * the Pipe overload. That overload asks isDependencyOK, which accepts a positive status of the
 * previous pipe as done. Otherwise it runs that previous pipe through doOperation, so one request
 * walks back up the chain of unfinished predecessors before the requested pipe runs.
 */
package BrariTix;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class PipeLine implements Runnable{
    /**
     * Keys are the fully qualified class names set by setPipe; the LinkedHashMap keeps
     * registration order, which getIterator and the menu built from it follow.
     */
    private LinkedHashMap pipeHashMap;

    PipeLine() {
        this.pipeHashMap = new LinkedHashMap();
    }

    /**
     * Iterates over the registered pipes in registration order, through the map's values view.
     */
    public Iterator getIterator(){
        Iterator theIterator = null;
        Collection theCollection = this.pipeHashMap.values();
        theIterator = theCollection.iterator();

        return theIterator;
    }

    /**
     * @param pipeName class name of the pipe
     * @return the registered pipe, or null if there is none
     */
    public Pipe getPipe(String pipeName){
        Pipe value = null;
        value = (Pipe) pipeHashMap.get(pipeName);
        return value;
    }

    /**
     * Registers the pipe under its class name.
     *
     * @param value
     * @throws IllegalStateException if a pipe of the same class is already registered
     */
    public void setPipe(Pipe value) throws IllegalStateException{
        // Keying by the runtime class name allows at most one pipe per class; a second pipe of the
        // same class is refused with IllegalStateException.
        String thePipeName = value.getClass().getName();
        if  (
                    false == pipeHashMap.containsKey(thePipeName)
                ) {
            pipeHashMap.put(thePipeName, value);
        } else {
            throw new IllegalStateException();
        }
    }

    public int doOperation(String pipeClassName){
        return this.doOperation(this.getPipe(pipeClassName));
    }

    public int doOperation( Pipe thePipe) {
        // Stays -1 both for an unknown pipe and for a failed dependency. For example, if the
        // previous pipe has status 0 and its own run returns -1, this pipe is not run and -1 comes
        // back.
        int errorCode = -1;

        if (null == thePipe) {
            errorCode = -1;
        } else if( isDependencyOK(thePipe) ){
            errorCode = thePipe.doOperation();
        }

        return errorCode;
    }

    public boolean isDependencyOK ( final Pipe thePipe ) {
        boolean isDependencyOK = false;

        String thePrevPipeClassName = null;
        Pipe   thePrevPipe = null;

        thePrevPipeClassName = thePipe.getPreviousPipe();
        if( null == thePrevPipeClassName ) {
            isDependencyOK = true;
        } else {
            thePrevPipe = this.getPipe( thePrevPipeClassName );
            // A positive status counts as done. Otherwise the previous pipe is run, and it checks
            // its own previous pipe first.
            if( 0 < thePrevPipe.getStatus() ) {
                isDependencyOK = true;
            } else {
                if( 0 < this.doOperation( thePrevPipe ) ) {
                    isDependencyOK = true;
                } else {
                    isDependencyOK = false;
                }
            }
        }

        return isDependencyOK;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    public void run() {
    }

}
