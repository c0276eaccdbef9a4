package lwk

import com.sun.jna.Pointer

// Asks whether an Issuance handle is null, then checks the call status.
internal class IssuanceIsNullCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `pointer`: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    /**
     * Issuance.isNull() casts the result to Byte. True means the input carries no issuance at all.
     */
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // This asks the native side about the handle; it does not test the Kotlin pointer for
        // null.
        val returnValue = UniffiLib.uniffi_lwk_fn_method_issuance_is_null(`pointer`, status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
