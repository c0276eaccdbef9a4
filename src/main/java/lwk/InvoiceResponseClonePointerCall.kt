/*
 * Asks the native library to clone the pointer held by an InvoiceResponse, then checks the call
 * status.
 */
package lwk

import com.sun.jna.Pointer

/**
 * Reading response.pointer with !! throws NullPointerException when it is null, before any native
 * call.
 */
internal class InvoiceResponseClonePointerCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val response: InvoiceResponse): Function1<UniffiRustCallStatusStruct.ByReference, Pointer?> {override fun invoke(status: UniffiRustCallStatusStruct.ByReference) = (UniffiLib.uniffi_lwk_fn_clone_invoiceresponse(response.pointer!!, status)).also { uniffiCheckCallStatus(errorHandler, status) }}
