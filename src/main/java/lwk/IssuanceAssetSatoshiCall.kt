package lwk

import com.sun.jna.Pointer

// Reads the issued asset amount of an Issuance handle, then checks the call status.
internal class IssuanceAssetSatoshiCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `pointer`: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    /**
     * Returns the raw buffer. Issuance.assetSatoshi() lifts it as an optional ULong, null when the
     * amount is not explicit.
     */
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // The amount is held until the status check passes, so a failed call returns nothing.
        val returnValue = UniffiLib.uniffi_lwk_fn_method_issuance_asset_satoshi(`pointer`, status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
