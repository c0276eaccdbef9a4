/*
 * Walks an AMP0 account end to end on the test environment's chain, and checks the cases AMP0 must
 * refuse. The session path runs in a fixed order: connect with the signer's data, fetch a
 * challenge, sign it and log in. The test then reserves the next account pointer, registers its
 * xpub and creates watch-only credentials, which Amp0 uses to open the account. A spend needs two
 * signatures in order: the user's on the pset first, then the server's through amp0.sign with the
 * blinding nonces.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue

// Job 10: AMP0, played in memory by the stand-in on the env's chain.
class Amp0Test {
    /**
     * The challenge must be fetched before login, and the refusal test shows that a login with no
     * challenge outstanding fails.
     */
    private fun login(network: Network, signer: Signer): Amp0LoggedIn {
        val connected = Amp0Connected(network, signer.amp0SignerData())
        return connected.login(signer.amp0SignChallenge(connected.getChallenge()))
    }

    @Test
    fun amp0AccountReceivesAndSpendsWithTheServerSignature() {
        val env = LwkTestEnv()
        val network = env.network()
        val client = ElectrumClient.fromUrl(env.electrumUrl())
        // Fixed entropy gives the same mnemonic, and so the same keys, on every run.
        val signer = Signer(Mnemonic.fromEntropy(ByteArray(16) { 10 }), network)
        val session = login(network, signer)
        val pointer = session.nextAccount()
        val ampId = session.createAmp0Account(pointer, signer.amp0AccountXpub(pointer))
        assertTrue(ampId.startsWith("GA"))
        assertEquals(listOf(ampId), session.getAmpIds())
        // Creating an account advances nextAccount by exactly one.
        assertEquals(pointer + 1u, session.nextAccount())
        session.createWatchOnly("watch-only-10", "password-10")

        val amp0 = Amp0(network, "watch-only-10", "password-10", ampId)
        assertEquals(ampId, amp0.ampId())
        val wollet = Wollet(network, amp0.wolletDescriptor(), null)
        assertTrue(wollet.isAmp0())
        val received = amp0.address(null)
        // The first address Amp0 hands out has index 1, and lastIndex follows it.
        assertEquals(1u, received.index())
        assertEquals(1u, amp0.lastIndex())
        assertEquals(received.address().toString(), amp0.address(1u).address().toString())

        // Fund the account from a singlesig wallet of the same signer.
        val funder = Wollet(network, signer.wpkhSlip77Descriptor(), null)
        env.sendToAddress(funder.address(null).address(), 200_000u, null)
        funder.applyUpdate(client.fullScan(funder)!!)
        val fund = TxBuilder(network)
        fund.addLbtcRecipient(received.address(), 100_000u)
        // 100_000 of the funder's 200_000 go to the AMP0 address, and one block confirms them
        // before the AMP0 wallet scans.
        client.broadcast(funder.finalize(signer.sign(fund.finish(funder))))
        env.generate(1u)
        wollet.applyUpdate(client.fullScan(wollet)!!)
        assertEquals(100_000UL, wollet.balance()[network.policyAsset()])

        val builder = TxBuilder(network)
        builder.addLbtcRecipient(env.getNewAddress(), 40_000u)
        val unsigned = builder.finishForAmp0(wollet)
        assertEquals(unsigned.pset().outputs().size, unsigned.blindingNonces().size)
        assertFailsWith<LwkException.Generic> { amp0.sign(unsigned) } // the user signs first
        val userSigned = Amp0Pset(signer.sign(unsigned.pset()), unsigned.blindingNonces())
        // The nonces must come through as finishForAmp0 produced them, and the same user-signed
        // pset with its nonces blanked is refused.
        assertFailsWith<LwkException.Generic> { amp0.sign(Amp0Pset(userSigned.pset(), unsigned.blindingNonces().map { "" })) }
        val tx = amp0.sign(userSigned)
        client.broadcast(tx)
        wollet.applyTransaction(tx)
        // 100_000 received minus 40_000 sent leaves 60_000, and the fee pushes the change below
        // that.
        assertTrue(wollet.balance()[network.policyAsset()]!! < 60_000UL)
    }

    @Test
    fun amp0RefusesWhatItCannotCheck() {
        val network = Network.regtestDefault()
        val signer = Signer(Mnemonic.fromEntropy(ByteArray(16) { 11 }), network)
        val other = Signer(Mnemonic.fromEntropy(ByteArray(16) { 12 }), network)
        val connected = Amp0Connected(network, signer.amp0SignerData())
        // A made-up signature is refused when no challenge has been fetched yet.
        assertFailsWith<LwkException.Generic> { connected.login("00".repeat(32)) } // no challenge yet
        assertFailsWith<LwkException.Generic> { connected.login(other.amp0SignChallenge(connected.getChallenge())) }
        assertFailsWith<LwkException.Generic> { connected.login(signer.amp0SignChallenge("not the challenge")) }
        // Signer data made for regtest is refused on mainnet.
        assertFailsWith<LwkException.Generic> { Amp0Connected(Network.mainnet(), signer.amp0SignerData()) }

        val session = login(network, signer)
        val next = session.nextAccount()
        // Registration takes only the pointer that nextAccount returned, with that pointer's xpub.
        // A skipped pointer and an unparsable xpub both fail.
        assertFailsWith<LwkException.Generic> { session.createAmp0Account(next + 1u, signer.amp0AccountXpub(next)) }
        assertFailsWith<LwkException.Generic> { session.createAmp0Account(next, "tpubnotanxpub") }
        assertFailsWith<LwkException.Generic> { session.createWatchOnly("short", "password-11") }
        val ampId = session.createAmp0Account(next, signer.amp0AccountXpub(next))
        session.createWatchOnly("watch-only-11", "password-11")
        assertFailsWith<LwkException.Generic> { Amp0(network, "watch-only-11", "wrong-password", ampId) }
        assertFailsWith<LwkException.Generic> { Amp0(network, "watch-only-11", "password-11", "GAunknown") }

        val singlesig = Wollet(network, signer.wpkhSlip77Descriptor(), null)
        assertFalse(singlesig.isAmp0())
        val builder = TxBuilder(network)
        builder.addLbtcRecipient(singlesig.address(0u).address(), 1_000u)
        // finishForAmp0 checks the wallet and rejects one that is not AMP0.
        assertFailsWith<LwkException.Generic> { builder.finishForAmp0(singlesig) }
    }
}
