/*
 * Frees the native invoice response behind a stored pointer, then checks the call status.
 */
package lwk

import com.sun.jna.Pointer

/**
 * Returns Unit, so the status check is the only report of how the free went.
 */
internal class InvoiceResponseDestroyCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer): Function1<UniffiRustCallStatusStruct.ByReference, Unit> {override fun invoke(status: UniffiRustCallStatusStruct.ByReference) = (UniffiLib.uniffi_lwk_fn_free_invoiceresponse(pointer, status)).also { uniffiCheckCallStatus(errorHandler, status) }}
