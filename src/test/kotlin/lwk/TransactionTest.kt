/*
 * Checks the transaction and value types: parsing from hex or bytes, reading inputs and outputs,
 * and unblinding a confidential output with the wallet's blinding key. One test sends to a fixed
 * wallet's first address and fetches the transaction through Electrum. It then follows that
 * transaction from round trips to unblinded secrets. The other tests build Txid, OutPoint,
 * blinding factors and explicit outputs from text and bytes, and feed malformed input to each
 * parser.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertTrue

/** Job 7: Transaction, TxIn, TxOut, TxOutSecrets, Txid, OutPoint and blinding factors. */
class TransactionTest {
    private val words = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"

    @Test
    fun readATransactionAndUnblindItsOutput() {
        val env = LwkTestEnv()
        val network = env.network()
        val policy = network.policyAsset()
        val descriptor = Signer(Mnemonic(words), network).wpkhSlip77Descriptor()
        val address = Wollet(network, descriptor, null).address(0U).address()
        val txid = env.sendToAddress(address, 25_000UL, null)
        // Fetched right after sending; no block is mined in this test.
        val tx = ElectrumClient.fromUrl(env.electrumUrl()).getTx(txid)

        // Hex and bytes round-trip to the same transaction.
        val hex = tx.toString()
        // Parsing the hex text gives a transaction with the same txid.
        assertEquals(txid.toString(), Transaction(hex).txid().toString())
        assertEquals(hex, Transaction.fromString(hex).toString())
        // The byte round trip compares content, not array identity.
        assertContentEquals(tx.toBytes(), Transaction.fromBytes(tx.bytes()).toBytes())

        // The payment has a single input, which spends output 0 of its parent.
        val input = tx.inputs().single()
        assertEquals(0U, input.outpoint().vout())
        assertEquals(0xfffffffdU, input.sequence())

        val outputs = tx.outputs()
        // The fee is an explicit output, and its value equals tx.fee for the policy asset.
        val fee = outputs.single { it.isFee() }
        assertEquals(policy, fee.asset())
        assertEquals(fee.value(), tx.fee(policy))
        assertTrue(tx.discountVsize() > 0U)
        // The fee output gives no address.
        assertNull(fee.unconfidentialAddress(network))

        // Found by script, because this output's asset and value are hidden.
        val mine = outputs.single { it.scriptPubkey().toString() == address.scriptPubkey().toString() }
        assertNull(mine.asset())
        assertNull(mine.value())
        assertFalse(mine.isPartiallyBlinded())
        // The descriptor derives the blinding key for this script, and unblind() uses it to open
        // the output.
        val key = assertNotNull(descriptor.deriveBlindingKey(mine.scriptPubkey()))
        val secrets = mine.unblind(key)
        assertEquals(25_000UL, secrets.value())
        assertEquals(policy, secrets.asset())
        assertFalse(secrets.isExplicit())
        // Blinding factors are 32 bytes shown as 64 hex characters; commitments are 33 bytes shown
        // as 66.
        assertEquals(64, secrets.assetBf().length)
        assertEquals(64, secrets.valueBf().length)
        assertEquals(66, secrets.assetCommitment().length)
        assertEquals(66, secrets.valueCommitment().length)
        assertEquals(secrets.assetBf(), AssetBlindingFactor.fromString(secrets.assetBf()).toString())
        // Same script without the blinding key, so this address is not blinded.
        val unconfidential = assertNotNull(mine.unconfidentialAddress(network))
        assertEquals(address.scriptPubkey().toString(), unconfidential.scriptPubkey().toString())
        assertFalse(unconfidential.isBlinded())

        // Another key does not open the output.
        assertFailsWith<LwkException.Generic> { mine.unblind(SecretKey.fromBytes(ByteArray(32) { 7 })) }
        // One spent output per input.
        tx.verifyTxAmtProofs(listOf(TxOut.fromExplicit(Script(""), policy, 1UL)))
        // With no spent outputs given, the single input has nothing to be checked against, and the
        // call throws.
        assertFailsWith<LwkException.Generic> { tx.verifyTxAmtProofs(emptyList()) }
    }

    @Test
    fun valueTypesFromTextAndBytes() {
        // 32 bytes in hex, used here as a txid, a blinding factor and an asset id.
        val hex = "0102030405060708091011121314151617181920212223242526272829303132"
        val txid = Txid(hex)
        assertEquals(hex, txid.toString())
        assertEquals(hex, Txid.fromString(hex).toString())
        // Each pair of hex digits becomes one byte, in order. fromBytes gives back the same text,
        // so bytes and text keep the same order here.
        assertEquals(hex, Txid.fromBytes(ByteArray(32) { hex.substring(2 * it, 2 * it + 2).toInt(16).toByte() }).toString())
        // An outpoint is written as the txid, a colon and the output index.
        val outpoint = OutPoint("$hex:5")
        assertEquals(5U, outpoint.vout())
        assertEquals(hex, outpoint.txid().toString())
        assertEquals("$hex:5", OutPoint.fromParts(txid, 5U).toString())

        val abf = AssetBlindingFactor.fromString(hex)
        assertEquals(hex, AssetBlindingFactor.fromBytes(abf.toBytes()).toString())
        // zero() is 32 zero bytes for both factor types.
        assertContentEquals(ByteArray(32), AssetBlindingFactor.zero().toBytes())
        // Bytes 0 to 31 make a factor whose text parses back to the same factor.
        val vbf = ValueBlindingFactor.fromBytes(ByteArray(32) { it.toByte() })
        assertEquals(vbf.toString(), ValueBlindingFactor.fromString(vbf.toString()).toString())
        assertEquals("00".repeat(32), ValueBlindingFactor.zero().toString())

        // An explicit output, whose asset and value can be read without unblinding.
        val out = TxOut.fromExplicit(Script("0014" + "11".repeat(20)), hex, 42UL)
        assertEquals(hex, out.asset())
        assertEquals(42UL, out.value())
        // This output has a script, so it is not the fee.
        assertFalse(out.isFee())
        // An explicit output has nothing to unblind, so unblind() throws.
        assertFailsWith<LwkException.Generic> { out.unblind(SecretKey.fromBytes(ByteArray(32) { 1 })) }
    }

    @Test
    fun malformedInputIsRefused() {
        // Not hex.
        assertFailsWith<LwkException.Generic> { Transaction("zz") }
        // Hex, but too short to be a whole transaction.
        assertFailsWith<LwkException.Generic> { Transaction("0200000000") }
        assertFailsWith<LwkException.Generic> { Transaction.fromBytes(byteArrayOf(1, 2, 3)) }
        // Two bytes instead of 32.
        assertFailsWith<LwkException.Generic> { Txid("abcd") }
        assertFailsWith<LwkException.Generic> { OutPoint("nocolon") }
        assertFailsWith<LwkException.Generic> { AssetBlindingFactor.fromString("xyz") }
        // 31 bytes, one short of a blinding factor.
        assertFailsWith<LwkException.Generic> { ValueBlindingFactor.fromBytes(ByteArray(31)) }
    }
}
