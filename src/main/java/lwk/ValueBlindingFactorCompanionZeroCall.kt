/*
 * Asks native code for the zero value blinding factor; the call takes no input beyond the status,
 * which is checked before the handle is returned.
 */
package lwk

import com.sun.jna.Pointer

internal class ValueBlindingFactorCompanionZeroCall(private val errorHandler: UniffiRustCallStatusErrorHandler) : (UniffiRustCallStatusByReference) -> Pointer? {

    override fun invoke(__uniffiStatus: UniffiRustCallStatusByReference): Pointer? = UniffiLib.uniffi_lwk_fn_constructor_valueblindingfactor_zero(__uniffiStatus
    ).also {
                uniffiCheckCallStatus(errorHandler, __uniffiStatus)
            }
}
