package lwk

import com.sun.jna.Pointer

// Reads the issued asset of an Issuance handle, then checks the call status.
internal class IssuanceAssetCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `pointer`: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    /**
     * Returns the raw buffer undecoded. Issuance.asset() casts it to RustBufferStruct.ByValue and
     * lifts an optional string.
     */
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // If the status check below throws, the asset read here is never handed back.
        val returnValue = UniffiLib.uniffi_lwk_fn_method_issuance_asset(`pointer`, status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
