package lwk

import com.sun.jna.Pointer

/**
 * Wraps the native remove-swap call for one swap id; it produces no value, so Unit is returned.
 */
internal class BoltzSessionRemoveSwap(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val swapId: String,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        // The swap id string is lowered to its native form, and the status struct goes last.
        UniffiLib.uniffi_lwk_fn_method_boltzsession_remove_swap(
            pointer,
            FfiConverterString.lower(swapId),
            status
        )
        // Raises through the error handler if the native call reported a failure
        uniffiCheckCallStatus(errorHandler, status)
        return Unit
    }
}
