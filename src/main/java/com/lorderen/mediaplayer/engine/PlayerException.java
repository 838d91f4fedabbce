package com.lorderen.mediaplayer.engine;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * The <code>PlayerException</code> class is a specialization of 
 * <code>RuntimeException</code>: open() and play() are called where no checked exception may
 * leave (PlayerGUI.main, LoadTrackWorker.doInBackground), yet LoadTrackWorker looks for it as
 * the cause of a failed load.
 * @see java.lang.RuntimeException
 */
public final class PlayerException extends RuntimeException {
    
    /**
     * Constructor for the class.
     */
    public PlayerException() {
        super();
    }
    
    /**
     * Constructor for the class.
     */
    public PlayerException(final String message) {
        
        super(message);
    }
    
    /**
     * Stores the value of the exception's cause.
     */
    private Throwable cause = null;

    /**
     * Constructor for the class with an associated cause.
     */
    public PlayerException(final Throwable cause) {
        
        // The cause is kept in this class's own field instead of being passed to super, which is
        // why getCause is overridden to return it.
        this.cause = cause;
    }

    /**
     * Returns the value of the exception's cause.
     */
    public Throwable getCause() {

        return this.cause;
    }

    /**
     * Returns the value of the exception's message.
     */
    public String getMessage() {

        // Order of preference: the exception's own message, then the cause's toString, otherwise
        // null.
        if (super.getMessage() != null)  {        
            return super.getMessage();
        } else if (this.cause != null)  {        
            return this.cause.toString();
        } else {    
            return null;
        }
    }

    /**
     * Prints the cause of the exception's message, if any, to the default print 
     * stream.
     * @see java.lang.Exception#printStackTrace()
     */
    public void printStackTrace() {

        printStackTrace(System.err);
    }

    /**
     * Prints the cause of the exception's message, if any, to a 
     * <code>PrintStream</code>.
     * @param  stream The <code>PrintStream</code> to print cause's stack trace.
     */
    public void printStackTrace(final PrintStream stream) {

        // Holding the stream's lock keeps the trace in one block, since PrintStream's own writes
        // lock the same object. The writer is flushed but not closed, so the stream stays open.
        synchronized (stream) {
            final PrintWriter pw = new PrintWriter(stream,false);
            printStackTrace(pw);
            pw.flush();
        }
    }

    /**
     * Prints the cause of the exception's message, if any, to a 
     * <code>PrintWriter</code>.
     * @param  pwriter The <code>PrintWriter</code> to print cause's stack 
     *                  trace.
     */
    public void printStackTrace(final PrintWriter pwriter) {

        // Only the cause's trace is printed; with no cause, nothing is written.
        if (this.cause != null) {
            this.cause.printStackTrace(pwriter);
        }
    }
}
