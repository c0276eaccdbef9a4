/*
 * Builds Script values from hex, assembly text and an OP_RETURN payload, and checks that each form
 * converts back to the same bytes. Malformed hex raises Generic.
 */
package lwk

import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class ScriptTest {
    @Test
    fun scriptFromHexAsmAndBytes() {
        // 3 prefix bytes (76 a9 14) + 20 hashed bytes + 2 suffix bytes (88 ac) = the 25 bytes
        // asserted below.
        val hex = "76a914" + "11".repeat(20) + "88ac"
        val script = Script(hex)
        assertEquals(hex, script.toString())
        assertEquals("OP_DUP OP_HASH160 OP_PUSHBYTES_20 ${"11".repeat(20)} OP_EQUALVERIFY OP_CHECKSIG", script.toAsm())
        // The assembly text parses back to the same hex.
        assertEquals(script.toString(), Script.fromString(script.toAsm()).toString())
        assertContentEquals(script.bytes(), script.toBytes())
        assertEquals(25, script.bytes().size)
        assertFalse(script.isProvablyUnspendable())
        assertEquals(0, Script.empty().bytes().size)

        val opReturn = Script.newOpReturn(byteArrayOf(1, 2, 3))
        // 6a is OP_RETURN, 03 pushes three bytes, then 010203; such a script is provably
        // unspendable.
        assertEquals("6a03010203", opReturn.toString())
        assertTrue(opReturn.isProvablyUnspendable())
    }

    @Test
    fun badHexIsGenericError() {
        assertFailsWith<LwkException.Generic> { Script("zz") }
        // Odd-length hex fails, just as non-hex characters do.
        assertFailsWith<LwkException.Generic> { Script("abc") }
    }
}
