package lwk

import com.sun.jna.Pointer

/**
 * Wraps the native rescue-file call and returns the raw native result without converting it.
 */
internal class BoltzSessionRescueFile(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_rescue_file(
            pointer,
            status
        )
        // Raises through the error handler if the native call reported a failure
        uniffiCheckCallStatus(errorHandler, status)
        // Reached only when the status check did not raise.
        return returnValue
    }
}
