// Stand-in for the native `lwk` library: text codecs used by payment parsing (bech32 / bech32m,
// 5-bit regrouping, BOLT12 TLV streams, URI percent-decoding); base58check is in keys.rs.
use crate::error::{LwkError, Res};

const CHARSET: &[u8; 32] = b"qpzry9x8gf2tvdw0s3jn54khce6mua7l";
pub const BECH32: u32 = 1;
pub const BECH32M: u32 = 0x2bc8_30a3;

fn polymod(values: impl IntoIterator<Item = u8>) -> u32 {
    const GEN: [u32; 5] = [0x3b6a_57b2, 0x2650_8e6d, 0x1ea1_19fa, 0x3d42_33dd, 0x2a14_62b3];
    let mut chk = 1u32;
    for v in values {
        let top = chk >> 25;
        chk = (chk & 0x01ff_ffff) << 5 ^ v as u32;
        for (i, g) in GEN.iter().enumerate() {
            if (top >> i) & 1 == 1 {
                chk ^= g;
            }
        }
    }
    chk
}

fn hrp_expand(hrp: &str) -> Vec<u8> {
    let b = hrp.as_bytes();
    b.iter().map(|c| c >> 5).chain([0]).chain(b.iter().map(|c| c & 31)).collect()
}

fn checksum(hrp: &str, data: &[u8], konst: u32) -> [u8; 6] {
    let pm = polymod(hrp_expand(hrp).into_iter().chain(data.iter().copied()).chain([0; 6])) ^ konst;
    std::array::from_fn(|i| ((pm >> (5 * (5 - i))) & 31) as u8)
}

/// hrp + "1" + data (5-bit groups) + checksum (BECH32 or BECH32M constant), lowercase.
pub fn bech32_encode(hrp: &str, data: &[u8], konst: u32) -> String {
    let mut s = format!("{hrp}1");
    for d in data.iter().chain(checksum(hrp, data, konst).iter()) {
        s.push(CHARSET[*d as usize] as char);
    }
    s
}

fn char_value(c: u8) -> Option<u8> {
    CHARSET.iter().position(|x| *x == c.to_ascii_lowercase()).map(|p| p as u8)
}

/// Splits and checks a bech32/bech32m string: (lowercase hrp, 5-bit data without the checksum,
/// constant found). Mixed case, unknown characters and a wrong checksum are errors.
pub fn bech32_decode(s: &str) -> Res<(String, Vec<u8>, u32)> {
    let err = |m: &str| LwkError::generic(format!("invalid bech32 string {s:?}: {m}"));
    if s.bytes().any(|c| c.is_ascii_lowercase()) && s.bytes().any(|c| c.is_ascii_uppercase()) {
        return Err(err("mixed case"));
    }
    if s.bytes().any(|c| !(33..=126).contains(&c)) {
        return Err(err("invalid character"));
    }
    let s = s.to_ascii_lowercase();
    let pos = s.rfind('1').ok_or_else(|| err("no separator"))?;
    if pos == 0 || s.len() - pos - 1 < 6 {
        return Err(err("too short"));
    }
    let hrp = &s[..pos];
    let data = s[pos + 1..].bytes().map(char_value).collect::<Option<Vec<u8>>>().ok_or_else(|| err("invalid character"))?;
    let konst = polymod(hrp_expand(hrp).into_iter().chain(data.iter().copied()));
    if konst != BECH32 && konst != BECH32M {
        return Err(err("bad checksum"));
    }
    Ok((hrp.to_string(), data[..data.len() - 6].to_vec(), konst))
}

/// BOLT12 form: hrp + "1" + data, no checksum, '+' (with whitespace after it) may split the text.
pub fn bech32_nochecksum_decode(s: &str) -> Res<(String, Vec<u8>)> {
    let err = |m: &str| LwkError::generic(format!("invalid BOLT12 string {s:?}: {m}"));
    let joined: String = s.split('+').map(|p| p.trim()).collect();
    if joined.bytes().any(|c| c.is_ascii_lowercase()) && joined.bytes().any(|c| c.is_ascii_uppercase()) {
        return Err(err("mixed case"));
    }
    let joined = joined.to_ascii_lowercase();
    let pos = joined.find('1').ok_or_else(|| err("no separator"))?;
    let data = joined[pos + 1..].bytes().map(char_value).collect::<Option<Vec<u8>>>().ok_or_else(|| err("invalid character"))?;
    Ok((joined[..pos].to_string(), data))
}

pub fn bech32_nochecksum_encode(hrp: &str, data: &[u8]) -> String {
    let mut s = format!("{hrp}1");
    s.extend(data.iter().map(|d| CHARSET[*d as usize] as char));
    s
}

/// Regroups bits: 8→5 with `pad`, 5→8 without (leftover bits must be zero padding under 5 bits).
pub fn convert_bits(data: &[u8], from: u32, to: u32, pad: bool) -> Res<Vec<u8>> {
    let (mut acc, mut bits, maxv) = (0u32, 0u32, (1u32 << to) - 1);
    let mut out = Vec::new();
    for &v in data {
        if (v as u32) >> from != 0 {
            return Err(LwkError::generic("invalid data value"));
        }
        acc = (acc << from | v as u32) & 0xffff;
        bits += from;
        while bits >= to {
            bits -= to;
            out.push(((acc >> bits) & maxv) as u8);
        }
    }
    if pad {
        if bits > 0 {
            out.push(((acc << (to - bits)) & maxv) as u8);
        }
    } else if bits >= from || (acc << (to - bits)) & maxv != 0 {
        return Err(LwkError::generic("invalid padding"));
    }
    Ok(out)
}

/// A BOLT12 TLV stream: BigSize type, BigSize length, value; types strictly increasing.
pub fn tlv_decode(bytes: &[u8]) -> Res<Vec<(u64, Vec<u8>)>> {
    fn bigsize(b: &[u8], pos: &mut usize) -> Res<u64> {
        let err = || LwkError::generic("truncated TLV stream");
        let first = *b.get(*pos).ok_or_else(err)?;
        *pos += 1;
        let n = match first {
            0xfd => 2,
            0xfe => 4,
            0xff => 8,
            x => return Ok(x as u64),
        };
        let v = b.get(*pos..*pos + n).ok_or_else(err)?.iter().fold(0u64, |a, x| a << 8 | *x as u64);
        *pos += n;
        Ok(v)
    }
    let (mut pos, mut out) = (0usize, Vec::new());
    let mut last: Option<u64> = None;
    while pos < bytes.len() {
        let t = bigsize(bytes, &mut pos)?;
        let len = bigsize(bytes, &mut pos)? as usize;
        if last.map_or(false, |l| t <= l) {
            return Err(LwkError::generic("TLV types out of order"));
        }
        last = Some(t);
        let v = bytes.get(pos..pos.saturating_add(len)).ok_or_else(|| LwkError::generic("truncated TLV stream"))?;
        out.push((t, v.to_vec()));
        pos += len;
    }
    Ok(out)
}

pub fn tlv_encode(items: &[(u64, Vec<u8>)]) -> Vec<u8> {
    fn bigsize(out: &mut Vec<u8>, v: u64) {
        match v {
            0..=0xfc => out.push(v as u8),
            0xfd..=0xffff => { out.push(0xfd); out.extend_from_slice(&(v as u16).to_be_bytes()) }
            0x1_0000..=0xffff_ffff => { out.push(0xfe); out.extend_from_slice(&(v as u32).to_be_bytes()) }
            _ => { out.push(0xff); out.extend_from_slice(&v.to_be_bytes()) }
        }
    }
    let mut out = Vec::new();
    for (t, v) in items {
        bigsize(&mut out, *t);
        bigsize(&mut out, v.len() as u64);
        out.extend_from_slice(v);
    }
    out
}

/// Big-endian integer with leading zero bytes dropped (BOLT "tu64").
pub fn tu64(v: u64) -> Vec<u8> {
    v.to_be_bytes().iter().copied().skip_while(|b| *b == 0).collect()
}

pub fn read_tu64(b: &[u8]) -> Res<u64> {
    if b.len() > 8 {
        return Err(LwkError::generic("integer too long"));
    }
    Ok(b.iter().fold(0u64, |a, x| a << 8 | *x as u64))
}

/// Decodes %XX escapes (and '+' is kept as is, as BIP21 says nothing of it).
pub fn percent_decode(s: &str) -> Res<String> {
    let b = s.as_bytes();
    let mut out = Vec::with_capacity(b.len());
    let mut i = 0;
    while i < b.len() {
        if b[i] == b'%' {
            let hex = s.get(i + 1..i + 3).and_then(|h| u8::from_str_radix(h, 16).ok());
            out.push(hex.ok_or_else(|| LwkError::generic(format!("invalid percent escape in {s:?}")))?);
            i += 3;
        } else {
            out.push(b[i]);
            i += 1;
        }
    }
    String::from_utf8(out).map_err(|_| LwkError::generic(format!("invalid UTF-8 in {s:?}")))
}

/// Parses a decimal BTC amount ("0.001", "1", "21.5") into satoshis, at most 8 decimals.
pub fn btc_to_sats(s: &str) -> Res<u64> {
    let err = || LwkError::generic(format!("invalid amount {s:?}"));
    let (int, frac) = s.split_once('.').unwrap_or((s, ""));
    if int.is_empty() && frac.is_empty() || frac.len() > 8 || !(int.bytes().chain(frac.bytes())).all(|c| c.is_ascii_digit()) {
        return Err(err());
    }
    let int: u64 = if int.is_empty() { 0 } else { int.parse().map_err(|_| err())? };
    let frac: u64 = format!("{frac:0<8}").parse().map_err(|_| err())?;
    int.checked_mul(100_000_000).and_then(|v| v.checked_add(frac)).ok_or_else(err)
}
