package PrilaDor.db.CSD;

/**
 * CSDlistInterface
 * basic list-handling interface methods
 * Used to enforce consistent basic methods
 */
public interface CSDlistInterface {

    public    void    init(         int initSize );
    
    /**
     * Callers pass the minimum entry count needed, not a growth increment.
     */
    public    boolean regrow(       int minLength);

    public    boolean rightSize( );
    
    public    void    clear( );
    
    public String toString( );
}
