// Stand-in for the native `lwk` library, loaded by the Kotlin bindings through JNA.
// Written from the Kotlin callers only; see README.md, "The native stand-in: stubs/lwk".
//
// Layout: ffi (RustBuffer, call status, `call` wrapper), error (LwkError), buf (big-endian codec),
// obj (Arc objects and the `object!` macro), sha256 (hashing, hex), callbacks (ForeignStore and
// Logging vtables), then one module per native object type.

/// Exports each named symbol as a function that reports it is missing and aborts. build.rs
/// generates the list (declared in the Kotlin but not implemented here) into $OUT_DIR.
macro_rules! unprovided {
    ($($name:ident),* $(,)?) => {
        $(
            #[no_mangle]
            pub extern "C" fn $name() {
                eprintln!("not provided by the stand-in: {}", stringify!($name));
                std::process::abort()
            }
        )*
    };
}

#[macro_use]
pub mod obj;
pub mod buf;
pub mod callbacks;
pub mod error;
pub mod ffi;
pub mod sha256;

pub mod script;
pub mod keys;
pub mod network;
pub mod address;
pub mod descriptor;
pub mod mnemonic;
pub mod signer;
pub mod paycodec;
pub mod lightning;
pub mod payment;

pub mod tx;
pub mod chain;
pub mod clients;
pub mod wollet;
pub mod logging;
pub mod subscription;
pub mod amp;
pub mod pset;
pub mod txbuilder;
pub mod swapjson;
pub mod swaps;
pub mod swaps_ffi;

include!(concat!(env!("OUT_DIR"), "/unprovided.rs"));
