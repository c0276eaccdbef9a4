// Stand-in for the native `lwk` library: keys without curve arithmetic. Every key, xpub and
// signature is a deterministic SHA-256 value of its inputs, so the same seed always gives the same
// fingerprint, xpubs and addresses, and a signature can be checked against the key that made it.
// Also base58check, BIP32-style path text, and SecretKey.
use crate::buf::{lift_bytes, lift_string, lower_bytes};
use crate::error::{LwkError, Res};
use crate::ffi::{call, RustBuffer, RustCallStatus};
use crate::network::Network;
use crate::obj::{into_ptr, take, Ptr};
use crate::sha256::sha256;

pub const HARDENED: u32 = 0x8000_0000;

fn hash_parts(parts: &[&[u8]]) -> [u8; 32] {
    sha256(&parts.concat())
}

fn path_bytes(path: &[u32]) -> Vec<u8> {
    path.iter().flat_map(|c| c.to_be_bytes()).collect()
}

/// 0x02 || sha256("pub" || priv).
pub fn pubkey_of(priv_: &[u8; 32]) -> [u8; 33] {
    let mut pk = [2u8; 33];
    pk[1..].copy_from_slice(&hash_parts(&[b"pub", priv_]));
    pk
}

/// A signature of `msg` by the key `pubkey`: sha256(pubkey || msg).
pub fn sign_hash(pubkey: &[u8; 33], msg: &[u8; 32]) -> Vec<u8> {
    hash_parts(&[pubkey, msg]).to_vec()
}

pub fn verify_sig(pubkey: &[u8; 33], msg: &[u8; 32], sig: &[u8]) -> bool {
    sig == sign_hash(pubkey, msg).as_slice()
}

/// Public derivation from the xpub text alone: 0x02 || sha256(xpub || chain || index).
pub fn child_pubkey(xpub: &str, chain: u32, index: u32) -> [u8; 33] {
    let mut pk = [2u8; 33];
    pk[1..].copy_from_slice(&hash_parts(&[xpub.as_bytes(), &chain.to_be_bytes(), &index.to_be_bytes()]));
    pk
}

/// The private key of `seed` at `path`.
pub fn privkey_for(seed: &[u8; 32], path: &[u32]) -> [u8; 32] {
    hash_parts(&[b"priv", seed, &path_bytes(path)])
}

/// Fingerprint of a public key: the first 4 bytes of its sha256.
pub fn key_fingerprint(pubkey: &[u8; 33]) -> [u8; 4] {
    sha256(pubkey)[..4].try_into().unwrap()
}

/// Fingerprint of the master key of `seed`.
pub fn fingerprint(seed: &[u8; 32]) -> [u8; 4] {
    key_fingerprint(&pubkey_of(&privkey_for(seed, &[])))
}

/// The extended public key of `seed` at `path`, laid out as a real one (version, depth, parent
/// fingerprint, child number, chain code, key; base58check, 111 characters), "xpub" on mainnet,
/// "tpub" otherwise.
pub fn xpub_from_seed(seed: &[u8; 32], path: &[u32], network: &Network) -> String {
    let version: [u8; 4] = if network.is_mainnet() { [0x04, 0x88, 0xb2, 0x1e] } else { [0x04, 0x35, 0x87, 0xcf] };
    let parent = match path.split_last() {
        Some((_, p)) => key_fingerprint(&pubkey_of(&privkey_for(seed, p))),
        None => [0; 4],
    };
    let mut data = version.to_vec();
    data.push(path.len() as u8);
    data.extend_from_slice(&parent);
    data.extend_from_slice(&path.last().copied().unwrap_or(0).to_be_bytes());
    data.extend_from_slice(&hash_parts(&[b"chaincode", seed, &path_bytes(path)]));
    data.extend_from_slice(&pubkey_of(&privkey_for(seed, path)));
    base58check_encode(&data)
}

/// Checks an xpub/tpub text: base58check of 78 bytes with a known version. Returns
/// (is_mainnet, key bytes).
pub fn parse_xpub(s: &str) -> Res<(bool, [u8; 33])> {
    let d = base58check_decode(s).map_err(|_| LwkError::generic(format!("invalid xpub: {s}")))?;
    if d.len() != 78 {
        return Err(LwkError::generic(format!("invalid xpub length: {s}")));
    }
    let mainnet = match d[..4] {
        [0x04, 0x88, 0xb2, 0x1e] => true,
        [0x04, 0x35, 0x87, 0xcf] => false,
        _ => return Err(LwkError::generic(format!("unknown xpub version: {s}"))),
    };
    Ok((mainnet, d[45..78].try_into().unwrap()))
}

// ---- base58 ----

const B58: &[u8] = b"123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";

pub fn sha256d(data: &[u8]) -> [u8; 32] {
    sha256(&sha256(data))
}

pub fn base58check_encode(data: &[u8]) -> String {
    let mut v = data.to_vec();
    v.extend_from_slice(&sha256d(data)[..4]);
    let mut digits: Vec<u8> = Vec::new(); // little-endian base-58 digits
    for &b in &v {
        let mut carry = b as u32;
        for d in digits.iter_mut() {
            carry += (*d as u32) << 8;
            *d = (carry % 58) as u8;
            carry /= 58;
        }
        while carry > 0 {
            digits.push((carry % 58) as u8);
            carry /= 58;
        }
    }
    let zeros = v.iter().take_while(|&&b| b == 0).count();
    let mut s: String = std::iter::repeat('1').take(zeros).collect();
    s.extend(digits.iter().rev().map(|&d| B58[d as usize] as char));
    s
}

pub fn base58check_decode(s: &str) -> Res<Vec<u8>> {
    let bad = || LwkError::generic(format!("invalid base58: {s}"));
    let mut bytes: Vec<u8> = Vec::new(); // little-endian
    for c in s.bytes() {
        let mut carry = B58.iter().position(|&x| x == c).ok_or_else(bad)? as u32;
        for b in bytes.iter_mut() {
            carry += (*b as u32) * 58;
            *b = carry as u8;
            carry >>= 8;
        }
        while carry > 0 {
            bytes.push(carry as u8);
            carry >>= 8;
        }
    }
    let zeros = s.bytes().take_while(|&c| c == b'1').count();
    let mut v = vec![0u8; zeros];
    v.extend(bytes.iter().rev());
    if v.len() < 4 {
        return Err(bad());
    }
    let (data, check) = v.split_at(v.len() - 4);
    if sha256d(data)[..4] != *check {
        return Err(LwkError::generic(format!("invalid base58 checksum: {s}")));
    }
    Ok(data.to_vec())
}

// ---- derivation path text ----

/// "m/84'/1'/0'" (also "84h/1h/0h", with or without "m/") into child numbers.
pub fn parse_path(s: &str) -> Res<Vec<u32>> {
    let t = s.trim();
    let t = t.strip_prefix("m").map(|r| r.strip_prefix('/').unwrap_or(r)).unwrap_or(t);
    if t.is_empty() {
        return Ok(Vec::new());
    }
    t.split('/')
        .map(|c| {
            let (num, hard) = match c.strip_suffix('\'').or_else(|| c.strip_suffix('h')) {
                Some(n) => (n, HARDENED),
                None => (c, 0),
            };
            match num.parse::<u32>() {
                Ok(n) if n < HARDENED && num.bytes().all(|b| b.is_ascii_digit()) => Ok(n | hard),
                _ => Err(LwkError::generic(format!("invalid derivation path: {s}"))),
            }
        })
        .collect()
}

/// Child numbers as "84'/1'/0'" (no "m/").
pub fn format_path(path: &[u32]) -> String {
    let parts: Vec<String> = path
        .iter()
        .map(|&c| if c >= HARDENED { format!("{}'", c - HARDENED) } else { c.to_string() })
        .collect();
    parts.join("/")
}

// ---- SecretKey ----

pub struct SecretKey {
    pub bytes: [u8; 32],
}

impl SecretKey {
    pub fn from_slice(b: &[u8]) -> Res<SecretKey> {
        let bytes: [u8; 32] =
            b.try_into().map_err(|_| LwkError::generic(format!("secret key must be 32 bytes, got {}", b.len())))?;
        if bytes == [0; 32] {
            return Err(LwkError::generic("secret key must not be zero"));
        }
        Ok(SecretKey { bytes })
    }

    /// WIF: base58check of 0x80 (mainnet) or 0xef (test networks), 32 bytes, optional 0x01.
    pub fn from_wif(s: &str) -> Res<SecretKey> {
        let d = base58check_decode(s.trim())?;
        match (d.first(), d.len()) {
            (Some(0x80 | 0xef), 33) => SecretKey::from_slice(&d[1..]),
            (Some(0x80 | 0xef), 34) if d[33] == 1 => SecretKey::from_slice(&d[1..33]),
            _ => Err(LwkError::generic(format!("invalid WIF: {s}"))),
        }
    }

}

object!(secretkey, SecretKey);

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_secretkey_from_bytes(bytes: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(SecretKey::from_slice(&lift_bytes(bytes)?)?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_secretkey_from_wif(wif: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(SecretKey::from_wif(&lift_string(wif))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_secretkey_bytes(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_bytes(&take::<SecretKey>(ptr).bytes)))
}
