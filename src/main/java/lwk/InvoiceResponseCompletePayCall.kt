/*
 * Runs the native complete_pay method on the stored invoice-response pointer, with the caller's
 * status struct passed along.
 */
package lwk

import com.sun.jna.Pointer

/**
 * uniffiCheckCallStatus inspects the status with errorHandler before the raw result goes back as
 * Any?.
 */
internal class InvoiceResponseCompletePayCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer): Function1<UniffiRustCallStatusStruct.ByReference, Any?> {override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? = (UniffiLib.uniffi_lwk_fn_method_invoiceresponse_complete_pay(pointer, status)).also { _retval -> uniffiCheckCallStatus(errorHandler, status) }}
