/*
 * Checks that funds sent on the local test chain reach a wallet through each scanning client, and
 * how updates, unconfirmed payments, stored state and bad servers behave. Addresses come from a
 * Wollet; the environment sends and mines; a client's fullScan then gives an Update, which
 * applyUpdate merges. A null scan result means nothing changed. Balances, heights and next address
 * indexes read afterwards confirm what each update carried.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNotEquals
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertTrue

/** Jobs 3 and 14: fund a wallet on LwkTestEnv, scan it with each client, read it back. */
class SyncTest {
    /**
     * Fixed mnemonic, so every Wollet built from it shares the same descriptor and addresses.
     */
    private val words = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"

    @Test
    fun fundAndScanWithEachClient() {
        val env = LwkTestEnv()
        val network = env.network()
        val policy = network.policyAsset()
        val descriptor = Signer(Mnemonic(words), network).wpkhSlip77Descriptor()
        // Taken before sending, so the heights below are checked relative to it.
        val startHeight = env.height()
        assertEquals(64, env.genesisBlockHash().length)

        // Used only to derive addresses 0 to 2 for the payments; each client scans into its own
        // fresh Wollet.
        val probe = Wollet(network, descriptor, null)
        val txid0 = env.sendToAddress(probe.address(0U).address(), 100_000UL, null)
        val txid1 = env.sendToAddress(probe.address(1U).address(), 50_000UL, null)
        // Issues 1,000 units of a new asset; only 10 of them reach the wallet.
        val asset = env.issueAsset(1_000UL)
        env.sendToAddress(probe.address(2U).address(), 10UL, asset)
        // Two blocks are mined, and all three payments sit in the first, at startHeight + 1.
        env.generate(2U)
        assertEquals(startHeight + 2UL, env.height())

        // Each entry pairs a name for failure messages with a function that scans a Wollet through
        // one kind of client.
        val clients = listOf(
            "electrum" to { w: Wollet -> ElectrumClient.fromUrl(env.electrumUrl()).fullScan(w) },
            "esplora" to { w: Wollet -> EsploraClient(env.esploraUrl(), network).fullScan(w) },
            "waterfalls" to { w: Wollet -> WaterfallsClient(env.waterfallsUrl(), network).fullScan(w) },
        )
        for ((name, scan) in clients) {
            // A fresh Wollet per client, so no client's result rests on another client's update.
            val wollet = Wollet(network, descriptor, null)
            wollet.applyUpdate(assertNotNull(scan(wollet), name))
            // A second scan with no new chain data returns null rather than an empty update.
            assertNull(scan(wollet), "$name: nothing new on a second scan")

            // 100,000 + 50,000 of the policy asset; the 10 units of the issued asset are counted
            // under their own key.
            assertEquals(150_000UL, wollet.balance()[policy], name)
            assertEquals(10UL, wollet.balance()[asset], name)
            // Three payments, one wallet output each, and none of them spent.
            assertEquals(3, wollet.utxos().size, name)
            assertEquals(3, wollet.txos().size, name)
            val txs = wollet.transactions()
            assertEquals(3, txs.size, name)
            assertTrue(txs.all { it.type() == "incoming" && it.height() == startHeight.toUInt() + 1U }, name)
            // fee() is positive although the wallet paid nothing, so it reads the fee of the whole
            // transaction.
            assertTrue(txs.all { it.timestamp() != null && it.fee() > 0UL }, name)

            val wtx = wollet.transaction(txid0)
            assertEquals(txid0.toString(), wtx.txid().toString())
            // The balance is signed and per asset: +100,000 of the policy asset for this payment.
            assertEquals(mapOf(policy to 100_000L), wtx.balance())
            // outputs() has null for outputs that are not the wallet's, and exactly one here is.
            val out = wtx.outputs().filterNotNull().single()
            assertEquals(0U, out.wildcardIndex())
            assertEquals(Chain.EXTERNAL, out.extInt())
            assertEquals(100_000UL, out.unblinded().value())
            assertEquals(probe.address(0U).address().toString(), out.address().toString())
            // No input spends a wallet output, so every input entry is null.
            assertTrue(wtx.inputs().all { it == null })
            // The URL carries the unblinded value after #blinded=, here 100000, followed by a
            // comma and more data.
            assertTrue(wtx.unblindedUrl("https://blockstream.info/liquid/").contains("tx/$txid0#blinded=100000,"))
            // The next unused address comes after the used ones.
            assertEquals(3U, wollet.address(null).index())
        }

        // Client built from the host and two flags rather than from a URL, for calls that do not
        // go through a Wollet.
        val electrum = ElectrumClient(env.electrumUrl(), false, false)
        electrum.ping()
        val tip = electrum.tip()
        // The tip matches the environment's height after the two blocks.
        assertEquals(env.height(), tip.height().toULong())
        assertEquals(64, tip.blockHash().length)
        assertNotEquals(tip.blockHash(), tip.prevBlockhash())
        assertEquals(txid1.toString(), electrum.getTx(txid1).txid().toString())
        // The funded descriptor has transactions; a descriptor from another mnemonic, checked with
        // 10, has none.
        assertTrue(electrum.hasTxs(descriptor, null))
        val other = Signer(Mnemonic("legal winner thank year wave sausage worth useful legal winner thank yellow"), network)
        assertFalse(electrum.hasTxs(other.wpkhSlip77Descriptor(), 10U))
    }

    @Test
    fun mempoolThenConfirmedAndFullScanToIndex() {
        val env = LwkTestEnv()
        val network = env.network()
        val wollet = Wollet(network, Signer(Mnemonic(words), network).wpkhSlip77Descriptor(), null)
        val client = ElectrumClient.fromUrl(env.electrumUrl())
        // Index 30 lies past the gap: a plain scan misses it, a scan to index 30 finds it.
        env.sendToAddress(wollet.address(30U).address(), 7_000UL, null)
        // The default scan stops before index 30, so the payment is not seen and the balance stays
        // 0.
        client.fullScan(wollet)?.let { wollet.applyUpdate(it) }
        assertEquals(0UL, wollet.balance()[network.policyAsset()])
        // Scanning up to index 30 reaches the address and finds the unconfirmed payment.
        wollet.applyUpdate(assertNotNull(client.fullScanToIndex(wollet, 30U)))
        assertEquals(7_000UL, wollet.balance()[network.policyAsset()])
        // Still unconfirmed, so the transaction has no height.
        assertNull(wollet.transactions().single().height())
        env.generate(1U)
        // An update survives serialization.
        val update = Update(assertNotNull(client.fullScan(wollet)).serialize())
        // The update, serialized and parsed back, carries the confirmation, not just a new tip.
        assertFalse(update.onlyTip())
        wollet.applyUpdate(update)
        // The transaction now has the height of the block just mined.
        assertEquals(env.height().toUInt(), wollet.transactions().single().height())
        // Applying a transaction the wallet has confirmed keeps its height.
        wollet.applyTransaction(wollet.transactions().single().tx())
        assertEquals(env.height().toUInt(), wollet.transactions().single().height())
        env.generate(1U)
        // With no new wallet activity, the next block yields an update holding only a tip.
        assertTrue(assertNotNull(client.fullScan(wollet)).onlyTip())
        // An update is for one wallet only; garbage is not an update.
        val other = Wollet(network, Signer(Mnemonic("legal winner thank year wave sausage worth useful legal winner thank yellow"), network).wpkhSlip77Descriptor(), null)
        // update was built for wollet, so a wallet on another descriptor refuses it.
        assertFailsWith<LwkException.Generic> { other.applyUpdate(update) }
        assertFailsWith<LwkException.Generic> { Update(byteArrayOf(1, 2, 3)) }
    }

    @Test
    fun dataFolderKeepsTheState() {
        val env = LwkTestEnv()
        val network = env.network()
        val descriptor = Signer(Mnemonic(words), network).wpkhSlip77Descriptor()
        // Temporary folder; the finally block deletes it whatever the assertions do.
        val dir = kotlin.io.path.createTempDirectory("lwk-wollet").toFile()
        try {
            // Given a path, the Wollet keeps its state in that folder.
            val first = Wollet(network, descriptor, dir.path)
            env.sendToAddress(first.address(null).address(), 12_345UL, null)
            env.generate(1U)
            val client = EsploraClient(env.esploraUrl(), network)
            first.applyUpdate(assertNotNull(client.fullScan(first)))

            // A second Wollet on the same folder reads back the balance and next index 1 without
            // any scan.
            val reopened = Wollet(network, descriptor, dir.path)
            assertEquals(12_345UL, reopened.balance()[network.policyAsset()])
            assertEquals(1U, reopened.address(null).index())
            // The stored state is already current, so a scan finds nothing new.
            assertNull(client.fullScan(reopened))
            // Without a folder, a new Wollet on the same descriptor starts empty.
            assertEquals(0UL, Wollet(network, descriptor, null).balance()[network.policyAsset()])
        } finally {
            dir.deleteRecursively()
        }
    }

    @Test
    fun unknownServersFail() {
        val env = LwkTestEnv()
        val network = env.network()
        val wollet = Wollet(network, Signer(Mnemonic(words), network).wpkhSlip77Descriptor(), null)
        // Connecting on port 1 fails as soon as the client is made.
        assertFailsWith<LwkException.Generic> { ElectrumClient.fromUrl("tcp://127.0.0.1:1") }
        assertFailsWith<LwkException.Generic> { ElectrumClient("blockstream.info:995", true, true) }
        assertFailsWith<LwkException.Generic> { EsploraClient("https://blockstream.info/liquid/api", network).fullScan(wollet) }
        assertFailsWith<LwkException.Generic> { WaterfallsClient("http://127.0.0.1:2", network).fullScan(wollet) }
        // An Electrum URL is not an Esplora server.
        assertFailsWith<LwkException.Generic> { EsploraClient(env.electrumUrl(), network).fullScan(wollet) }
        // A txid the wallet has never seen makes transaction() throw.
        assertFailsWith<LwkException.Generic> { wollet.transaction(Txid("00".repeat(32))) }
    }
}
