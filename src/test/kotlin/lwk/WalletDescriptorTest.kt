/*
 * Checks that a wallet descriptor's text round-trips, and that the Wollet built on it derives
 * stable, blinded addresses matching the descriptor's scripts. It also checks that malformed
 * descriptors, and an address with a changed character, are refused.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNotEquals
import kotlin.test.assertTrue

class WalletDescriptorTest {
    private val abandon = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"

    @Test
    fun walletAddressesFollowTheDescriptor() {
        val network = Network.regtestDefault()
        val text = Signer(Mnemonic(abandon), network).wpkhSlip77Descriptor().toString()
        val descriptor = WolletDescriptor(text)
        assertEquals(text, descriptor.toString())
        assertFalse(descriptor.isMainnet())
        // dwid depends only on the descriptor and the network, so two parses of the same text
        // agree.
        assertEquals(descriptor.dwid(network), WolletDescriptor(text).dwid(network))

        val wollet = Wollet(network, descriptor, null)
        val first = wollet.address(0u)
        assertEquals(0u, first.index())
        assertEquals(first.address().toString(), wollet.address(0u).address().toString())
        assertNotEquals(first.address().toString(), wollet.address(1u).address().toString())
        // A wallet that has never been scanned offers index 0 as its next address.
        assertEquals(0u, wollet.address(null).index())
        assertTrue(first.address().isBlinded())
        // The el1 prefix marks the blinded form on this network.
        assertTrue(first.address().toString().startsWith("el1"))
        // The address's script is the descriptor's external script at index 0.
        assertEquals(
            descriptor.scriptPubkey(Chain.EXTERNAL, 0u).toString(),
            first.address().scriptPubkey().toString(),
        )
        assertEquals(first.address().toString(), Address(first.address().toString()).toString())
        // The same mnemonic on mainnet gives a mainnet descriptor, unlike the regtest one above.
        assertTrue(Signer(Mnemonic(abandon), Network.mainnet()).wpkhSlip77Descriptor().isMainnet())
    }

    @Test
    fun malformedDescriptorsAndAddressesAreRefused() {
        assertFailsWith<LwkException.Generic> { WolletDescriptor("elwpkh(nonsense)") }
        assertFailsWith<LwkException.Generic> { WolletDescriptor("") }
        val network = Network.regtestDefault()
        // A valid regtest address, spoiled below.
        val address = Wollet(network, Signer(Mnemonic(abandon), network).wpkhSlip77Descriptor(), null).address(0u).address().toString()
        // A changed character breaks the checksum.
        val typo = address.dropLast(1) + (if (address.last() == 'q') 'p' else 'q')
        // The last character is swapped between q and p, so it always changes and the checksum
        // fails.
        assertFailsWith<LwkException.Generic> { Address(typo) }
    }
}
