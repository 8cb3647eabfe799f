/*
 * Maps a downstream Subscriber to one that receives upstream items, letting an operator sit
 * between two stream stages; apply may throw.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.reactivestreams.Subscriber;

@FunctionalInterface
public interface FlowableOperator<Downstream, Upstream> {

	@NotNull
	Subscriber<? super Upstream> apply(@NotNull final Subscriber<? super Downstream> downstream) throws Throwable;
}
