/*
 * Runs a LiquiDEX swap between two wallets. The maker builds and signs a Pset that offers one
 * asset utxo for a fixed L-BTC amount, then turns it into a text proposal. The taker parses the
 * proposal, validates it against the transaction that created the offered utxo, and completes it
 * with its own inputs. The second test checks that a proposal is refused when unsigned, when
 * malformed, or when validated against an unrelated transaction.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

/** Job 6: LiquiDEX maker/taker swap. */
class LiquidexTest {
    /**
     * This Party has no send helper; only the taker broadcasts, and it does so directly.
     */
    private class Party(val env: LwkTestEnv, words: String) {
        val network = env.network()
        val signer = Signer(Mnemonic(words), network)
        val wollet = Wollet(network, signer.wpkhSlip77Descriptor(), null)
        val client = ElectrumClient(env.electrumUrl(), false, false)

        fun sync() {
            client.fullScan(wollet)?.let { wollet.applyUpdate(it) }
        }

        fun balance(asset: String): ULong = wollet.balance()[asset] ?: 0UL
    }

    @Test
    fun makeAndTakeSwapsTheAmounts() {
        val env = LwkTestEnv()
        val maker = Party(env, "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about")
        val taker = Party(env, "legal winner thank year wave sausage worth useful legal winner thank yellow")
        val lbtc = maker.network.policyAsset()
        // The environment issues 1000 units of a new asset, and all of them are sent to the maker.
        val asset = env.issueAsset(1_000UL)
        env.sendToAddress(maker.wollet.address(null).address(), 1_000UL, asset)
        env.sendToAddress(taker.wollet.address(null).address(), 200_000UL, null)
        env.generate(1U)
        maker.sync()
        taker.sync()

        // Maker offers its 1000 units of the asset for 50000 L-BTC.
        val utxo = maker.wollet.utxos().single { it.unblinded().asset() == asset }
        val make = TxBuilder(maker.network)
        // Offers that utxo in exchange for 50000 L-BTC paid to the maker's own address.
        make.liquidexMake(utxo.outpoint(), maker.wollet.address(null).address(), 50_000UL, lbtc)
        val offer = maker.signer.sign(make.finish(maker.wollet))
        // The maker's signature uses a non-default sighash, which leaves room for the taker to add
        // inputs and outputs.
        assertTrue(maker.wollet.psetDetails(offer).hasNonDefaultSighash())
        val text = UnvalidatedLiquidexProposal.fromPset(offer).toString()

        // Taker parses it, checks it against the transaction it spends, and takes it.
        val proposal = UnvalidatedLiquidexProposal(text)
        // neededTx names the transaction the offered input comes from. validate needs it to check
        // the input's asset and amount.
        val previous = taker.client.getTx(proposal.neededTx())
        val validated = proposal.validate(previous)
        assertEquals(asset, validated.input().asset())
        assertEquals(1_000UL, validated.input().amount())
        assertEquals(lbtc, validated.output().asset())
        assertEquals(50_000UL, validated.output().amount())

        val take = TxBuilder(taker.network)
        take.liquidexTake(listOf(validated))
        val pset = take.finish(taker.wollet)
        // The fee is read before broadcast; only the taker's L-BTC pays it.
        val fee = taker.wollet.psetDetails(pset).balance().fee()
        taker.client.broadcast(taker.wollet.finalize(taker.signer.sign(pset)))
        env.generate(1U)
        maker.sync()
        taker.sync()

        assertEquals(0UL, maker.balance(asset))
        assertEquals(50_000UL, maker.balance(lbtc))
        assertEquals(1_000UL, taker.balance(asset))
        // 200000 − 50000 − fee. The maker's exact 50000 shows that it pays no fee.
        assertEquals(200_000UL - 50_000UL - fee, taker.balance(lbtc))
    }

    @Test
    fun proposalChecks() {
        val env = LwkTestEnv()
        val maker = Party(env, "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about")
        env.sendToAddress(maker.wollet.address(null).address(), 10_000UL, null)
        env.generate(1U)
        maker.sync()
        // Funded once, so the maker has a single utxo.
        val utxo = maker.wollet.utxos().single()
        val make = TxBuilder(maker.network)
        // Offers the whole L-BTC utxo for 5 units of a freshly issued asset.
        make.liquidexMake(utxo.outpoint(), maker.wollet.address(null).address(), 5UL, env.issueAsset(10UL))
        val unsigned = make.finish(maker.wollet)
        // Not signed by the maker: not a proposal.
        assertFailsWith<LwkException.Generic> { UnvalidatedLiquidexProposal.fromPset(unsigned) }
        // JSON carrying only a version is not a complete proposal.
        assertFailsWith<LwkException.Generic> { UnvalidatedLiquidexProposal("{\"version\":1}") }
        // Validated against another transaction: refused.
        val proposal = UnvalidatedLiquidexProposal.fromPset(maker.signer.sign(unsigned))
        val other = maker.client.getTx(maker.wollet.transactions().first().txid())
        val unrelated = env.sendToAddress(maker.wollet.address(5U).address(), 1UL, null)
        assertFailsWith<LwkException.Generic> { proposal.validate(maker.client.getTx(unrelated)) }
        // other is the transaction the offered utxo spends, so validating against it succeeds and
        // yields the asked 5 units.
        assertEquals(utxo.outpoint().txid().toString(), other.txid().toString())
        assertEquals(5UL, proposal.validate(other).output().amount())
    }
}
