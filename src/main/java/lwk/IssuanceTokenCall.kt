package lwk

import com.sun.jna.Pointer

// Reads the reissuance token of an Issuance handle, then checks the call status.
internal class IssuanceTokenCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `pointer`: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    /**
     * Returns the raw buffer. Issuance.token() lifts it as an optional string, null when there is
     * no token id.
     */
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // The token value is returned only after status is checked against errorHandler.
        val returnValue = UniffiLib.uniffi_lwk_fn_method_issuance_token(`pointer`, status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
