package unnamed;

/**
 * Strategies for dealing with an overflowing buffer.
 */
public enum OverflowStrategy {

	/**
	 * Declaration order fixes ordinal(); reordering constants changes the ordinal values.
	 */
	ERROR,

	DROP_OLDEST,

	DROP_LATEST
}
