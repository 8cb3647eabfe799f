/*
 * Read-only pair of BigInteger values, one exposed as modulus, one as exponent.
 */
package unnamed;

import java.math.BigInteger;

public interface BigIntegerPair {
	public BigInteger getModulus();

	public BigInteger getExponent();
}
