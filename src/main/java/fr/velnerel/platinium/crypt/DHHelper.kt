/*
 * Runs Diffie-Hellman style steps with BigInteger modular exponentiation: b is g raised to k mod
 * p, and privateKey is the value given to setA raised to k mod p. Call setA before reading
 * privateKey. The companion object parses a fixed hex prime on first access and keeps it.
 */
package fr.velnerel.platinium.crypt

import java.math.BigInteger

class DHHelper(
    var g: BigInteger,
    var p: BigInteger,
    var k: BigInteger
) {

    private var mA: BigInteger? = null

    /**
     * Int overload that widens each argument to Long before building BigIntegers.
     */
    constructor(g: Int, p: Int, k: Int) : this(
        BigInteger.valueOf(g.toLong()),
        BigInteger.valueOf(p.toLong()),
        BigInteger.valueOf(k.toLong())
    )

    val b: BigInteger
        get() = modExp(g, k, p)

    /**
     * Throws NullPointerException until setA has stored a value in mA; it is recomputed on every
     * read.
     */
    val privateKey: BigInteger
        get() = modExp(mA!!, k, p)

    private fun modExp(a: BigInteger, e: BigInteger, m: BigInteger): BigInteger {
        return a.modPow(e, m)
    }

    fun setA(A: BigInteger) {
        mA = A
    }

    companion object {
        val MODPGroupPrime2048: BigInteger by lazy {
            hexToDec(
                "D9A831CE80679F8382DF3258111AB82189672D06AEFBEC4EC606DEB6ED21333DE2CC48BA57F6095CD52123D5B768E876F856B68E5314877486CBCDB2F18F8A55"
              + "4D6FDEA71F36E8FE1D2B89B0A6285218D697DF484FCB1ED8C48CF5003230418EBAED3E262C2AC64EC1BA55E86710630C40901FBE4D6223FE9E4ED72101DC77870"
              + "B34C1599EFD00B83F4B4A37D5E8751CE017982621BD5E2AE5D1F0B24E1495BB07E72346D2E352045E4E3CD04D3C87BCC9C5FCFAF1731ADC86336FD9082AAD4B3D"
              + "579258E8C961157203D98E124E1542ABD0E9C3E9780DCFA36EBF7E16D63BAD191FFBC66E0702F82115611BB8619CBF18391E2CC4355BEAF8C870231C5EB4EC67"
            )
        }

        /**
         * Parses base 16 and throws NumberFormatException on any non-hex character.
         */
        fun hexToDec(hexa: String): BigInteger {
            return BigInteger(hexa, 16)
        }
    }
}
