/*
 * Asks the native library to clone an invoice's pointer, given the invoice and the call status.
 */
package lwk

class InvoiceCloneCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val invoice: Invoice
) : kotlin.jvm.functions.Function1<UniffiRustCallStatusStruct.ByReference,Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // If the invoice's pointer is null, the !! throws before any native call runs.
        val returnValue = UniffiLib.uniffi_lwk_fn_clone_invoice(invoice.pointer!!, status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
