/*
 * Invokes the native boltz_fee method on the stored invoice-response pointer, filling the caller's
 * status struct.
 */
package lwk

import com.sun.jna.Pointer

/**
 * The also block runs uniffiCheckCallStatus first, so the untyped result returns only after that
 * check.
 */
internal class InvoiceResponseBoltzFeeCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer): Function1<UniffiRustCallStatusStruct.ByReference, Any?> {override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? = (UniffiLib.uniffi_lwk_fn_method_invoiceresponse_boltz_fee(pointer, status)).also { _retval -> uniffiCheckCallStatus(errorHandler, status) }}
