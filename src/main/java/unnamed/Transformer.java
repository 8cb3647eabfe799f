/*
 * Single-method contract turning a DataBlock of T into an R, given a Controller.
 */
package unnamed;

/**
 * 数据转换
 */
public interface Transformer<T, R> {


    R transform(DataBlock<T> block, Controller controller);
}
