/*
 * Runs the native advance method on a stored pointer, with the call-status struct supplied by
 * whoever invokes it.
 */
package lwk

import com.sun.jna.Pointer

/**
 * The status is checked with errorHandler before the untyped native result is handed back.
 */
internal class InvoiceResponseAdvanceCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer): Function1<UniffiRustCallStatusStruct.ByReference, Any?> {override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? = (UniffiLib.uniffi_lwk_fn_method_invoiceresponse_advance(pointer, status)).also { _retval -> uniffiCheckCallStatus(errorHandler, status) }}
