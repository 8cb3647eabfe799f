/*
 * Factory with two creation methods, each building a result from a descriptor and a class.
 */
package unnamed;

public interface ObjectFactory {

    ParserResult createFirst(Descriptor descriptor, Class first);

    ParserResult2 createSecond(Descriptor2 descriptor, Class second);
}
