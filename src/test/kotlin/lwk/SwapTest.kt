/*
 * Drives the swap API against an in-memory swap service on a local test chain, and checks amounts,
 * swap states and failures. Each test funds a Wallet, whose sync, pay and lbtc helpers act as the
 * user's side. It then opens a session through session(), which points the builder at the local
 * service URL. The first test runs a reverse swap, a submarine swap and two chain swaps in order
 * on one session, so the wallet balance and the swap index build on each other; a second session
 * then restores them. The second test covers error paths: unknown ids, foreign or expired swaps,
 * magic routing hints and refusals by the service.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertTrue

/**
 * Job 9: swaps with the stand-in's in-memory service on LwkTestEnv (fees: 0.1% + 100 sats).
 * There is no lightning network: the service's invoice counts as paid at the first advance().
 */
class SwapTest {
    /**
     * Default mnemonic of session(); the second test's session s is built on it.
     */
    private val words = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"
    // A BOLT12 offer without amount and an expired BOLT11 invoice, made with the stand-in's encoders.
    private val offer = "lno1pgzxymm0dvtzzqs3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zy"
    /**
     * Only the second test uses it, expecting the service to answer it with HTTP status 400.
     */
    private val expiredInvoice = "lnbcrt250u1pj48ugqpp5zpmxzy60y878cq3z84g2h84nvq9u8l7rwyjz8g0y0wcln2wm740ssp5w76jduz6n5cacuz0ngere49lkwtvjf7m3et9uzylvzj6w75mpdfqdq2vdhkven9v5xqzjccqpjqgg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zw0andjd8kux03u4a7cx27rxdfcw8rj994f7alukwfx89wf93njkx6m03m"

    /**
     * One user wallet on a fresh random mnemonic, so each Wallet a test builds has its own
     * addresses and balance.
     */
    private class Wallet(val env: LwkTestEnv) {
        val network = env.network()
        val signer = Signer(Mnemonic.fromRandom(12U), network)
        val wollet = Wollet(network, signer.wpkhSlip77Descriptor(), null)
        val client = ElectrumClient(env.electrumUrl(), false, false)

        /**
         * fullScan gives null when nothing changed, so an update is applied only when there is
         * one.
         */
        fun sync() = client.fullScan(wollet)?.let { wollet.applyUpdate(it) }
        /**
         * Reads the policy asset from the balance map and gives 0 when the wallet holds none of
         * it.
         */
        fun lbtc(): ULong = wollet.balance()[network.policyAsset()] ?: 0UL
        /**
         * Null asks for the next unused address, which moves on once a sync has seen payments to
         * earlier ones.
         */
        fun address() = wollet.address(null).address()

        /**
         * Builds a payment of sats to address, signs it with the wallet's signer, finalizes it and
         * broadcasts it. The returned text is the txid, which the swap tests compare with
         * lockupTxid.
         */
        fun pay(address: Address, sats: ULong): String {
            val b = TxBuilder(network)
            b.addLbtcRecipient(address, sats)
            return client.broadcast(wollet.finalize(signer.sign(b.finish(wollet)))).toString()
        }
    }

    /**
     * Each call builds a new session with its own Electrum client. timeout is passed through to
     * the builder; the second test gives 0 for swaps that expire at once. The mnemonic decides
     * which swaps the session can find and restore.
     */
    private fun session(env: LwkTestEnv, timeout: ULong? = null, mnemonic: String = words) = BoltzSession.fromBuilder(
        BoltzSessionBuilder(env.network(), AnyClient.fromElectrum(ElectrumClient(env.electrumUrl(), false, false)),
            timeout = timeout, mnemonic = Mnemonic(mnemonic), apiUrl = "http://127.0.0.1:9001"))

    @Test
    fun reverseSubmarineAndChainSwaps() {
        val env = LwkTestEnv()
        val w = Wallet(env)
        env.sendToAddress(w.address(), 1_000_000UL, null)
        env.generate(1U)
        w.sync()
        // A new random mnemonic gives a session with no earlier swaps, so the index starts at 0;
        // the four swaps below bring it to 4.
        val s = session(env, mnemonic = Mnemonic.fromRandom(12U).toString())
        assertEquals(0U, s.nextIndexToUse())

        // Quote for sending 50,000 sats over lightning. At 0.1% plus 100 sats, the service fee is
        // 50 and the network fee is 100, so 49,850 arrives on Liquid.
        val quote = s.quote(50_000UL).apply { send(SwapAsset.LIGHTNING); receive(SwapAsset.LIQUID) }.build()
        assertEquals(Quote(50_000UL, 49_850UL, 100UL, 50UL, 1_000UL, 25_000_000UL), quote)
        // Asking to receive 49,850 gives back the same quote, so the two builders invert each
        // other at this amount.
        assertEquals(quote, s.quoteReceive(49_850UL).apply { send(SwapAsset.LIGHTNING); receive(SwapAsset.LIQUID) }.build())

        // Reverse swap: invoice → (paid) → the service locks up → claim to the wallet.
        val inv = s.invoice(50_000UL, "coffee", w.address())
        // The BOLT11 amount is in millisatoshis: 50,000 sats times 1,000.
        assertEquals(50_000_000UL, inv.bolt11Invoice().amountMilliSatoshis())
        assertEquals("coffee", inv.bolt11Invoice().invoiceDescription())
        // fee() is the whole cost, 50 of service fee plus 100 of network fee; boltzFee() is only
        // the 50.
        assertEquals(150UL, inv.fee())
        assertEquals(50UL, inv.boltzFee())
        // The swap is listed as pending until it is completed.
        assertEquals(listOf(inv.swapId()), s.pendingSwapIds())
        // The first advance() sees the invoice paid and the service's lockup, so a lockup txid
        // exists but no claim yet.
        assertEquals(PaymentState.CONTINUE, inv.advance())
        assertNotNull(inv.lockupTxid())
        assertNull(inv.claimTxid())
        // completePay() claims the lockup to the wallet address and returns true; a claim txid
        // exists afterwards.
        assertTrue(inv.completePay())
        assertNotNull(inv.claimTxid())
        // One block confirms the claim before the sync, so the wallet holds the 1,000,000 sats
        // funded plus the 49,850 received.
        env.generate(1U)
        w.sync()
        assertEquals(1_049_850UL, w.lbtc())
        assertEquals(listOf(inv.swapId()), s.completedSwapIds())

        // Submarine swap: the wallet pays the lockup, the service pays the offer's invoice.
        val lp = LightningPayment(offer)
        // The offer carries no amount, so the 20,000 sats to pay are set on the payment here.
        lp.setBolt12InvoiceAmount(20_000UL)
        // The webhook names a URL and the status transaction.claimed; the test only checks that
        // preparePay accepts it.
        val pay = s.preparePay(lp, w.address(), WebHook("https://example.com/hook", listOf("transaction.claimed")))
        // The amount to lock up is the send amount of a Liquid-to-lightning quote for 20,000
        // received, and the payment URI must ask for exactly that.
        val expected = s.quoteReceive(20_000UL).apply { send(SwapAsset.LIQUID); receive(SwapAsset.LIGHTNING) }.build().sendAmount
        assertEquals(expected, pay.uriAmount())
        // The URI names the lockup address and an amount; if the prefix check fails, the message
        // shows the URI.
        assertTrue(pay.uri().startsWith("liquidtestnet:${pay.lockupAddress()}?amount="), pay.uri())
        // Before any lockup is broadcast, the service has no news, and advance() throws instead of
        // returning a state.
        assertFailsWith<LwkException.NoBoltzUpdate> { pay.advance() }
        // The wallet pays the URI's address and amount; the txid returned must equal the one the
        // swap records.
        val lockup = w.pay(pay.uriAddress(), pay.uriAmount())
        assertEquals(PaymentState.CONTINUE, pay.advance())
        assertEquals(lockup, pay.lockupTxid())
        // The service pays the offer's invoice, so completePay() ends the swap with no refund.
        assertTrue(pay.completePay())
        assertNull(pay.refundTxid())
        // Both swaps count as completed; they are compared as sets, so their order does not
        // matter.
        assertEquals(setOf(inv.swapId(), pay.swapId()), s.completedSwapIds().toSet())

        // Chain swaps; the Bitcoin side is the service's ledger (there is no Bitcoin chain here).
        val btc = BitcoinAddress("mkBg6GwqZ4XdYQ72vTEqiwfgb6T6WRSDm5")
        // Mines the submarine lockup, and the sync updates the wallet's coins before the next
        // payment.
        env.generate(1U)
        w.sync()
        // Liquid-to-Bitcoin swap of 100,000 sats. chainFrom, chainTo and claimAddress show the
        // direction and that the coins are claimed at the Bitcoin address.
        val out = s.lbtcToBtc(100_000UL, w.address(), btc)
        assertEquals(listOf("L-BTC", "BTC", "mkBg6GwqZ4XdYQ72vTEqiwfgb6T6WRSDm5"), listOf(out.chainFrom(), out.chainTo(), out.claimAddress()))
        // The wallet pays expectedAmount to the lockup address, and the txid is handed to the swap
        // so it can follow that output.
        out.setLockupTxid(w.pay(Address(out.lockupAddress()), out.expectedAmount()))
        // The lockup stays unspent until complete() lets the service claim it, after which it
        // counts as spent.
        assertTrue(out.isLockupUnspent())
        assertTrue(out.complete())
        assertTrue(!out.isLockupUnspent())
        env.generate(1U)
        w.sync()
        // Taken after the sync, so the check below isolates what the Bitcoin-to-Liquid swap adds.
        val before = w.lbtc()
        // Same fee scheme in the other direction: 50,000 minus 50 of service fee and 100 of
        // network fee leaves 49,850.
        val into = s.btcToLbtc(50_000UL, btc, w.address())
        // The URI is where the Bitcoin side would be paid; bcrt1 is the regtest bech32 prefix.
        assertTrue(into.uri()!!.startsWith("bitcoin:bcrt1"), into.uri())
        assertTrue(into.complete())
        env.generate(1U)
        w.sync()
        assertEquals(before + 49_850UL, w.lbtc())

        // Another session on the same mnemonic finds the swaps at the service and restores them.
        val s2 = session(env, mnemonic = s.rescueFile().substringAfter("\"mnemonic\":\"").substringBefore('"'))
        // Four swaps were made on that mnemonic, so the restored session's next index is 4.
        assertEquals(4U, s2.nextIndexToUse())
        // Serialized swap data restores on s2 because it has the same mnemonic; the second test
        // shows that data from another mnemonic is refused.
        assertEquals(inv.swapId(), s2.restoreInvoice(inv.serialize()).swapId())
        assertEquals(pay.serialize(), s2.restorePreparePay(s.getSwapData(pay.swapId())).serialize())
        // swapRestore() gets this mnemonic's swaps from the service, and the submarine swap must
        // be in the list.
        val list = s2.swapRestore()
        assertTrue(list.toString().contains(pay.swapId()))
        // The reverse swap is already claimed, so nothing is left to restore to the wallet
        // address.
        assertEquals(emptyList(), s2.restorableReverseSwaps(list, w.address()))
        assertTrue(s2.fetchSwapsInfo().contains("\"status\":\"transaction.claimed\""))
        // Removing the reverse swap leaves only the submarine swap among s2's completed ids; the
        // chain swaps were never restored into s2.
        s2.removeSwap(inv.swapId())
        assertEquals(listOf(pay.swapId()), s2.completedSwapIds())
    }

    @Test
    fun expiredUnknownAndRefusedSwaps() {
        val env = LwkTestEnv()
        val w = Wallet(env)
        env.sendToAddress(w.address(), 100_000UL, null)
        env.generate(1U)
        w.sync()
        // Session on the fixed mnemonic, used for the unknown-id, restore and refusal checks
        // below.
        val s = session(env)

        // Unknown swap ids and bad data.
        assertEquals("nope", assertFailsWith<LwkException.GenericWithSwapId> { s.getSwapData("nope") }.swapId)
        assertFailsWith<LwkException.GenericWithSwapId> { s.removeSwap("nope") }
        // Text that is not JSON gives a plain Generic error with no swap id.
        assertFailsWith<LwkException.Generic> { s.restoreInvoice("{not json") }
        // A swap made on another random mnemonic. Restoring it on s fails, and the exception
        // carries that swap's id.
        val foreign = session(env, mnemonic = Mnemonic.fromRandom(12U).toString()).invoice(10_000UL, null, w.address())
        assertEquals(foreign.swapId(), assertFailsWith<LwkException.GenericWithSwapId> { s.restoreInvoice(foreign.serialize()) }.swapId)

        // Swaps of a session with a lifetime of 0 seconds expire at once; a lockup made is refunded.
        val short = session(env, timeout = 0UL, mnemonic = Mnemonic.fromRandom(12U).toString())
        val inv = short.invoice(10_000UL, null, w.address())
        // advance() reports the expiry as an exception carrying the service status.
        assertEquals("invoice.expired", assertFailsWith<LwkException.SwapExpired> { inv.advance() }.status)
        val lp = LightningPayment(offer)
        lp.setBolt12InvoiceAmount(5_000UL)
        val pay = short.preparePay(lp, w.address())
        // The lockup is paid although the swap has already expired, so there are coins to refund.
        w.pay(pay.uriAddress(), pay.uriAmount())
        // completePay() throws SwapExpired with this swap's id; the refund txid below shows a
        // refund was made.
        val e = assertFailsWith<LwkException.SwapExpired> { pay.completePay() }
        assertEquals(pay.swapId(), e.swapId)
        assertNotNull(pay.refundTxid())
        // isLockupUnspent takes serialized swap data, so a different session can check it. The
        // refund has spent the lockup.
        assertTrue(!s.isLockupUnspent(pay.serialize()))

        // Paying an invoice of the service's own pending reverse swap: a magic routing hint.
        val other = s.invoice(30_000UL, null, w.address())
        // Instead of a swap, the exception gives a Liquid address and amount to pay directly: the
        // reverse swap's claim address and its 30,000 sats.
        val hint = assertFailsWith<LwkException.MagicRoutingHint> {
            s.preparePay(LightningPayment(other.bolt11Invoice().toString()), w.address())
        }
        assertEquals(w.address().toString(), hint.address)
        assertEquals(30_000UL, hint.amount)
        // The reverse swap is still unclaimed, so the service lists it as restorable to the same
        // address.
        assertTrue(s.restorableReverseSwaps(s.swapRestore(), w.address()).any { it.contains(other.swapId()) })

        // The service refuses expired invoices and amounts out of its limits; unknown servers fail.
        assertEquals(400.toUShort(), assertFailsWith<LwkException.BoltzBackendHttpException> {
            // The HTTP status the service answers with is kept on the exception.
            s.preparePay(LightningPayment(expiredInvoice), w.address())
        }.status)
        // 999 sats is one below the 1,000 in the first test's quote, and the service refuses it.
        assertFailsWith<LwkException.BoltzBackendHttpException> { s.invoice(999UL, null, w.address()) }
        // This quote builder has no send or receive asset set, and build() fails.
        assertFailsWith<LwkException.Generic> { s.quote(5_000UL).build() }
        assertFailsWith<LwkException.Generic> {
            // With an apiUrl other than the local service, building the session fails in this
            // environment.
            BoltzSession.fromBuilder(BoltzSessionBuilder(env.network(),
                AnyClient.fromElectrum(ElectrumClient(env.electrumUrl(), false, false)), apiUrl = "https://api.boltz.exchange"))
        }
        // WebHook checks its URL when it is built.
        assertFailsWith<LwkException.Generic> { WebHook("not a url", emptyList()) }
    }
}
