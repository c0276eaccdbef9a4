/*
 * Wraps the native amount_sats method on an invoice pointer as a function that takes the call
 * status.
 */
package lwk

import com.sun.jna.Pointer

class InvoiceAmountSatsCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer
) : kotlin.jvm.functions.Function1<UniffiRustCallStatusStruct.ByReference,Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_invoice_amount_sats(pointer, status)
        // The status is checked only after the native call has filled it.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
