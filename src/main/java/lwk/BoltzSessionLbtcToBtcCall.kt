/*
 * Runs the native lbtc_to_btc method: the address types are the reverse of btc_to_lbtc, with an
 * Address refund target and a BitcoinAddress claim target, each lowered by its own converter.
 */
package lwk

import com.sun.jna.Pointer

// Native call behind BoltzSession.lbtcToBtc; the status is checked after the call.
internal class BoltzSessionLbtcToBtcCall(
    val errorHandler: UniffiRustCallStatusErrorHandler,
    val pointer: Pointer,
    val amount: ULong,
    val refundAddress: Address,
    val claimAddress: BitcoinAddress,
    val webhook: WebHook?
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_lbtc_to_btc(
            pointer,
            FfiConverterULong.lower(amount),
            FfiConverterTypeAddress.lower(refundAddress),
            FfiConverterTypeBitcoinAddress.lower(claimAddress),
            FfiConverterOptionalTypeWebHook.lower(webhook),
            `status`
        )
        // This runs before the !!, so a failing status is passed to errorHandler first.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue!!
    }
}
