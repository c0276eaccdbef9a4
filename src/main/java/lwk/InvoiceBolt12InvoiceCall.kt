/*
 * Wraps the native bolt12_invoice method on an invoice pointer as a function that takes the call
 * status.
 */
package lwk

import com.sun.jna.Pointer

class InvoiceBolt12InvoiceCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer
) : kotlin.jvm.functions.Function1<UniffiRustCallStatusStruct.ByReference,Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // The stored pointer is passed unchanged, and nothing in this class frees it.
        val returnValue = UniffiLib.uniffi_lwk_fn_method_invoice_bolt12_invoice(pointer, status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
