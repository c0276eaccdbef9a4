/*
 * Same shape as the send quote but for receiveAmount: the ULong is lowered, the native
 * quote_receive method runs on the session behind pointer, and the status is checked before
 * returning.
 */
package lwk

import com.sun.jna.Pointer

internal class BoltzSessionQuoteReceive(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val receiveAmount: ULong,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_quote_receive(
            pointer,
            FfiConverterULong.lower(receiveAmount),
            status
        )
        // Raises through the error handler if the native call reported a failure
        uniffiCheckCallStatus(errorHandler, status)
        // A null result throws through !! here.
        return returnValue!!
    }
}
