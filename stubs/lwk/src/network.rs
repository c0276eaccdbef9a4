// Stand-in for the native `lwk` library: Network (Liquid, Liquid testnet, Elements regtest).
// Hashes (policy asset, genesis) are shown as plain hex of their 32 bytes.
use crate::buf::lower_string;
use crate::buf::lift_string;
use crate::error::{LwkError, Res};
use crate::ffi::{call, RustBuffer, RustCallStatus};
use crate::obj::{into_ptr, take, Ptr};
use crate::sha256::{hex_decode, hex_encode, sha256};

pub const REGTEST_POLICY_ASSET: &str = "5ac9f65c0efcc4775e0baec4ec03abdde22473cd3cf33c0419ca290e0751b225";

#[derive(Clone, Copy, PartialEq, Eq, Debug, Hash)]
pub enum NetKind {
    Mainnet,
    Testnet,
    Regtest,
}

#[derive(Clone, PartialEq, Eq, Debug)]
pub struct Network {
    pub kind: NetKind,
    pub policy_asset: [u8; 32],
}

object!(network, Network);

/// 32 bytes from 64 hex digits.
pub fn hash_from_hex(s: &str) -> Res<[u8; 32]> {
    hex_decode(s.trim())?
        .try_into()
        .map_err(|_| LwkError::generic(format!("expected 32 bytes of hex, got {s:?}")))
}

impl Network {
    pub fn mainnet() -> Network {
        Network { kind: NetKind::Mainnet, policy_asset: sha256(b"mainnet-policy") }
    }

    pub fn testnet() -> Network {
        Network { kind: NetKind::Testnet, policy_asset: sha256(b"testnet-policy") }
    }

    pub fn regtest(policy_asset: [u8; 32]) -> Network {
        Network { kind: NetKind::Regtest, policy_asset }
    }

    pub fn regtest_default() -> Network {
        Network::regtest(hash_from_hex(REGTEST_POLICY_ASSET).unwrap())
    }

    pub fn is_mainnet(&self) -> bool {
        self.kind == NetKind::Mainnet
    }

    pub fn name(&self) -> &'static str {
        match self.kind {
            NetKind::Mainnet => "liquid",
            NetKind::Testnet => "liquid-testnet",
            NetKind::Regtest => "elements-regtest",
        }
    }

    pub fn policy_asset_hex(&self) -> String {
        hex_encode(&self.policy_asset)
    }
}

impl std::fmt::Display for Network {
    fn fmt(&self, f: &mut std::fmt::Formatter) -> std::fmt::Result {
        match self.kind {
            NetKind::Mainnet => write!(f, "Liquid"),
            NetKind::Testnet => write!(f, "LiquidTestnet"),
            NetKind::Regtest => write!(f, "ElementsRegtest {{ policy_asset: {} }}", self.policy_asset_hex()),
        }
    }
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_network_mainnet(status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Network::mainnet())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_network_testnet(status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Network::testnet())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_network_regtest(policy_asset: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Network::regtest(hash_from_hex(&lift_string(policy_asset))?))))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_network_regtest_default(status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Network::regtest_default())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_network_is_mainnet(ptr: Ptr, status: *mut RustCallStatus) -> i8 {
    call(status, || Ok(take::<Network>(ptr).is_mainnet() as i8))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_network_policy_asset(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<Network>(ptr).policy_asset_hex())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_network_uniffi_trait_display(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<Network>(ptr).to_string())))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_network_uniffi_trait_eq_eq(ptr: Ptr, other: Ptr, status: *mut RustCallStatus) -> i8 {
    call(status, || Ok((*take::<Network>(ptr) == *take::<Network>(other)) as i8))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_network_uniffi_trait_hash(ptr: Ptr, status: *mut RustCallStatus) -> i64 {
    call(status, || {
        let n = take::<Network>(ptr);
        let h = sha256(&[n.name().as_bytes(), &n.policy_asset].concat());
        Ok(i64::from_be_bytes(h[..8].try_into().unwrap()))
    })
}
