/*
 * Runs the native serialize method for the stored invoice-response pointer, with the caller's
 * status struct.
 */
package lwk

import com.sun.jna.Pointer

/**
 * The status is checked with errorHandler before the raw native result is returned as Any?.
 */
internal class InvoiceResponseSerializeCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer): Function1<UniffiRustCallStatusStruct.ByReference, Any?> {override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? = (UniffiLib.uniffi_lwk_fn_method_invoiceresponse_serialize(pointer, status)).also { _retval -> uniffiCheckCallStatus(errorHandler, status) }}
