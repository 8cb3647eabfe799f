package unnamed;

/**
 * The view binding interface under a short name.
 */
public interface cs4 extends ViewBinding {
}
