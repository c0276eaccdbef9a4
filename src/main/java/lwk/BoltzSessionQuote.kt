/*
 * Asks the native session behind pointer for a quote on sendAmount, lowered from ULong, and
 * returns the non-null result once the call status shows no failure.
 */
package lwk

import com.sun.jna.Pointer

internal class BoltzSessionQuote(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val sendAmount: ULong,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_quote(
            pointer,
            FfiConverterULong.lower(sendAmount),
            status
        )
        // Raises through the error handler if the native call reported a failure
        uniffiCheckCallStatus(errorHandler, status)
        // !! turns a null result into a thrown exception.
        return returnValue!!
    }
}
