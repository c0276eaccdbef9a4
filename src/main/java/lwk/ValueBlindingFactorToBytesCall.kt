/*
 * Reads a value blinding factor's bytes from native code into a RustBuffer passed by value, which
 * is returned to the caller after the status check.
 */
package lwk

import com.sun.jna.Pointer

internal class ValueBlindingFactorToBytesCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer) : (UniffiRustCallStatusByReference) -> RustBuffer.ByValue {

    override fun invoke(__uniffiStatus: UniffiRustCallStatusByReference): RustBuffer.ByValue = UniffiLib.uniffi_lwk_fn_method_valueblindingfactor_to_bytes(pointer, __uniffiStatus
    ).also {
                uniffiCheckCallStatus(errorHandler, __uniffiStatus)
            }
}
