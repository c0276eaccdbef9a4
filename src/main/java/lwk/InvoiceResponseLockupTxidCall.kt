/*
 * Invokes the native lockup_txid method on the stored invoice-response pointer and checks the call
 * status.
 */
package lwk

import com.sun.jna.Pointer

/**
 * The native value comes back unchanged as Any?, after uniffiCheckCallStatus has run on the
 * status.
 */
internal class InvoiceResponseLockupTxidCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer): Function1<UniffiRustCallStatusStruct.ByReference, Any?> {override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? = (UniffiLib.uniffi_lwk_fn_method_invoiceresponse_lockup_txid(pointer, status)).also { _retval -> uniffiCheckCallStatus(errorHandler, status) }}
