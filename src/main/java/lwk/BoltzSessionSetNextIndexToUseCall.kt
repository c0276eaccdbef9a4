/*
 * Passes a lowered UInt to the native set_next_index_to_use method on a session pointer; nothing
 * is returned, so the status check is the only step that can report failure.
 */
package lwk

import com.sun.jna.Pointer

internal class BoltzSessionSetNextIndexToUseCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val `pointer`: Pointer?, private val `nextIndexToUse`: kotlin.UInt) : Function1<UniffiRustCallStatusStruct.ByReference, Unit> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.uniffi_lwk_fn_method_boltzsession_set_next_index_to_use(
            `pointer`,
            FfiConverterUInt.lower(`nextIndexToUse`),
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
    }
}
