/*
 * Calls the native swap_id method on the stored invoice-response pointer and then checks the call
 * status.
 */
package lwk

import com.sun.jna.Pointer

/**
 * The also block checks the status first, so the untyped result reaches the caller only
 * afterwards.
 */
internal class InvoiceResponseSwapIdCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer): Function1<UniffiRustCallStatusStruct.ByReference, Any?> {override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? = (UniffiLib.uniffi_lwk_fn_method_invoiceresponse_swap_id(pointer, status)).also { _retval -> uniffiCheckCallStatus(errorHandler, status) }}
