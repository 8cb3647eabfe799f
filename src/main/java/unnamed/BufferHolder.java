/*
 * Deprecated contract for objects that expose an ActionContext buffer and a size.
 */
package unnamed;

@Deprecated
public interface BufferHolder extends Sized {

	ActionContext getBuffer();
	
	int size();
}
