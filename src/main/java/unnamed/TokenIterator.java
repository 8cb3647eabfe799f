/*
 * Deprecated raw Iterator that can also return the next element as a String token.
 */
package unnamed;

import java.util.Iterator;

@Deprecated
public abstract interface TokenIterator
  extends Iterator
{
  @Override
  public abstract boolean hasNext();
  
  public abstract String nextToken();
}
