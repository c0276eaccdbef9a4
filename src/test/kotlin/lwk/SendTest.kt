/*
 * Walks the send path: TxBuilder builds a Pset, psetDetails reports fee, balances, recipients and
 * signatures, Signer.sign adds signatures, Wollet.finalize makes the transaction, and the client
 * broadcasts it. Scenarios cover a plain send, explicit outputs with OP_RETURN and a fixed input
 * order, draining, manual and external utxos signed by two wallets, a 2-of-2 multisig, a nested
 * segwit recipient, and rejected input. Each one mines a block and syncs before it reads balances.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

/** Job 4: TxBuilder → Pset → PsetDetails → Signer.sign → Wollet.finalize → broadcast. */
class SendTest {
    private val mnemonicA = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"
    private val mnemonicB = "legal winner thank year wave sausage worth useful legal winner thank yellow"

    private class Party(env: LwkTestEnv, words: String) {
        val network = env.network()
        val signer = Signer(Mnemonic(words), network)
        val wollet = Wollet(network, signer.wpkhSlip77Descriptor(), null)
        val client = ElectrumClient(env.electrumUrl(), false, false)

        fun sync() {
            client.fullScan(wollet)?.let { wollet.applyUpdate(it) }
        }

        /**
         * The L-BTC balance, with a missing entry read as 0.
         */
        fun lbtc(): ULong = wollet.balance()[network.policyAsset()] ?: 0UL
    }

    @Test
    fun sendToAnotherWallet() {
        val env = LwkTestEnv()
        val a = Party(env, mnemonicA)
        val b = Party(env, mnemonicB)
        env.sendToAddress(a.wollet.address(null).address(), 1_000_000UL, null)
        env.generate(1U)
        a.sync()
        assertEquals(1_000_000UL, a.lbtc())

        val builder = TxBuilder(a.network)
        builder.addLbtcRecipient(b.wollet.address(null).address(), 300_000UL)
        builder.feeRate(100f)
        val pset = builder.finish(a.wollet)

        val details = a.wollet.psetDetails(pset)
        val fee = details.balance().fee()
        assertTrue(fee > 0UL)
        // The wallet's net L-BTC change is negative: −(300000 + fee), because the change comes
        // back.
        assertEquals(-(300_000L + fee.toLong()), details.balance().balances()[a.network.policyAsset()])
        val recipient = details.balance().recipients().single()
        assertEquals(300_000UL, recipient.value())
        assertEquals(b.wollet.address(null).address().toString(), recipient.address().toString())
        // Before signing, a's fingerprint is listed as missing, and no signature entry has a
        // signature yet.
        assertEquals(listOf(a.signer.fingerprint()), details.fingerprintsMissing())
        assertTrue(details.signatures().all { it.hasSignature().isEmpty() && it.missingSignature().isNotEmpty() })

        // Not signed yet: the wallet cannot finalize.
        assertFailsWith<LwkException.Generic> { a.wollet.finalize(pset) }

        val signed = a.signer.sign(pset)
        // After signing, the same fingerprint moves to fingerprintsHas.
        assertEquals(listOf(a.signer.fingerprint()), a.wollet.psetDetails(signed).fingerprintsHas())
        // The text form round-trips.
        assertEquals(signed.toString(), Pset(signed.toString()).toString())

        val tx = a.wollet.finalize(signed)
        // The fee in the final transaction equals the one psetDetails predicted.
        assertEquals(fee, tx.fee(a.network.policyAsset()))
        a.client.broadcast(tx)
        env.generate(1U)
        a.sync()
        b.sync()
        assertEquals(300_000UL, b.lbtc())
        // 1000000 − 300000 − fee.
        assertEquals(1_000_000UL - 300_000UL - fee, a.lbtc())
    }

    @Test
    fun drainExplicitOpReturnAndInputOrder() {
        val env = LwkTestEnv()
        val a = Party(env, mnemonicA)
        val b = Party(env, mnemonicB)
        env.sendToAddress(a.wollet.address(0U).address(), 40_000UL, null)
        env.sendToAddress(a.wollet.address(1U).address(), 60_000UL, null)
        env.generate(1U)
        a.sync()

        // Explicit recipient and OP_RETURN, inputs in the order asked.
        val utxos = a.wollet.utxos().map { it.outpoint() }
        // Derived from vout and a txid hash, then reversed. The check below shows finish keeps
        // this requested order.
        val order = utxos.sortedBy { it.vout().toLong() + it.txid().toString().hashCode() }.reversed()
        val builder = TxBuilder(a.network)
        builder.addExplicitRecipient(b.wollet.address(0U).address(), 70_000UL, a.network.policyAsset())
        builder.addOpReturn("hello".toByteArray())
        builder.setInputsOrder(order)
        val pset = builder.finish(a.wollet)
        // Inputs are compared as txid:vout strings against the requested order.
        assertEquals(order.map { it.toString() }, pset.inputs().map { "${it.previousTxid()}:${it.previousVout()}" })
        val outs = pset.outputs()
        // Output 1 is the OP_RETURN: 6a, a 5-byte push, then the bytes of "hello".
        assertEquals("6a0568656c6c6f", outs[1].scriptPubkey().toString())
        // The explicit output has no blinder index, and its value is readable in the final
        // transaction.
        assertEquals(null, outs[0].blinderIndex()) // explicit
        val tx = a.wollet.finalize(a.signer.sign(pset))
        assertEquals(70_000UL, tx.outputs()[0].value())

        // Drain everything that is left to b.
        a.client.broadcast(tx)
        env.generate(1U)
        a.sync()
        // What a keeps after the first send; all of it goes to b below.
        val left = a.lbtc()
        val drain = TxBuilder(a.network)
        drain.drainLbtcWallet()
        drain.drainLbtcTo(b.wollet.address(2U).address())
        val dpset = drain.finish(a.wollet)
        val dfee = a.wollet.psetDetails(dpset).balance().fee()
        a.client.broadcast(a.wollet.finalize(a.signer.sign(dpset)))
        env.generate(1U)
        a.sync()
        b.sync()
        assertEquals(0UL, a.lbtc())
        // b holds the 70000 from before plus the drained amount minus its fee.
        assertEquals(70_000UL + left - dfee, b.lbtc())
    }

    @Test
    fun externalUtxosAndManualSelection() {
        val env = LwkTestEnv()
        val a = Party(env, mnemonicA)
        val b = Party(env, mnemonicB)
        env.sendToAddress(a.wollet.address(0U).address(), 50_000UL, null)
        env.sendToAddress(a.wollet.address(1U).address(), 80_000UL, null)
        env.sendToAddress(b.wollet.address(0U).address(), 30_000UL, null)
        env.generate(1U)
        a.sync()
        b.sync()

        // Only the 50000 utxo of a, plus b's 30000 utxo spent with b's help.
        val small = a.wollet.utxos().single { it.unblinded().value() == 50_000UL }
        val bUtxo = b.wollet.utxos().single()
        val bTx = b.client.getTx(bUtxo.outpoint().txid())
        // b's utxo with its transaction and unblinded data. maxWeightToSatisfy lets the fee
        // estimate account for b's signature.
        val external = ExternalUtxo(bUtxo.outpoint().vout(), bTx, bUtxo.unblinded(), b.wollet.maxWeightToSatisfy(), true)
        val builder = TxBuilder(a.network)
        builder.setWalletUtxos(listOf(small.outpoint()))
        builder.addExternalUtxos(listOf(external))
        builder.addLbtcRecipient(b.wollet.address(3U).address(), 70_000UL)
        val pset = builder.finish(a.wollet)
        // 50000 + 30000 = 80000 covers the 70000 plus fee, in exactly two inputs.
        assertEquals(2, pset.inputs().size)
        val fee = a.wollet.psetDetails(pset).balance().fee()

        // a's change can be spent before broadcast.
        val change = a.wollet.extractWalletUtxos(pset)
        // One output of the unbroadcast Pset is a's change, so it can be spent before broadcast.
        assertEquals(1, change.size)

        // a alone cannot finalize b's input; with b's signature it can.
        assertFailsWith<LwkException.Generic> { a.wollet.finalize(a.signer.sign(pset)) }
        // b adds its wallet details and signs, then a signs the same Pset, so finalize has
        // signatures for both inputs.
        val both = a.signer.sign(b.signer.sign(b.wollet.addDetails(pset)))
        a.client.broadcast(a.wollet.finalize(both))
        env.generate(1U)
        a.sync()
        b.sync()
        // a keeps its untouched 80000 plus the change of 50000 + 30000 − 70000 − fee.
        assertEquals(80_000UL + 50_000UL + 30_000UL - 70_000UL - fee, a.lbtc())
        // b spent its own 30000, so only the 70000 received remains.
        assertEquals(70_000UL, b.lbtc())
    }

    @Test
    fun multisigNeedsBothSignatures() {
        val env = LwkTestEnv()
        val network = env.network()
        val s1 = Signer(Mnemonic(mnemonicA), network)
        val s2 = Signer(Mnemonic(mnemonicB), network)
        val k1 = s1.keyoriginXpub(Bip.newBip87())
        val k2 = s2.keyoriginXpub(Bip.newBip87())
        // 2-of-2 wsh multisig over both BIP87 xpubs with a fixed slip77 blinding key. <0;1> gives
        // receive and change branches.
        val desc = WolletDescriptor("ct(slip77(${"ab".repeat(32)}),elwsh(multi(2,$k1/<0;1>/*,$k2/<0;1>/*)))")
        val w = Wollet(network, desc, null)
        val client = ElectrumClient(env.electrumUrl(), false, false)
        env.sendToAddress(w.address(null).address(), 100_000UL, null)
        env.generate(1U)
        client.fullScan(w)?.let { w.applyUpdate(it) }

        val builder = TxBuilder(network)
        builder.addLbtcRecipient(env.getNewAddress(), 10_000UL)
        val pset = builder.finish(w)
        assertEquals(setOf(s1.fingerprint(), s2.fingerprint()), w.psetDetails(pset).fingerprintsMissing().toSet())
        val one = s1.sign(pset)
        val d1 = w.psetDetails(one)
        assertEquals(listOf(s1.fingerprint()), d1.fingerprintsHas())
        assertEquals(listOf(s2.fingerprint()), d1.fingerprintsMissing())
        // The single input holds one signature after s1 signs, which is not enough to finalize.
        assertEquals(1, d1.signatures().single().hasSignature().size)
        assertFailsWith<LwkException.Generic> { w.finalize(one) }
        // Signatures made apart combine.
        val both = one.combine(s2.sign(pset))
        val tx = w.finalize(both)
        client.broadcast(tx)
        env.generate(1U)
        client.fullScan(w)?.let { w.applyUpdate(it) }
        val fee = tx.fee(network.policyAsset())
        // 100000 − 10000 − fee.
        assertEquals(90_000UL - fee, w.balance()[network.policyAsset()])
    }

    @Test
    fun recipientOfNestedSegwitAddress() {
        val env = LwkTestEnv()
        val a = Party(env, mnemonicA)
        env.sendToAddress(a.wollet.address(null).address(), 100_000UL, null)
        env.generate(1U)
        a.sync()
        // Builds a nested segwit (SH_WPKH) descriptor from b's phrase, only to get a recipient
        // address.
        val b = Signer(Mnemonic(mnemonicB), a.network).singlesigDesc(Singlesig.SH_WPKH, DescriptorBlindingKey.SLIP77)
        val sh = Wollet(a.network, b, null).address(null).address()
        val builder = TxBuilder(a.network)
        builder.addLbtcRecipient(sh, 10_000UL)
        val recipient = a.wollet.psetDetails(builder.finish(a.wollet)).balance().recipients().single()
        // The recipient's address round-trips through psetDetails as the same string.
        assertEquals(sh.toString(), recipient.address()?.toString())
    }

    @Test
    fun insufficientFundsAndBadInputs() {
        val env = LwkTestEnv()
        val a = Party(env, mnemonicA)
        val b = Party(env, mnemonicB)
        env.sendToAddress(a.wollet.address(null).address(), 10_000UL, null)
        env.generate(1U)
        a.sync()

        val builder = TxBuilder(a.network)
        builder.addLbtcRecipient(b.wollet.address(null).address(), 10_000UL)
        val e = assertFailsWith<LwkException.Generic> { builder.finish(a.wollet) }
        // A wallet holding 10000 cannot send 10000 and also pay the fee.
        assertTrue(e.msg.startsWith("InsufficientFunds"), e.msg)

        // A zero amount is refused at add time, before finish.
        assertFailsWith<LwkException.Generic> { TxBuilder(a.network).addLbtcRecipient(b.wollet.address(null).address(), 0UL) }
        // "zz" is not a valid asset id.
        assertFailsWith<LwkException.Generic> { TxBuilder(a.network).addRecipient(b.wollet.address(null).address(), 5UL, "zz") }
        assertFailsWith<LwkException.Generic> { Pset("not a pset") }
    }
}
