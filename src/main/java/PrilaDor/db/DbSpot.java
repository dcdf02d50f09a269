package PrilaDor.db;

/**
 * A segmented spot of one sample.
 */
public class DbSpot extends DbBaseSpot {
}
