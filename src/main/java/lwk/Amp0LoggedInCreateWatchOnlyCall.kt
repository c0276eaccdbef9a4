/*
 * Calls the native create_watch_only method on a held pointer, with the username and password
 * lowered to FFI strings, then checks the call status before returning.
 */
package lwk

import com.sun.jna.Pointer

public class Amp0LoggedInCreateWatchOnlyCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
    private val username: String,
    private val password: String,
): (UniffiRustCallStatusStruct.ByReference) -> Unit {
    /**
     * Arguments go in the native signature's order: pointer, username, password, and status last.
     */
    override public operator fun invoke(status: UniffiRustCallStatusStruct.ByReference) = 

                        UniffiLib.uniffi_lwk_fn_method_amp0loggedin_create_watch_only(
                            pointer,
                            FfiConverterString.lower(username),FfiConverterString.lower(password),
                            
                            status
                        )
                    
    .also {
        uniffiCheckCallStatus(errorHandler, status)
    }
}
