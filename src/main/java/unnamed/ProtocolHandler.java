/*
 * Base for handlers of one message type I. Each handler supplies a codec, processes messages with
 * optional options and resets on the main thread.
 */
package unnamed;

import android.annotation.SuppressLint;

import androidx.annotation.MainThread;

public abstract class ProtocolHandler<I> {

	@NonNull
	public abstract ProtocolCodec<I, ?> getCodec();

	/**
	 * Processes the message with null options.
	 */
	public void handle(@SuppressLint("UnknownNullness") final I message) {
		process(message, null);
	}

	public abstract void process(
			@SuppressLint("UnknownNullness") final I message,
			@Nullable final ProtocolOptions options
	);

	@MainThread
	public abstract void reset();
}
