package unnamed;

import com.dorbebex.club.utils.glide_agent.listener.SimpleRequestListener;

/**
 * A Glide request listener that keeps Glide's own handling unless a subclass overrides a callback
 * (SimpleRequestListener under the name its users give it).
 */
public class GlideRequestListener<R> extends SimpleRequestListener<R> {
}
