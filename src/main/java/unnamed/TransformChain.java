/*
 * Deprecated interface with four methods. Each takes a TransformTarget plus one input (an API
 * response, a rule, response data or a source) and returns a TransformTarget.
 */
package unnamed;

@Deprecated
public interface TransformChain {
    TransformTarget transformWithApiResponse(TransformTarget target, ApiResponse response);

    TransformTarget transformWithRule(TransformTarget target, TransformRule rule);

    TransformTarget transformWithResponseData(TransformTarget target, ResponseData data);

    TransformTarget transformWithSource(TransformTarget target, TransformSource source);
}
