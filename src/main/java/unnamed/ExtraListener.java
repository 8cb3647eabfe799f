package unnamed;

/**
 * Listener of a post's extra info row (its product link); the row opens the link itself, so it
 * hands nothing back yet.
 */
public interface ExtraListener {
}
