/*
 * BaseException fixed to code 1002, with or without a message.
 */
package unnamed;

public class ServerException extends BaseException {
	public ServerException() {
		super(1002);
	}

	public ServerException(String msg) {
		super(1002, msg);
	}
}
