/*
 * Parses payment text with Payment, which reports a PaymentKind and exposes the matching part:
 * invoice, address, URI, offer, LNURL or BIP353 name. Accessors for other kinds return null.
 * LightningPayment wraps a BOLT11 invoice or a BOLT12 offer, lets the BOLT12 amount be set
 * directly or as a count of items, and throws once destroyed. Lightning-address, LNURL and BIP353
 * lookups reach a local service. Malformed input and unregistered names give LwkException.Generic.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

// Job 8: payment parsing. The invoice, offer and addresses were made with the stand-in's encoders
// (payee 02 11..11, payment hash sha256("preimage"), timestamp 1700000000).
class PaymentTest {
    private val invoice = "lnbcrt250u1pj48ugqpp5zpmxzy60y878cq3z84g2h84nvq9u8l7rwyjz8g0y0wcln2wm740ssp5w76jduz6n5cacuz0ngere49lkwtvjf7m3et9uzylvzj6w75mpdfqdq2vdhkven9v5xqzjccqpjqgg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zw0andjd8kux03u4a7cx27rxdfcw8rj994f7alukwfx89wf93njkx6m03m"
    private val hash = "107661134f21fc7c02223d50ab9eb3600bc3ffc3712423a1e47bb1f9a9dbf55f"
    private val payee = "02" + "11".repeat(32)
    private val offer = "lno1pgzxymm0dvtzzqs3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zy"
    private val offerWithAmount = "lno1pqp3apyqpgphqetwzsqs593pqgg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3z"
    private val liquidAddress = "el1qqgg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zy8dmue8"
    private val policyAsset = "5ac9f65c0efcc4775e0baec4ec03abdde22473cd3cf33c0419ca290e0751b225"
    private val btcAddress = "bc1qw508d6qejxtdg4y5r3zarvary0c5xw7kv8f3t4"
    private val lnurl = "lnurl1dp68gurn8ghj7um9wfmxjcm99ejhsctdwpkx2tmvde6hymrs9askyccdwadtr"

    @Test
    fun paymentTellsKindAndHandsBackThePart() {
        val p = Payment("lightning:$invoice")
        assertEquals(PaymentKind.LIGHTNING_INVOICE, p.kind())
        val inv = p.lightningInvoice()!!
        assertEquals(25_000_000UL, inv.amountMilliSatoshis())
        assertEquals(hash, inv.paymentHash())
        assertEquals("coffee", inv.invoiceDescription())
        assertEquals(600UL, inv.expiryTime())
        assertEquals("regtest", inv.network())
        assertEquals(payee, inv.payeePubKey())
        assertEquals(1_700_000_000UL, inv.timestamp())
        assertEquals(18UL, inv.minFinalCltvExpiryDelta())
        assertEquals(invoice, inv.toString())
        // Accessors for other kinds return null rather than throwing.
        assertNull(p.liquidAddress())
        assertNull(p.bip21())
        val lp = p.lightningPayment()!!
        assertFalse(lp.isBolt12())
        assertEquals("coffee", lp.description())
        assertEquals(hash, lp.bolt11Invoice()!!.paymentHash())
        // An upper-case invoice is accepted, and toString returns the lower-case form.
        assertEquals(invoice, LightningPayment.fromBolt11Invoice(Bolt11Invoice(invoice.uppercase())).bolt11Invoice().toString())

        assertEquals(PaymentKind.LIQUID_ADDRESS, Payment(liquidAddress).kind())
        assertEquals(liquidAddress, Payment(liquidAddress).liquidAddress().toString())

        // amount is in whole coins: 0.0001 × 100000000 = 10000 satoshi, as asserted below.
        val liquidUri = Payment("liquidtestnet:$liquidAddress?amount=0.0001&assetid=$policyAsset").liquidBip21()!!
        assertEquals(liquidAddress, liquidUri.address.toString())
        assertEquals(policyAsset, liquidUri.asset)
        assertEquals(10_000UL, liquidUri.satoshi)

        val btc = Payment(btcAddress)
        assertEquals(PaymentKind.BITCOIN_ADDRESS, btc.kind())
        assertTrue(btc.bitcoinAddress()!!.isMainnet())
        // An address with an m prefix parses but is not mainnet.
        assertFalse(Payment("mkBg6GwqZ4XdYQ72vTEqiwfgb6T6WRSDm5").bitcoinAddress()!!.isMainnet())

        val uri = Payment("bitcoin:$btcAddress?amount=0.5&label=Luke%20Jr&lightning=$invoice")
        assertEquals(PaymentKind.BIP21, uri.kind())
        // The non-null assertion is the whole check here.
        uri.bip21()!!

        // A URI with no address and only an lno parameter counts as BIP321 rather than BIP21.
        val bip321 = Payment("bitcoin:?lno=$offer")
        assertEquals(PaymentKind.BIP321, bip321.kind())
        bip321.bip321()!!

        val o = Payment(offer)
        assertEquals(PaymentKind.LIGHTNING_OFFER, o.kind())
        assertEquals(offer, o.lightningOffer())
        val olp = o.lightningPayment()!!
        assertTrue(olp.isBolt12())
        assertFalse(olp.bolt12OfferHasAmount())
        assertEquals("book", olp.description())
        // This offer has no amount of its own, so the invoice amount can be set directly.
        olp.setBolt12InvoiceAmount(1_000UL)
        assertEquals(1_000UL, olp.bolt12InvoiceAmount())
        val pens = LightningPayment(offerWithAmount)
        // Asking for 3 items gives 6000, which is 2000 per item. A count of 11 is refused further
        // down.
        pens.setBolt12InvoiceAmountViaItems(3UL)
        assertEquals(6_000UL, pens.bolt12InvoiceAmount())

        assertEquals(PaymentKind.LN_URL, Payment(lnurl).kind())
        // The lightning: prefix is stripped and the upper-case LNURL comes back in lower case.
        assertEquals(lnurl, Payment("lightning:${lnurl.uppercase()}").lnurl())
        assertEquals(PaymentKind.BIP353, Payment("₿alice@example.com").kind())
        // The BIP353 name comes back lower-cased, without the ₿ sign.
        assertEquals("alice@example.com", Payment("₿Alice@Example.com").bip353())
    }

    @Test
    fun lightningPaymentFromBip21Uri() {
        // LightningPayment's constructor takes "a bip21 uri or a bolt11 invoice".
        val lp = LightningPayment("bitcoin:$btcAddress?amount=0.00025&lightning=$invoice")
        assertEquals(hash, lp.bolt11Invoice()!!.paymentHash())
        lp.destroy()
        // After destroy, every call throws IllegalStateException with this message.
        assertEquals("LightningPayment object has already been destroyed",
            assertFailsWith<IllegalStateException> { lp.bolt11Invoice() }.message)
    }

    @Test
    fun namesOnThisMachineResolveThroughTheLocalService() {
        // A lightning address at a loopback host is answered by the stand-in's own LNURL service.
        val address = Payment("bob@127.0.0.1")
        val info = address.resolveLnurlInfo()
        assertEquals("https://127.0.0.1/.well-known/lnurlp/bob/callback", info.callback)
        val invoice = address.fetchLnurlInvoice(info, 2_000UL).lightningInvoice()!!
        // 2000 satoshi requested gives 2000 × 1000 = 2000000 millisatoshi.
        assertEquals(2_000_000UL, invoice.amountMilliSatoshis())
        // Zero is refused as an amount.
        assertFailsWith<LwkException.Generic> { address.fetchLnurlInvoice(info, 0UL) }

        val offer = Payment("₿bob@127.0.0.1").resolveBip353()
        assertEquals(PaymentKind.BIP321, offer.kind())
    }

    @Test
    fun realBolt11InvoiceDecodes() {
        // BOLT11 test vector; its payee is only in the ECDSA signature, which the stand-in can't recover.
        val inv = Bolt11Invoice("lnbc1pvjluezsp5zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zyg3zygspp5qqqsyqcyq5rqwzqfqqqsyqcyq5rqwzqfqqqsyqcyq5rqwzqfqypqdpl2pkx2ctnv5sxxmmwwd5kgetjypeh2ursdae8g6twvus8g6rfwvs8qun0dfjkxaq9qrsgq357wnc5r2ueh7ck6q93dj32dlqnls087fxdwk8qakdyafkq3yap9us6v52vjjsrvywa6rt52cm9r9zqt8r2t7mlcwspyetp5h2tztugp9lfyql")
        assertEquals("bitcoin", inv.network())
        // The invoice carries no amount, so the getter returns null.
        assertNull(inv.amountMilliSatoshis())
        assertEquals("Please consider supporting this project", inv.invoiceDescription())
        assertEquals("0001020304050607080900010203040506070809000102030405060708090102", inv.paymentHash())
        assertEquals(1_496_314_658UL, inv.timestamp())
        // The invoice has no payee field, and payeePubKey returns null.
        assertNull(inv.payeePubKey())
    }

    @Test
    fun malformedOrUnresolvableInputIsGenericError() {
        // Swaps the last character for another valid one, so the checksum no longer matches.
        val tampered = invoice.dropLast(1) + (if (invoice.last() == 'q') 'p' else 'q')
        // Covers empty text, a plain word, an address with a changed last character, the tampered
        // invoice, an empty bitcoin URI, an amount with nine decimals, an unknown req- parameter,
        // another liquid scheme, an amount with no assetid, an address with no host and a bare
        // prefix.
        for (bad in listOf("", "hello", "bc1qw508d6qejxtdg4y5r3zarvary0c5xw7kv8f3t5", tampered, "bitcoin:",
                "bitcoin:$btcAddress?amount=1.000000001", "bitcoin:$btcAddress?req-unknown=1",
                "liquidnetwork:$liquidAddress", "liquidtestnet:$liquidAddress?amount=1", "bob@", "lnbc1xyz")) {
            assertFailsWith<LwkException.Generic>(bad) { Payment(bad) }
        }
        assertFailsWith<LwkException.Generic> { Bolt11Invoice(tampered) }
        assertFailsWith<LwkException.Generic> { LightningPayment(btcAddress) }
        // A BOLT11 invoice cannot take a BOLT12 amount.
        assertFailsWith<LwkException.Generic> { LightningPayment(invoice).setBolt12InvoiceAmount(1UL) }
        // An offer that states its own amount refuses a direct amount.
        assertFailsWith<LwkException.Generic> { LightningPayment(offerWithAmount).setBolt12InvoiceAmount(1UL) }
        assertFailsWith<LwkException.Generic> { LightningPayment(offerWithAmount).setBolt12InvoiceAmountViaItems(11UL) }

        // Nothing is registered under these names in the stand-in's LNURL / BIP353 directory.
        assertFailsWith<LwkException.Generic> { Payment(lnurl).resolveLnurlInfo() }
        assertFailsWith<LwkException.Generic> { Payment("₿nobody@example.com").resolveBip353() }
        // An invoice is not a BIP353 name.
        assertFailsWith<LwkException.Generic> { Payment(invoice).resolveBip353() }
        // Built by hand with min 1000 and max 10000. Fetching 100 and 5 with it for this LNURL
        // both fail.
        val info = LnUrlPayResponse("https://service.example/cb", 1_000UL, 10_000UL, "[]")
        assertFailsWith<LwkException.Generic> { Payment(lnurl).fetchLnurlInvoice(info, 100UL) }
        assertFailsWith<LwkException.Generic> { Payment(lnurl).fetchLnurlInvoice(info, 5UL) }
    }
}
