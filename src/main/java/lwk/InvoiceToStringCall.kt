/*
 * Calls the native display method on an invoice pointer, which gives its text form as a
 * RustBuffer.
 */
package lwk

import com.sun.jna.Pointer

class InvoiceToStringCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer
) : kotlin.jvm.functions.Function1<UniffiRustCallStatusStruct.ByReference,RustBuffer.ByValue> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): RustBuffer.ByValue {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_invoice_uniffi_trait_display(pointer, status)
        uniffiCheckCallStatus(errorHandler, status)
        // The buffer is returned unconverted, so reading it into a String is up to the caller.
        return returnValue
    }
}
