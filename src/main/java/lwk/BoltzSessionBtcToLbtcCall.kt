/*
 * Runs the native btc_to_lbtc method for one session pointer: invoke lowers the amount, the
 * BitcoinAddress refund target, the Address claim target and a nullable webhook, then returns the
 * raw result as Any.
 */
package lwk

import com.sun.jna.Pointer

// Native call behind BoltzSession.btcToLbtc; the status is checked after the call.
internal class BoltzSessionBtcToLbtcCall(
    val errorHandler: UniffiRustCallStatusErrorHandler,
    val pointer: Pointer,
    val amount: ULong,
    val refundAddress: BitcoinAddress,
    val claimAddress: Address,
    val webhook: WebHook?
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_btc_to_lbtc(
            pointer,
            FfiConverterULong.lower(amount),
            FfiConverterTypeBitcoinAddress.lower(refundAddress),
            FfiConverterTypeAddress.lower(claimAddress),
            FfiConverterOptionalTypeWebHook.lower(webhook),
            `status`
        )
        // This check comes before the !!, so a failing status reaches errorHandler before any null
        // result is asserted.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue!!
    }
}
