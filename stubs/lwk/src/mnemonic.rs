// Stand-in for the native `lwk` library: Mnemonic, a phrase of 12, 15, 18, 21 or 24 lowercase
// words. A phrase made here (from entropy or at random) follows the BIP39 layout (entropy, then
// the first ENT/32 bits of its sha256, in 11-bit groups) over a generated list of 2048 syllable
// words; any lowercase words are accepted as a phrase. The seed is a SHA-256 of the phrase.
use crate::buf::{lift_bytes, lift_string, lower_string};
use crate::error::{LwkError, Res};
use crate::ffi::{call, RustBuffer, RustCallStatus};
use crate::obj::{into_ptr, take, Ptr};
use crate::sha256::sha256;

#[derive(Clone, Debug, PartialEq)]
pub struct Mnemonic {
    pub words: Vec<String>,
}

object!(mnemonic, Mnemonic);

/// Word `i` (0..2048) of the generated list: consonant, vowel, consonant, vowel.
fn word(i: usize) -> String {
    const C: &[u8] = b"bcdfghjklmnprstv";
    const V: &[u8] = b"aeio";
    let b = [C[i >> 7], V[(i >> 5) & 3], C[(i >> 1) & 15], b"ao"[i & 1]];
    String::from_utf8(b.to_vec()).unwrap()
}

fn valid_count(n: usize) -> bool {
    matches!(n, 12 | 15 | 18 | 21 | 24)
}

/// 32 bytes that differ on every call (time, a counter and the process's random hasher keys).
pub fn random_bytes() -> [u8; 32] {
    use std::hash::{BuildHasher, Hasher};
    use std::sync::atomic::{AtomicU64, Ordering};
    static COUNTER: AtomicU64 = AtomicU64::new(0);
    let mut h = std::collections::hash_map::RandomState::new().build_hasher();
    h.write_u64(COUNTER.fetch_add(1, Ordering::Relaxed));
    let t = std::time::SystemTime::now().duration_since(std::time::UNIX_EPOCH).unwrap_or_default().as_nanos();
    sha256(&[&h.finish().to_be_bytes()[..], &t.to_be_bytes()].concat())
}

impl Mnemonic {
    pub fn parse(s: &str) -> Res<Mnemonic> {
        let words: Vec<String> = s.split_whitespace().map(str::to_string).collect();
        if !valid_count(words.len()) {
            return Err(LwkError::generic(format!(
                "mnemonic has {} words, expected 12, 15, 18, 21 or 24",
                words.len()
            )));
        }
        if let Some(w) = words.iter().find(|w| !w.bytes().all(|b| b.is_ascii_lowercase())) {
            return Err(LwkError::generic(format!("invalid mnemonic word: {w:?}")));
        }
        Ok(Mnemonic { words })
    }

    pub fn from_entropy(e: &[u8]) -> Res<Mnemonic> {
        if !matches!(e.len(), 16 | 20 | 24 | 28 | 32) {
            return Err(LwkError::generic(format!("entropy must be 16, 20, 24, 28 or 32 bytes, got {}", e.len())));
        }
        let mut bits: Vec<bool> = e.iter().flat_map(|b| (0..8).rev().map(move |i| (b >> i) & 1 == 1)).collect();
        let check = sha256(e);
        bits.extend((0..e.len() / 4).map(|i| (check[i / 8] >> (7 - i % 8)) & 1 == 1));
        let words = bits.chunks(11).map(|c| word(c.iter().fold(0, |acc, &b| acc << 1 | b as usize))).collect();
        Ok(Mnemonic { words })
    }

    pub fn random(word_count: usize) -> Res<Mnemonic> {
        if !valid_count(word_count) {
            return Err(LwkError::generic(format!("invalid word count {word_count}")));
        }
        Mnemonic::from_entropy(&random_bytes()[..word_count * 4 / 3])
    }

    pub fn seed(&self) -> [u8; 32] {
        sha256(format!("mnemonic-seed {}", self).as_bytes())
    }
}

impl std::fmt::Display for Mnemonic {
    fn fmt(&self, f: &mut std::fmt::Formatter) -> std::fmt::Result {
        f.write_str(&self.words.join(" "))
    }
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_mnemonic_new(s: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Mnemonic::parse(&lift_string(s))?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_mnemonic_from_entropy(b: RustBuffer, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Mnemonic::from_entropy(&lift_bytes(b)?)?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_mnemonic_from_random(word_count: u8, status: *mut RustCallStatus) -> Ptr {
    call(status, || Ok(into_ptr(Mnemonic::random(word_count as usize)?)))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_mnemonic_word_count(ptr: Ptr, status: *mut RustCallStatus) -> u8 {
    call(status, || Ok(take::<Mnemonic>(ptr).words.len() as u8))
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_mnemonic_uniffi_trait_display(ptr: Ptr, status: *mut RustCallStatus) -> RustBuffer {
    call(status, || Ok(lower_string(take::<Mnemonic>(ptr).to_string())))
}
