/*
 * Runs the native btc_to_ln method: invoke lowers the LightningPayment, the BitcoinAddress refund
 * target and a nullable webhook, passes them after the session pointer with status last, and
 * returns the raw result as Any.
 */
package lwk

import com.sun.jna.Pointer

// Native call behind BoltzSession.btcToLn; the status is checked after the call.
internal class BoltzSessionBtcToLnCall(
    val errorHandler: UniffiRustCallStatusErrorHandler,
    val pointer: Pointer,
    val lightningPayment: LightningPayment,
    val refundAddress: BitcoinAddress,
    val webhook: WebHook?
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_btc_to_ln(
            pointer,
            FfiConverterTypeLightningPayment.lower(lightningPayment),
            FfiConverterTypeBitcoinAddress.lower(refundAddress),
            FfiConverterOptionalTypeWebHook.lower(webhook),
            `status`
        )
        uniffiCheckCallStatus(errorHandler, status)
        // A null native result throws NullPointerException here.
        return returnValue!!
    }
}
