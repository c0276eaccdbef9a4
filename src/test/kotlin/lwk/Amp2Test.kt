/*
 * Runs an AMP2 two-of-two wallet against the test environment's AMP2 server. The descriptor pairs
 * serverKey with the signer's keys and is registered and funded. It must be signed by the user and
 * cosigned by the server before it can be finalized. The second test checks that server-side
 * failures surface as Amp2HttpException.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

// Job 11: AMP2, its server played by the stand-in behind LwkTestEnv.newWithAmp2().amp2Url().
class Amp2Test {
    // The key of the stand-in's AMP2 server (test networks).
    private val serverKey =
        "[3bf1815c/87'/1'/0']tpubDDpRWH2Kp3UCEDgLFAPnTNA5ciyf5eTCzXKzSiG3zFm4NY1hC3VPjY7j3cQ8fzM5wgYGkthU8PdEhszZ38AERkmuAxxroo6NzMoL6JPoa73"

    @Test
    fun amp2CosignsARegisteredTwoOfTwo() {
        val env = LwkTestEnv.newWithAmp2()
        val network = env.network()
        val client = ElectrumClient.fromUrl(env.electrumUrl())
        val signer = Signer(Mnemonic.fromEntropy(ByteArray(16) { 20 }), network)
        val amp2 = Amp2(serverKey, env.amp2Url())
        val desc = amp2.elip153FromSigner(signer, 0u)
        assertEquals("m/87'/1'/0'", amp2.elip153UserPath(0u).toString())
        val external = amp2.elip153FromExternalSigner(
            0u, signer.deriveXpub(amp2.elip153UserPath(0u)), signer.deriveXpub(amp2.elip153ViewPath(0u)))
        // Building from the signer and building from the two xpubs at the user and view paths must
        // give the same descriptor.
        assertEquals(desc.toString(), external.toString())
        assertTrue(desc.toString().contains("elwsh(multi(2,$serverKey/<0;1>/*,"))
        val id = amp2.registerWallet(desc)
        // Registering the same descriptor again returns the same id.
        assertEquals(id, amp2.registerWallet(desc))

        val wollet = Wollet(network, desc.descriptor(), null)
        env.sendToAddress(wollet.address(null).address(), 100_000u, null)
        env.generate(1u)
        wollet.applyUpdate(client.fullScan(wollet)!!)
        val builder = TxBuilder(network)
        builder.addLbtcRecipient(env.getNewAddress(), 30_000u)
        val signed = signer.sign(builder.finish(wollet))
        // One signature of the two required is not enough to finalize.
        assertFailsWith<LwkException.Generic> { wollet.finalize(signed) } // 1 of 2
        client.broadcast(wollet.finalize(amp2.cosign(signed)))

        val fromStr = amp2.descriptorFromStr(signer.keyoriginXpub(Bip.newBip87()), "elip151")
        assertTrue(fromStr.descriptor().toString().startsWith("ct(elip151,elwsh(multi(2,$serverKey"))
    }

    @Test
    fun amp2ServerErrorsAreAmp2HttpExceptions() {
        val env = LwkTestEnv.newWithAmp2()
        val signer = Signer(Mnemonic.fromEntropy(ByteArray(16) { 21 }), env.network())
        val desc = Amp2.newTestnet().elip153FromSigner(signer, 0u)
        // Requests that fail at the server or never reach it, through the default testnet instance
        // or a bad address, all come back as Amp2HttpException.
        assertFailsWith<LwkException.Amp2HttpException> { Amp2.newTestnet().registerWallet(desc) }
        assertFailsWith<LwkException.Amp2HttpException> { Amp2(serverKey, "http://127.0.0.1:9").registerWallet(desc) }
        val otherKey = signer.keyoriginXpub(Bip.newBip87())
        val stranger = Amp2(otherKey, env.amp2Url())
        // A descriptor built on a key other than the server's own is refused by the server.
        assertFailsWith<LwkException.Amp2HttpException> { stranger.registerWallet(stranger.elip153FromSigner(signer, 1u)) }
        val custom = Amp2Descriptor.newWithCustomDescriptor(signer.wpkhSlip77Descriptor())
        assertFailsWith<LwkException.Amp2HttpException> { Amp2(serverKey, env.amp2Url()).registerWallet(custom) }
        // A url that is not http fails at construction with Generic, before any request.
        assertFailsWith<LwkException.Generic> { Amp2(serverKey, "ftp://x") }
    }
}
