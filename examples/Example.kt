/*
 * Runs one payment end to end against a test environment. It funds the first wallet from the
 * environment, scans it through an Electrum client, then builds, signs, finalizes and broadcasts a
 * payment to the second wallet, and rescans both. The wallets see chain changes only when a
 * fullScan update is applied, so every balance print follows a scan.
 */
package lwk.example

import lwk.ElectrumClient
import lwk.LwkTestEnv
import lwk.Mnemonic
import lwk.Signer
import lwk.TxBuilder
import lwk.Wollet

// Funds a wallet on the regtest environment, syncs it, sends to a second wallet, and prints the
// balances and the txid.
fun main() {
    val env = LwkTestEnv()
    val network = env.network()
    val policyAsset = network.policyAsset()

    val alice = Signer(Mnemonic("abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"), network)
    val bob = Signer(Mnemonic("legal winner thank year wave sausage worth useful legal winner thank yellow"), network)
    val aliceWallet = Wollet(network, alice.wpkhSlip77Descriptor(), null)
    val bobWallet = Wollet(network, bob.wpkhSlip77Descriptor(), null)
    val client = ElectrumClient(env.electrumUrl(), false, false)

    // Fund Alice and sync.
    env.sendToAddress(aliceWallet.address(null).address(), 100_000UL, null)
    // Mines one block so the funding transaction is confirmed before the wallet is scanned.
    env.generate(1U)
    // fullScan can return null, and an update is applied only when one comes back; without
    // applying it, the balance printed below would not reflect the funding.
    client.fullScan(aliceWallet)?.let { aliceWallet.applyUpdate(it) }
    println("alice: ${aliceWallet.balance()[policyAsset]} sat")

    // Alice sends 30,000 sat to Bob.
    val builder = TxBuilder(network)
    builder.addLbtcRecipient(bobWallet.address(null).address(), 30_000UL)
    // finish builds the PSET against Alice's wallet, and her signer signs it; the wallet must then
    // finalize it before it can be broadcast.
    val pset = alice.sign(builder.finish(aliceWallet))
    val txid = client.broadcast(aliceWallet.finalize(pset))
    env.generate(1U)
    println("txid: $txid")

    client.fullScan(aliceWallet)?.let { aliceWallet.applyUpdate(it) }
    client.fullScan(bobWallet)?.let { bobWallet.applyUpdate(it) }
    // Alice should now show 100,000 minus 30,000 minus the fee, and Bob 30,000; a missing policy
    // asset in a balance map prints as null.
    println("alice: ${aliceWallet.balance()[policyAsset]} sat, bob: ${bobWallet.balance()[policyAsset]} sat")
}
