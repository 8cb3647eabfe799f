/*
 * A subclass of ah3 whose constructors pass a receiver, an owner class, a name, a signature and an
 * int flag to the superclass; get delegates to the object returned by e().
 */
package unnamed;

public class PropertyGetter extends ah3 {
    public PropertyGetter(e52 container, String name, String signature) {
        // The flag passed up is 0 when container is an a52 and 1 otherwise; container must also be
        // an mv for the cast to succeed.
        super(tr.b, ((mv) container).d(), name, signature, !(container instanceof a52) ? 1 : 0);
    }

    @h24(version = "1.4")
    public PropertyGetter(Class cls, String name, String signature, int i) {
        super(tr.b, cls, name, signature, i);
    }

    @h24(version = "1.4")
    public PropertyGetter(Object obj, Class cls, String name, String signature, int i) {
        super(obj, cls, name, signature, i);
    }

    @Override
    public Object get(Object obj) {
        return e().l0(obj);
    }
}
