/*
 * Checks that Signer derivation is deterministic. The same phrase on the same network gives the
 * same fingerprint, key-origin xpubs, descriptor and BIP85 children. Another phrase or another Bip
 * purpose gives different ones. The second test covers the Mnemonic, DerivationPath and SecretKey
 * parsers, which reject malformed input with LwkException.Generic.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotEquals
import kotlin.test.assertTrue

class KeysTest {
    private val abandon = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"
    private val legal = "legal winner thank year wave sausage worth useful legal winner thank yellow"

    @Test
    fun signerDerivesTheSameKeysFromTheSamePhrase() {
        val network = Network.testnet()
        val a = Signer(Mnemonic(abandon), network)
        val again = Signer(Mnemonic(abandon), network)
        val b = Signer(Mnemonic(legal), network)

        // A fingerprint is 4 bytes written as 8 hex characters.
        assertEquals(8, a.fingerprint().length)
        assertEquals(a.fingerprint(), again.fingerprint())
        assertNotEquals(a.fingerprint(), b.fingerprint())
        assertEquals(a.keyoriginXpub(Bip.newBip84()), again.keyoriginXpub(Bip.newBip84()))
        assertNotEquals(a.keyoriginXpub(Bip.newBip84()), a.keyoriginXpub(Bip.newBip49()))
        assertEquals(a.wpkhSlip77Descriptor().toString(), again.wpkhSlip77Descriptor().toString())
        assertNotEquals(a.wpkhSlip77Descriptor().toString(), b.wpkhSlip77Descriptor().toString())
        assertEquals(abandon, a.mnemonic().toString())

        // The derived xpub parses back into its origin.
        val key = a.deriveXpub(DerivationPath("m/84'/1'/0'"))
        assertEquals(a.fingerprint(), key.fingerprint())
        // Hardened steps set the top bit: 84' becomes 84 or 0x80000000 = 0x80000054, 1' becomes
        // 0x80000001, and 0' is 0x80000000 itself.
        assertEquals(listOf(84u or 0x80000000u, 1u or 0x80000000u, 0x80000000u), key.derivationPath()!!.toVec())
        // The xpub string parses back into a DescriptorPublicKey with the same text, origin
        // included.
        assertEquals(key.toString(), DescriptorPublicKey(key.toString()).toString())

        // BIP85 children are deterministic and differ by index.
        val child = a.deriveBip85Mnemonic(0u, 12u)
        assertEquals(12u.toUByte(), child.wordCount())
        assertEquals(child.toString(), again.deriveBip85Mnemonic(0u, 12u).toString())
        assertNotEquals(child.toString(), a.deriveBip85Mnemonic(1u, 12u).toString())
    }

    @Test
    fun mnemonicAndSecretKeyInputs() {
        assertEquals(24u.toUByte(), Mnemonic.fromRandom(24u).wordCount())
        // fromEntropy is deterministic: equal 16-byte inputs give equal phrases.
        assertEquals(Mnemonic.fromEntropy(ByteArray(16)).toString(), Mnemonic.fromEntropy(ByteArray(16)).toString())
        // Three words is not a valid phrase length.
        assertFailsWith<LwkException.Generic> { Mnemonic("abandon abandon abandon") }
        assertFailsWith<LwkException.Generic> { DerivationPath("m/x") }

        // Bytes 1 through 32 make a valid key, and bytes() returns them unchanged.
        val bytes = ByteArray(32) { (it + 1).toByte() }
        assertTrue(bytes.contentEquals(SecretKey.fromBytes(bytes).bytes()))
        // 31 bytes is one short of the 32 a secret key needs.
        assertFailsWith<LwkException.Generic> { SecretKey.fromBytes(ByteArray(31)) }
        assertFailsWith<LwkException.Generic> { SecretKey.fromWif("not a wif") }
    }
}
