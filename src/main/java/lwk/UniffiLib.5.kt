package lwk

import com.sun.jna.Library
import com.sun.jna.Pointer
import kotlin.jvm.JvmStatic

// Native JNA bindings for the LWK types: test environment, test store, mnemonic, network,
// outpoint, output details, payment, POS config and precision.
@Suppress("UNUSED_PARAMETER")
internal object UniffiLib : Library {

    /**
     * Every function takes a call-status struct that the native side fills in. Check it before
     * using the return value, because on error the returned pointer or buffer is not meaningful.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lwktestenv_waterfalls_url(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * A clone returns a new handle with its own lifetime. Each handle from clone or a constructor
     * must be released exactly once through the matching free function, never twice and never
     * after free.
     */
    @JvmStatic external fun uniffi_lwk_fn_clone_lwkteststore(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_lwkteststore(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Unit
    /**
     * The store argument is a handle to another native object. It must still be live for the
     * duration of this call.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_lwkteststore_new(`store`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_lwkteststore_read(`ptr`: Pointer?,`key`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_lwkteststore_remove(`ptr`: Pointer?,`key`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Unit
    /**
     * Key and value cross as serialized buffers, so both must be encoded with the same converters
     * that read and remove use for the key.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_lwkteststore_write(`ptr`: Pointer?,`key`: RustBufferStruct.ByValue,`value`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Unit
    @JvmStatic external fun uniffi_lwk_fn_clone_mnemonic(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_mnemonic(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Unit
    /**
     * Entropy is passed as a serialized byte buffer. A rejected length or content is reported
     * through the call status, not through a null return.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_mnemonic_from_entropy(`b`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_mnemonic_from_random(`wordCount`: Byte,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_mnemonic_new(`s`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_mnemonic_word_count(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Byte
    /**
     * Display functions return text in a buffer that the caller owns. The caller decodes it and
     * releases it.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_mnemonic_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_clone_network(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_network(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Unit
    /**
     * This constructor takes no inputs. Only the status struct is passed.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_network_mainnet(uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_network_regtest(`policyAsset`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_network_regtest_default(uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_network_testnet(uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_network_default_electrum_client(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_network_default_esplora_client(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_network_genesis_block_hash(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_network_genesis_hash(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * Native booleans come back as a Byte, where 0 means false and anything else means true.
     * Callers convert them and never use the raw byte directly.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_network_is_mainnet(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Byte
    @JvmStatic external fun uniffi_lwk_fn_method_network_parent_genesis_hash(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_network_policy_asset(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_network_tx_builder(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_network_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * Equality and inequality are separate native calls. A Kotlin equals that uses one must stay
     * consistent with the other.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_network_uniffi_trait_eq_eq(`ptr`: Pointer?,`other`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Byte
    @JvmStatic external fun uniffi_lwk_fn_method_network_uniffi_trait_eq_ne(`ptr`: Pointer?,`other`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Byte
    /**
     * The hash arrives in a signed Long, so large unsigned values show as negative. This matters
     * only if the value is printed or compared as a number.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_network_uniffi_trait_hash(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Long
    @JvmStatic external fun uniffi_lwk_fn_clone_outpoint(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_outpoint(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Unit
    /**
     * The vout is unsigned on the native side but is carried in a signed Int. For example,
     * 4294967295 arrives as -1, so convert it with toUInt before doing any range checks.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_outpoint_from_parts(`txid`: Pointer?,`vout`: Int,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_outpoint_new(`s`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_outpoint_txid(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_outpoint_vout(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Int
    @JvmStatic external fun uniffi_lwk_fn_method_outpoint_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_clone_outputdetails(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_outputdetails(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Unit
    /**
     * Getters that return a buffer hand ownership of that buffer to the caller.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_outputdetails_asset(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_outputdetails_derivation_path(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_outputdetails_is_fee(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Byte
    @JvmStatic external fun uniffi_lwk_fn_method_outputdetails_is_fully_confidential(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Byte
    @JvmStatic external fun uniffi_lwk_fn_method_outputdetails_is_fully_explicit(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Byte
    @JvmStatic external fun uniffi_lwk_fn_method_outputdetails_is_owned(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Byte
    /**
     * The amount comes back as a serialized buffer rather than a Long. It must be read with the
     * converter for that type, not treated as a raw number.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_outputdetails_satoshi(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * This returns a new object handle that the caller must free separately from this one.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_outputdetails_script_pubkey(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_outputdetails_vout(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Int
    @JvmStatic external fun uniffi_lwk_fn_clone_payment(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_payment(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Unit
    @JvmStatic external fun uniffi_lwk_fn_constructor_payment_new(`s`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_payment_bip21(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_payment_bip321(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_payment_bip353(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_payment_bitcoin_address(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * amountSats is unsigned natively but signed here. Amounts at or above 2^63 appear negative on
     * the Kotlin side.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_payment_fetch_lnurl_invoice(`ptr`: Pointer?,`info`: RustBufferStruct.ByValue,`amountSats`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_payment_kind(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_payment_lightning_invoice(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_payment_lightning_offer(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_payment_lightning_payment(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_payment_liquid_address(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_payment_liquid_bip21(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_payment_lnurl(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_payment_resolve_bip353(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_payment_resolve_lnurl_info(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_clone_posconfig(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_posconfig(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Unit
    /**
     * Decoding can fail on malformed input. The failure is reported through the call status.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_posconfig_decode(`encoded`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_posconfig_new(`descriptor`: Pointer?,`currency`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_constructor_posconfig_with_options(`descriptor`: Pointer?,`currency`: Pointer?,`showGear`: RustBufferStruct.ByValue,`showDescription`: RustBufferStruct.ByValue,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_posconfig_currency(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_posconfig_descriptor(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_posconfig_encode(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    /**
     * The optional flags travel as serialized buffers on both the constructor and the getters.
     * Their encoding must match on both sides.
     */
    @JvmStatic external fun uniffi_lwk_fn_method_posconfig_show_description(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_posconfig_show_gear(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_posconfig_uniffi_trait_display(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
    @JvmStatic external fun uniffi_lwk_fn_method_posconfig_uniffi_trait_eq_eq(`ptr`: Pointer?,`other`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Byte
    @JvmStatic external fun uniffi_lwk_fn_method_posconfig_uniffi_trait_eq_ne(`ptr`: Pointer?,`other`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Byte
    @JvmStatic external fun uniffi_lwk_fn_method_posconfig_uniffi_trait_hash(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Long
    @JvmStatic external fun uniffi_lwk_fn_clone_precision(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_free_precision(`ptr`: Pointer?,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Unit
    /**
     * Precision fits in one byte. Values from 128 to 255 must be passed as negative Bytes, for
     * example 200 is passed as -56.
     */
    @JvmStatic external fun uniffi_lwk_fn_constructor_precision_new(`precision`: Byte,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): Pointer?
    @JvmStatic external fun uniffi_lwk_fn_method_precision_sats_to_string(`ptr`: Pointer?,`sats`: Long,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference, ): RustBufferStruct.ByValue
}
