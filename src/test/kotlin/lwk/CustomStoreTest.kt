/*
 * Checks that Wollet.withCustomStore keeps wallet state in a Kotlin ForeignStore passed through
 * ForeignStoreLink. A later Wollet on the same store starts with the earlier one's balance and
 * transactions, and needs no new scan. MapStore counts each get, put and remove, so the test can
 * see reads at construction, one write per applied update, and deletions when updates are merged.
 * A store that throws, or that holds bytes which are not wallet state, makes construction fail
 * with Generic.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertTrue

/** Job 12: a Wollet keeps its state in a ForeignStore written in Kotlin. */
class CustomStoreTest {
    private val words = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"

    /**
     * Each method synchronizes on the instance, so the counters and the map change together.
     */
    private class MapStore : ForeignStore {
        val map = HashMap<String, ByteArray>()
        var gets = 0
        var puts = 0
        var removes = 0

        override fun get(key: String): ByteArray? = synchronized(this) { gets++; map[key] }
        override fun put(key: String, value: ByteArray) = synchronized(this) { puts++; map[key] = value }
        /**
         * The trailing Unit makes the block return Unit instead of the removed array, which
         * matches remove's declared return type.
         */
        override fun remove(key: String) = synchronized(this) { removes++; map.remove(key); Unit }
    }

    @Test
    fun secondWolletSeesTheFirstOnesState() {
        val env = LwkTestEnv()
        val network = env.network()
        val descriptor = Signer(Mnemonic(words), network).wpkhSlip77Descriptor()
        val store = MapStore()
        val first = Wollet.withCustomStore(network, descriptor, ForeignStoreLink(store))
        // Construction already reads from the store, before any update is applied.
        assertTrue(store.gets > 0)
        env.sendToAddress(first.address(0U).address(), 40_000UL, null)
        env.generate(1U)
        val client = ElectrumClient.fromUrl(env.electrumUrl())
        first.applyUpdate(assertNotNull(client.fullScan(first)))
        // One applied update leads to exactly one put.
        assertEquals(1, store.puts)

        val second = Wollet.withCustomStore(network, descriptor, ForeignStoreLink(store))
        assertEquals(40_000UL, second.balance()[network.policyAsset()])
        assertEquals(first.transactions().map { it.txid().toString() }, second.transactions().map { it.txid().toString() })
        // A null scan result means the state loaded from the store already covers the chain.
        assertNull(client.fullScan(second), "the stored state is up to date")

        // Many updates are merged into one; the older entries are removed through the store.
        repeat(12) {
            env.generate(1U)
            first.applyUpdate(assertNotNull(client.fullScan(first)))
        }
        assertTrue(store.removes > 0)
        assertTrue(store.map.size < 12)
        val third = Wollet.withCustomStore(network, descriptor, ForeignStoreLink(store))
        assertEquals(40_000UL, third.balance()[network.policyAsset()])
        // A third Wollet built after merging still finds 40000 L-BTC and needs no scan.
        assertNull(client.fullScan(third))
    }

    @Test
    fun storeErrorsReachTheCaller() {
        // No environment is needed, because the failure happens at construction.
        val network = Network.regtestDefault()
        val descriptor = Signer(Mnemonic(words), network).wpkhSlip77Descriptor()
        val broken = object : ForeignStore {
            override fun get(key: String): ByteArray? = throw LwkException.Generic("store offline")
            override fun put(key: String, value: ByteArray) = throw LwkException.Generic("store offline")
            override fun remove(key: String) = throw LwkException.Generic("store offline")
        }
        // The store's own exception message reaches the caller unchanged.
        val e = assertFailsWith<LwkException.Generic> { Wollet.withCustomStore(network, descriptor, ForeignStoreLink(broken)) }
        assertEquals("store offline", e.msg)

        // A store holding something that is not a wallet state is refused.
        val junk = MapStore().apply { map["update_000000"] = byteArrayOf(1, 2, 3) }
        assertFailsWith<LwkException.Generic> { Wollet.withCustomStore(network, descriptor, ForeignStoreLink(junk)) }
    }
}
