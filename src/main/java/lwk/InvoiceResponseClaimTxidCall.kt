/*
 * Calls the native claim_txid method for the stored invoice-response pointer and checks the
 * resulting status.
 */
package lwk

import com.sun.jna.Pointer

/**
 * The raw native value is returned as Any? once errorHandler has examined the status.
 */
internal class InvoiceResponseClaimTxidCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer): Function1<UniffiRustCallStatusStruct.ByReference, Any?> {override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? = (UniffiLib.uniffi_lwk_fn_method_invoiceresponse_claim_txid(pointer, status)).also { _retval -> uniffiCheckCallStatus(errorHandler, status) }}
