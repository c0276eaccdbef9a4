/*
 * Runs the native BTC to LBTC restorable-swaps query on the session behind pointer, lowering
 * swapList, the claim Address and the refund BitcoinAddress in the order the native call takes
 * them.
 */
package lwk

import com.sun.jna.Pointer

internal class BoltzSessionRestorableBtcToLbtcSwaps(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val swapList: SwapList,
    private val claimAddress: Address,
    private val refundAddress: BitcoinAddress,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_restorable_btc_to_lbtc_swaps(
            pointer,
            FfiConverterTypeSwapList.lower(swapList),
            FfiConverterTypeAddress.lower(claimAddress),
            FfiConverterTypeBitcoinAddress.lower(refundAddress),
            status
        )
        // Raises through the error handler if the native call reported a failure
        uniffiCheckCallStatus(errorHandler, status)
        // Unlike the quote wrappers there is no !!, so the native value is returned as is.
        return returnValue
    }
}
