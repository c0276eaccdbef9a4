/*
 * Runs the native issue_asset method of a builder as a function over a call status. invoke lowers
 * the five issuance arguments and calls Rust with the builder pointer. It then checks the status
 * and returns Unit, because the native method gives back no value.
 */
package lwk

import com.sun.jna.Pointer

internal class TxBuilderIssueAssetCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `pointer`: Pointer,
    private val `assetSats`: kotlin.ULong,
    private val `assetReceiver`: Address?,
    private val `tokenSats`: kotlin.ULong,
    private val `tokenReceiver`: Address?,
    private val `contract`: Contract?,
) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // The arguments keep the native order: each amount goes through the ULong converter, and
        // each nullable receiver and the contract go through Optional converters.
        UniffiLib.`uniffi_lwk_fn_method_txbuilder_issue_asset`(`pointer`, FfiConverterULong.lower(`assetSats`), FfiConverterOptionalTypeAddress.lower(`assetReceiver`), FfiConverterULong.lower(`tokenSats`), FfiConverterOptionalTypeAddress.lower(`tokenReceiver`), FfiConverterOptionalTypeContract.lower(`contract`), status)
        uniffiCheckCallStatus(errorHandler, status)
        return Unit
    }
}
