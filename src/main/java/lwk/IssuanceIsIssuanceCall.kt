package lwk

import com.sun.jna.Pointer

// Asks whether an Issuance handle is an issuance, then checks the call status.
internal class IssuanceIsIssuanceCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `pointer`: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    /**
     * Returns the native flag unchanged. Issuance.isIssuance() casts it to Byte and lifts it to a
     * Boolean.
     */
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // The flag is returned only after uniffiCheckCallStatus has inspected the status filled by
        // this call.
        val returnValue = UniffiLib.uniffi_lwk_fn_method_issuance_is_issuance(`pointer`, status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
