/*
 * Runs the native reissue_asset method as a function over a call status. invoke lowers the asset
 * string, the amount, an optional receiver and an optional issuance transaction, calls Rust with
 * the builder pointer, checks the status, then returns Unit.
 */
package lwk

import com.sun.jna.Pointer

internal class TxBuilderReissueAssetCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `pointer`: Pointer,
    private val `assetToReissue`: kotlin.String,
    private val `satoshiToReissue`: kotlin.ULong,
    private val `assetReceiver`: Address?,
    private val `issuanceTx`: Transaction?,
) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // A null receiver or a null transaction is still passed in its slot, through the Optional
        // converters.
        UniffiLib.`uniffi_lwk_fn_method_txbuilder_reissue_asset`(`pointer`, FfiConverterString.lower(`assetToReissue`), FfiConverterULong.lower(`satoshiToReissue`), FfiConverterOptionalTypeAddress.lower(`assetReceiver`), FfiConverterOptionalTypeTransaction.lower(`issuanceTx`), status)
        uniffiCheckCallStatus(errorHandler, status)
        return Unit
    }
}
