/*
 * Checks asset issuance, reissuance and burning on LwkTestEnv. Party bundles one wallet's network,
 * signer, Wollet and Electrum client. Each scenario funds a party, builds a Pset with TxBuilder,
 * inspects its issuance through psetDetails, and then calls send to sign, broadcast, mine and
 * rescan. Balances are only checked after that. Funding must be mined and synced before finish is
 * called, because the fee and the issuance inputs come from the wallet's L-BTC.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNotEquals
import kotlin.test.assertTrue

/** Job 5: issue an asset with its token, reissue with the token, burn; Contract and Issuance. */
class AssetsTest {
    private val words = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"
    private val otherWords = "legal winner thank year wave sausage worth useful legal winner thank yellow"
    /**
     * Passed to every valid Contract here; a two-byte hex key such as "02ab" is rejected further
     * down.
     */
    private val pubkey = "02" + "11".repeat(32)

    /**
     * The Wollet learns of funds only through sync, so every scenario mines a block and syncs
     * before it builds a transaction or reads a balance.
     */
    private class Party(val env: LwkTestEnv, words: String) {
        val network = env.network()
        val signer = Signer(Mnemonic(words), network)
        val wollet = Wollet(network, signer.wpkhSlip77Descriptor(), null)
        val client = ElectrumClient(env.electrumUrl(), false, false)

        fun sync() {
            // fullScan can return null when nothing changed (CustomStoreTest asserts this), so an
            // update is applied only when one comes back.
            client.fullScan(wollet)?.let { wollet.applyUpdate(it) }
        }

        /** Signs, finalizes, broadcasts, mines and rescans. */
        fun send(pset: Pset, vararg others: Party) {
            // Signing alone leaves a Pset; finalize turns the signed Pset into the transaction
            // that is broadcast. SendTest shows that finalize throws on an unsigned one.
            client.broadcast(wollet.finalize(signer.sign(pset)))
            env.generate(1U)
            sync()
            // Parties passed as others rescan after the block too, so a recipient such as b sees
            // incoming outputs; an unlisted party keeps its old view.
            others.forEach { it.sync() }
        }

        // An asset missing from the balance map reads as 0 instead of null, so spent or never-held
        // assets compare equal to 0UL.
        fun balance(asset: String): ULong = wollet.balance()[asset] ?: 0UL
    }

    @Test
    fun issueReissueAndBurn() {
        val env = LwkTestEnv()
        val a = Party(env, words)
        env.sendToAddress(a.wollet.address(null).address(), 1_000_000UL, null)
        env.generate(1U)
        a.sync()

        val contract = Contract("example.com", pubkey, "Test Coin", 2U, "TEST", 0U)
        // The JSON text form is checked by substring, so field order and the other fields do not
        // matter; the full text is shown on failure.
        assertTrue(contract.toString().contains("\"ticker\":\"TEST\""), contract.toString())

        val issue = TxBuilder(a.network)
        // Asks for 10000 units of the asset and 1 reissuance token. The null destinations keep
        // both outputs in a's wallet, as the balances after send confirm.
        issue.issueAsset(10_000UL, null, 1UL, null, contract)
        val pset = issue.finish(a.wollet)
        // Only the issuing input reports a non-null issuance, so single with this filter both
        // finds it and asserts there is exactly one.
        val issuance = a.wollet.psetDetails(pset).inputsIssuances().single { !it.isNull() }
        assertTrue(issuance.isIssuance())
        assertFalse(issuance.isReissuance())
        // Not confidential, so assetSatoshi and tokenSatoshi read back the plain 10000 and 1.
        assertFalse(issuance.isConfidential())
        assertEquals(10_000UL, issuance.assetSatoshi())
        assertEquals(1UL, issuance.tokenSatoshi())
        val asset = issuance.asset()!!
        val token = issuance.token()!!
        assertNotEquals(asset, token)
        val input = pset.inputs().single { it.issuance() != null }
        assertEquals(asset, input.issuanceAsset())
        // issuanceIds lists the asset id first and then the token id, and the first one equals
        // issuanceAsset.
        assertEquals(listOf(asset, token), input.issuanceIds())
        // The issuance is tied to the outpoint its input spends; both txids are compared through
        // toString.
        assertEquals(input.previousTxid().toString(), issuance.prevTxid().toString())
        assertEquals(input.previousVout(), issuance.prevVout())
        a.send(pset)
        assertEquals(10_000UL, a.balance(asset))
        assertEquals(1UL, a.balance(token))

        // Reissue with the token: the token is spent and comes back.
        val reissue = TxBuilder(a.network)
        // Asks for 5000 more units. The trailing transaction argument stays null because a's own
        // wallet holds the token.
        reissue.reissueAsset(asset, 5_000UL, null, null)
        val rpset = reissue.finish(a.wollet)
        val re = a.wollet.psetDetails(rpset).inputsIssuances().single { !it.isNull() }
        assertTrue(re.isReissuance())
        assertEquals(asset, re.asset())
        assertEquals(5_000UL, re.assetSatoshi())
        a.send(rpset)
        // 10000 issued + 5000 reissued = 15000. The token is spent and re-created, so its balance
        // stays 1.
        assertEquals(15_000UL, a.balance(asset))
        assertEquals(1UL, a.balance(token))

        // Burn part of it.
        val burn = TxBuilder(a.network)
        // Burns 2000 of the 15000, which leaves 13000.
        burn.addBurn(2_000UL, asset)
        a.send(burn.finish(a.wollet))
        assertEquals(13_000UL, a.balance(asset))
    }

    @Test
    fun issuanceRequestSplitsOutputs() {
        val env = LwkTestEnv()
        val a = Party(env, words)
        val b = Party(env, otherWords)
        env.sendToAddress(a.wollet.address(null).address(), 500_000UL, null)
        env.generate(1U)
        a.sync()

        // 100 units and no tokens. 60 go to b's address, and the other 40 end up with a, as the
        // balance checks show.
        val request = IssuanceRequest(100UL, 0UL)
        request.addAssetOutput(60UL, b.wollet.address(null).address())
        request.contract(Contract("example.com", pubkey, "Split", 0U, "SPLT", 0U))
        val builder = TxBuilder(a.network)
        builder.addIssuance(request)
        val pset = builder.finish(a.wollet)
        val asset = a.wollet.psetDetails(pset).inputsIssuances().single { it.isIssuance() }.asset()!!
        // b is passed so it rescans after the block and can see its 60 units.
        a.send(pset, b)
        assertEquals(40UL, a.balance(asset))
        assertEquals(60UL, b.balance(asset))
    }

    @Test
    fun contractRulesAndReissuanceWithoutToken() {
        // Each Contract rule is violated alone while the other fields stay valid: precision 9, a
        // two-letter ticker, a domain with a space, and a short pubkey each throw Generic.
        assertFailsWith<LwkException.Generic> { Contract("example.com", pubkey, "Coin", 9U, "TEST", 0U) }
        assertFailsWith<LwkException.Generic> { Contract("example.com", pubkey, "Coin", 2U, "AB", 0U) }
        assertFailsWith<LwkException.Generic> { Contract("not a domain", pubkey, "Coin", 2U, "TEST", 0U) }
        assertFailsWith<LwkException.Generic> { Contract("example.com", "02ab", "Coin", 2U, "TEST", 0U) }

        val env = LwkTestEnv()
        val a = Party(env, words)
        val b = Party(env, otherWords)
        env.sendToAddress(a.wollet.address(null).address(), 500_000UL, null)
        // Both wallets are funded so that b can pay the fee for its own reissuance attempt.
        env.sendToAddress(b.wollet.address(null).address(), 500_000UL, null)
        env.generate(1U)
        a.sync()
        b.sync()
        // a issues and sends the asset (not the token) to b; b cannot reissue.
        val issue = TxBuilder(a.network)
        // The asset goes to b's address while the token, with a null destination, stays with a. No
        // contract is attached.
        issue.issueAsset(1_000UL, b.wollet.address(null).address(), 1UL, null, null)
        val pset = issue.finish(a.wollet)
        val asset = a.wollet.psetDetails(pset).inputsIssuances().single { it.isIssuance() }.asset()!!
        a.send(pset, b)
        assertEquals(1_000UL, b.balance(asset))
        val reissue = TxBuilder(b.network)
        // b passes a transaction fetched through a's client. b still lacks the token, so finish
        // must fail.
        reissue.reissueAsset(asset, 10UL, null, a.client.getTx(b.wollet.transactions().first().txid()))
        val e = assertFailsWith<LwkException.Generic> { reissue.finish(b.wollet) }
        // The failure message has to mention the token, and it is shown when the check fails.
        assertTrue(e.msg.contains("token"), e.msg)
    }
}
