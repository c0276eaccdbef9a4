/*
 * Fetches a value blinding factor's display text from native code as a by-value RustBuffer,
 * returned after uniffiCheckCallStatus has examined the call status.
 */
package lwk

import com.sun.jna.Pointer

internal class ValueBlindingFactorToStringCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer) : (UniffiRustCallStatusByReference) -> RustBuffer.ByValue {

    override fun invoke(__uniffiStatus: UniffiRustCallStatusByReference): RustBuffer.ByValue = UniffiLib.uniffi_lwk_fn_method_valueblindingfactor_uniffi_trait_display(pointer, __uniffiStatus
    ).also {
                uniffiCheckCallStatus(errorHandler, __uniffiStatus)
            }
}
