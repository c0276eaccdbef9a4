/*
 * Asks the native library whether an invoice pointer is BOLT12, as a function of the call status.
 */
package lwk

import com.sun.jna.Pointer

class InvoiceIsBolt12Call(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer
) : kotlin.jvm.functions.Function1<UniffiRustCallStatusStruct.ByReference,Byte> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Byte {
        // As in the BOLT11 check, the native call runs first and the status check second.
        val returnValue = UniffiLib.uniffi_lwk_fn_method_invoice_is_bolt12(pointer, status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
