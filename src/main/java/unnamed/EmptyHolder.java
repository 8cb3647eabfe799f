package unnamed;

/**
 * 一个空类
 */
public class EmptyHolder {

}
