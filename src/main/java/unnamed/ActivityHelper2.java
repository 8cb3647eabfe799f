package unnamed;

/**
 * Holds the screen that the lists' callbacks reach, until the screen releases it with bind(null).
 */
public class ActivityHelper2 {
    private Object host;

    public ActivityHelper2 bind(Object host) {
        this.host = host;
        return this;
    }
}
