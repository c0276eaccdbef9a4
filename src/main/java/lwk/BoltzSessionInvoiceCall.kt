/*
 * Runs the native invoice method: invoke lowers the amount, an optional description, the Address
 * claim target and an optional webhook, and passes them after the session pointer with status
 * last.
 */
package lwk

import com.sun.jna.Pointer

// Native call behind BoltzSession.invoice; the status is checked after the call.
internal class BoltzSessionInvoiceCall(
    val errorHandler: UniffiRustCallStatusErrorHandler,
    val pointer: Pointer,
    val amount: ULong,
    val description: String?,
    val claimAddress: Address,
    val webhook: WebHook?
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_invoice(
            pointer,
            FfiConverterULong.lower(amount),
            FfiConverterOptionalString.lower(description),
            FfiConverterTypeAddress.lower(claimAddress),
            FfiConverterOptionalTypeWebHook.lower(webhook),
            `status`
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue!!
    }
}
