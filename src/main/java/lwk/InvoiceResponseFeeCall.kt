/*
 * Calls the native fee method for the stored invoice-response pointer, filling the caller's status
 * struct.
 */
package lwk

import com.sun.jna.Pointer

/**
 * The untyped native result is returned only after errorHandler has examined the status.
 */
internal class InvoiceResponseFeeCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer): Function1<UniffiRustCallStatusStruct.ByReference, Any?> {override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? = (UniffiLib.uniffi_lwk_fn_method_invoiceresponse_fee(pointer, status)).also { _retval -> uniffiCheckCallStatus(errorHandler, status) }}
