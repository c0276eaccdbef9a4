/*
 * Runs the native ln_to_btc method: invoke lowers the amount, an optional description, the
 * BitcoinAddress claim target and an optional webhook, and returns the raw result as Any.
 */
package lwk

import com.sun.jna.Pointer

// Native call behind BoltzSession.lnToBtc; the status is checked after the call.
internal class BoltzSessionLnToBtcCall(
    val errorHandler: UniffiRustCallStatusErrorHandler,
    val pointer: Pointer,
    val amount: ULong,
    val description: String?,
    val claimAddress: BitcoinAddress,
    val webhook: WebHook?
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        // The argument order must match the native signature, with the session pointer first and
        // status last.
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_ln_to_btc(
            pointer,
            FfiConverterULong.lower(amount),
            FfiConverterOptionalString.lower(description),
            FfiConverterTypeBitcoinAddress.lower(claimAddress),
            FfiConverterOptionalTypeWebHook.lower(webhook),
            `status`
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue!!
    }
}
