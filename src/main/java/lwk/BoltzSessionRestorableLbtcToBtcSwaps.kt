/*
 * Mirror of the BTC to LBTC query: here the claim side is a BitcoinAddress and the refund side an
 * Address, so swapping the two converters would lower each address with the wrong type.
 */
package lwk

import com.sun.jna.Pointer

internal class BoltzSessionRestorableLbtcToBtcSwaps(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val swapList: SwapList,
    private val claimAddress: BitcoinAddress,
    private val refundAddress: Address,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_restorable_lbtc_to_btc_swaps(
            pointer,
            FfiConverterTypeSwapList.lower(swapList),
            FfiConverterTypeBitcoinAddress.lower(claimAddress),
            FfiConverterTypeAddress.lower(refundAddress),
            status
        )
        // Raises through the error handler if the native call reported a failure
        uniffiCheckCallStatus(errorHandler, status)
        // Returned as is, with no null assertion, after the status check has passed.
        return returnValue
    }
}
