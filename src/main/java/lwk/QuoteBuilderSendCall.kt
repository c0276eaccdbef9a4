/*
 * Tells the quote builder at pointer to send the given SwapAsset, which FfiConverterTypeSwapAsset
 * lowers to its call form before the library call.
 */
package lwk

import com.sun.jna.Pointer

internal class QuoteBuilderSendCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val asset: SwapAsset
) : (UniffiRustCallStatusStruct.ByReference) -> Unit {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.uniffi_lwk_fn_method_quotebuilder_send(
            pointer,
            FfiConverterTypeSwapAsset.lower(asset),status
        )
        // No value comes back, so this status check is the whole outcome of the call.
        uniffiCheckCallStatus(errorHandler, status)
    }
}
