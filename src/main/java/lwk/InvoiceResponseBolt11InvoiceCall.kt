/*
 * Calls the native bolt11_invoice method for the invoice response behind a stored pointer, then
 * checks the call status.
 */
package lwk

import com.sun.jna.Pointer

/**
 * The native return value passes through unchanged as Any?; the status check runs before it
 * returns.
 */
internal class InvoiceResponseBolt11InvoiceCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer): Function1<UniffiRustCallStatusStruct.ByReference, Any?> {override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? = (UniffiLib.uniffi_lwk_fn_method_invoiceresponse_bolt11_invoice(pointer, status)).also { _retval -> uniffiCheckCallStatus(errorHandler, status) }}
