package lwk

import com.sun.jna.Library
import com.sun.jna.Native

// The name of the native library to load: the system property
// uniffi.component.lwk.libraryOverride, when set, else the given name.
internal fun findLibraryName(componentName: String): String {
    // When this property is set, its value replaces the component name entirely.
    val libOverride = System.getProperty("uniffi.component.$componentName.libraryOverride")
    if (libOverride != null) {
        return libOverride
    }
    return componentName
}

/**
 * Registers the same native library and checks, before any binding is used, that it speaks the
 * contract version these bindings expect.
 */
internal object IntegrityCheckingUniffiLib : Library {
    init {
        Native.register(IntegrityCheckingUniffiLib::class.java, findLibraryName("lwk"))
        // Runs once, on first access, right after registering. A mismatch throws before any
        // binding call reaches the library.
        uniffiCheckContractApiVersion(this)
    }

    @JvmStatic external fun ffi_lwk_uniffi_contract_version(): Int
}

private fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    // Get the bindings contract version from our ComponentInterface
    val bindings_contract_version = 29
    // Get the scaffolding contract version by calling the into the dylib
    val scaffolding_contract_version = lib.ffi_lwk_uniffi_contract_version()
    // Bindings expecting contract 29 must load a library that reports 29. Any other number aborts
    // with this exception.
    if (bindings_contract_version != scaffolding_contract_version) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}
