/*
 * Subscribes through the Waterfalls client to a wallet's descriptor, then reads events one by one
 * with nextUpdate. Events arrive in order as the environment sends a payment and mines a block.
 * Once the subscription is closed, or if the server cannot be reached, the calls throw.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull

// Job 3 (subscription): the tip first, then the wallet's new transactions and new tips.
class WaterfallsSubscriptionTest {
    @Test
    fun subscriptionGivesTipThenWalletEvents() {
        val env = LwkTestEnv()
        val network = env.network()
        // Fixed entropy, so the wallet is the same on every run.
        val signer = Signer(Mnemonic.fromEntropy(ByteArray(16) { 40 }), network)
        val wollet = Wollet(network, signer.wpkhSlip77Descriptor(), null)
        val client = WaterfallsClient(env.waterfallsUrl(), network)
        val sub = client.subscribe(wollet.descriptor())
        val first = sub.nextUpdate()
        assertEquals("tip", first.kind)
        // The first event's tip equals the client's own tip query.
        assertEquals(client.tip().blockHash(), first.tip!!.blockHash)
        assertEquals(env.height().toUInt(), first.tip!!.height)

        env.sendToAddress(wollet.address(null).address(), 10_000u, null)
        val tx = sub.nextUpdate()
        assertEquals("tx", tx.kind)
        // A tx event carries no tip.
        assertNull(tx.tip)
        env.generate(1u)
        // Mining one block raises the tip height by 1.
        assertEquals(first.tip!!.height + 1u, sub.nextUpdate().tip!!.height)

        sub.closeSubscription()
        assertFailsWith<LwkException.Generic> { sub.nextUpdate() }
        // Subscribing on a port with no server fails with some LwkException.
        assertFailsWith<LwkException> { WaterfallsClient("http://127.0.0.1:9", network).subscribe(wollet.descriptor()) }
    }
}
