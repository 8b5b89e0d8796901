/*
 * Scrambles strings by XOR with a random key as long as the data. encode joins the codec-encoded
 * key and result with a separator, then encodes the whole string once more. decode takes the outer
 * layer and both halves apart and XORs them again.
 */
package atd.text;

import atd.strings.StringDecoder;

import java.nio.charset.Charset;
import java.util.Random;

public final class XorCipher {
    private static final String constantText = StringDecoder.decode(-907932704181303L);

    public static String decode(String str) {
        TextCodec codec = TextCodec.getInstance();
        Charset charset = codec.getCharset();
        // split[0] holds the key and split[1] the data; XOR with equal lengths gives the same
        // bytes in either order, and fewer than two parts throws ArrayIndexOutOfBoundsException.
        String[] split = codec.decodeText(str).split(StringDecoder.decode(-907924114246711L));
        String firstPart = codec.decodeText(split[0]);
        String secondPart = codec.decodeText(split[1]);
        return new String(xorBytes(firstPart.getBytes(charset), secondPart.getBytes(charset)), charset);
    }

    private static byte[] xorBytes(byte[] bArr, byte[] bArr2) {
        byte[] bArr3 = new byte[bArr.length];
        for (int i = 0; i < bArr.length; i++) {
            // The key repeats when it is shorter than the data; an empty key makes i % 0 throw
            // ArithmeticException once the data is non-empty.
            bArr3[i] = (byte) (bArr[i] ^ bArr2[i % bArr2.length]);
        }
        return bArr3;
    }

    private static byte[] randomKey(int i) {
        byte[] bArr = new byte[i];
        new Random(System.currentTimeMillis()).nextBytes(bArr);
        for (int i2 = 0; i2 < i; i2++) {
            // Each key byte is folded into 0 to 126 by absolute value modulo 127; for example,
            // -128 gives 128 % 127 = 1.
            bArr[i2] = (byte) (Math.abs((int) bArr[i2]) % 127);
        }
        return bArr;
    }

    public static String encode(String str) {
        TextCodec codec = TextCodec.getInstance();
        byte[] bytes = str.getBytes(codec.getCharset());
        byte[] randomKey = randomKey(bytes.length);
        byte[] xorBytes = xorBytes(bytes, randomKey);
        String encodedKey = codec.encodeBytes(randomKey);
        return codec.encodeText(androidx.compose.animation.core.a.v(encodedKey).append(StringDecoder.decode(-907915524312119L)).append(codec.encodeBytes(xorBytes)).toString());
    }
}
