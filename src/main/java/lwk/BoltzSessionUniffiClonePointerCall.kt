/*
 * Asks the native side to clone a session's pointer and returns the raw result after the status
 * check.
 */
package lwk

internal class BoltzSessionUniffiClonePointerCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val `session`: BoltzSession) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        // A null session pointer throws NullPointerException here, before the native call runs.
        val returnValue = UniffiLib.uniffi_lwk_fn_clone_boltzsession(
            `session`.pointer!!,
            status,
        )
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
