/*
 * Frees the native invoice behind a pointer and then checks the call status, returning nothing.
 */
package lwk

import com.sun.jna.Pointer

class InvoiceFreeCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer
) : kotlin.jvm.functions.Function1<UniffiRustCallStatusStruct.ByReference,Unit> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.uniffi_lwk_fn_free_invoice(pointer, status)
        // The check reads the status that the free call just filled in.
        uniffiCheckCallStatus(errorHandler, status)
    }
}
