/*
 * Read-only access to a key's modulus and public exponent as BigIntegers.
 */
package unnamed;

import java.math.BigInteger;

public interface KeyParams {

    long serialVersionUID = 6034044314589513430L;

    BigInteger getModulus();

    BigInteger getPublicExponent();
}
