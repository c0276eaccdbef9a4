/*
 * Callable that clones the native handle behind an Amp0SignerData and returns the new pointer.
 */
package lwk

class Amp0SignerDataCloneCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val `data`: Amp0SignerData) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
  override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
    // Throws NullPointerException if the data has no native handle.
    val returnValue = UniffiLib.uniffi_lwk_fn_clone_amp0signerdata(`data`.pointer!!, status)

    uniffiCheckCallStatus(errorHandler, status)
    return returnValue
  }
}
