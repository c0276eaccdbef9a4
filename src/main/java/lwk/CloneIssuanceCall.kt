package lwk

// Clones the native handle held by an Issuance, then checks the call status.
internal class CloneIssuanceCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val `issuance`: Issuance,
) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // `!!` throws NullPointerException if this Issuance holds no pointer, before any native
        // call.
        val pointer = `issuance`.pointer!!
        val returnValue = UniffiLib.uniffi_lwk_fn_clone_issuance(pointer, status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
