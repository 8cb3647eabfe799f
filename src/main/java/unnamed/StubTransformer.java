/*
 * Deprecated Transformer whose constructor and transform each throw RuntimeException, so it can
 * never run.
 */
package unnamed;

@Deprecated
public class StubTransformer implements Transformer {

    public StubTransformer()
    {
        throw new RuntimeException("Stub!");
    }

    @Override
    public TransformResult transform(TransformParams params)
    {
        throw new RuntimeException("Stub!");
    }
}
