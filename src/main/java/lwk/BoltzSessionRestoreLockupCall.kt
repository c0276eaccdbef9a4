/*
 * Runs the native restore_lockup method on a session pointer with the lowered data string,
 * returning its raw result.
 */
package lwk

import com.sun.jna.Pointer

internal class BoltzSessionRestoreLockupCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val `pointer`: Pointer?, private val `data`: kotlin.String) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_boltzsession_restore_lockup(
            `pointer`,
            FfiConverterString.lower(`data`),
            status,
        )
        // This check comes before the return, so an error the native side wrote into status goes
        // to errorHandler.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
