/*
 * Passes the string data, lowered with FfiConverterString, to the native restore_invoice method on
 * the session behind pointer and returns its non-null result.
 */
package lwk

import com.sun.jna.Pointer

internal class BoltzSessionRestoreInvoice(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val data: String,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_restore_invoice(
            pointer,
            FfiConverterString.lower(data),
            status
        )
        // Raises through the error handler if the native call reported a failure
        uniffiCheckCallStatus(errorHandler, status)
        // !! makes a null native result throw instead of being returned.
        return returnValue!!
    }
}
