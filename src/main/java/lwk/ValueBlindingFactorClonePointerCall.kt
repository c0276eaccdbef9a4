/*
 * Asks native code to clone a value blinding factor's handle; the factor's pointer must be
 * non-null, since !! throws otherwise, and the status is checked before returning.
 */
package lwk

import com.sun.jna.Pointer

internal class ValueBlindingFactorClonePointerCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val factor: ValueBlindingFactor) : (UniffiRustCallStatusByReference) -> Pointer? {

    override fun invoke(__uniffiStatus: UniffiRustCallStatusByReference): Pointer? = UniffiLib.uniffi_lwk_fn_clone_valueblindingfactor(factor.pointer!!,__uniffiStatus
    ).also {
                uniffiCheckCallStatus(errorHandler, __uniffiStatus)
            }
}
