/*
 * Adds accessors for two primes, their exponents, a CRT coefficient and a private exponent to the
 * key parameters.
 */
package unnamed;

import java.math.BigInteger;

public interface ExtendedKeyParams extends KeyParams {

    long serialVersionUID = 6034044314589513430L;

    BigInteger getPrimeP();

    BigInteger getPrimeQ();

    BigInteger getExponentP();

    BigInteger getExponentQ();

    BigInteger getCrtCoefficient();

    BigInteger getPrivateExponent();
}
