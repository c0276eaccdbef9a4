package lwk

import com.sun.jna.Pointer

/**
 * Wraps the native refresh-swap-info call, which produces no value, so Unit stands in as the
 * return.
 */
internal class BoltzSessionRefreshSwapInfo(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Any {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any {
        UniffiLib.uniffi_lwk_fn_method_boltzsession_refresh_swap_info(
            pointer,
            status
        )
        // Raises through the error handler if the native call reported a failure
        uniffiCheckCallStatus(errorHandler, status)
        // Reached only when the status check did not raise.
        return Unit
    }
}
