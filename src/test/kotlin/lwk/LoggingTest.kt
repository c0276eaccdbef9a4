/*
 * Registers a Kotlin Logging through LoggingLink and logs in with Amp0Connected. An INFO line
 * naming the signer's fingerprint must arrive. After link.destroy, a second login must add no
 * further lines with that fingerprint.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

// Job 13: a Logging written in Kotlin receives the stand-in's log lines while its LoggingLink lives.
class LoggingTest {
    class Lines : Logging {
        /**
         * The list is synchronized, so appends and the test's counting do not interleave.
         */
        val lines = java.util.Collections.synchronizedList(mutableListOf<String>())
        override fun log(level: String, message: String) {
            lines.add("$level $message")
        }
    }

    @Test
    fun loggingLinkReceivesLogLines() {
        val network = Network.regtestDefault()
        val signer = Signer(Mnemonic.fromEntropy(ByteArray(16) { 30 }), network)
        val logs = Lines()
        val link = LoggingLink(logs)
        val connected = Amp0Connected(network, signer.amp0SignerData())
        connected.login(signer.amp0SignChallenge(connected.getChallenge()))
        // Counts only lines that mention this wallet's fingerprint, so unrelated log output cannot
        // affect the comparison.
        val mine = { logs.lines.count { it.contains(signer.fingerprint()) } }
        assertTrue(logs.lines.any { it.startsWith("INFO ") && it.contains("login of wallet ${signer.fingerprint()}") })
        link.destroy()
        // The count is taken after destroy; the next login must leave it unchanged.
        val before = mine()
        connected.login(signer.amp0SignChallenge(connected.getChallenge()))
        assertEquals(before, mine())
    }
}
