/*
 * Parses a compact three-part signed token into header, payload and signature objects, then checks
 * it against certificates. parse splits the string and rejects any part count other than three.
 * verify validates the given certificate against the header's certificate list. It then checks the
 * signature over the joined header and payload with the first header certificate's public key. A
 * signature mismatch and a security exception both end as CRYPTO_FAILURE.
 */
package atd.signing;

import atd.algorithms.SignatureAlgorithm;
import atd.certificates.CertificateValidator;
import atd.error.SdkException;
import atd.failures.SdkErrorType;
import atd.strings.StringDecoder;

import com.adyen.threeds2.exception.SDKRuntimeException;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.List;

public final class SignedToken {
    private static final String constantText = StringDecoder.decode(-879577330093111L);
    private final SignedHeader header;
    private final SignedPayload payload;
    private final SignatureValue signature;

    /**
     * Rebuilds the signing input as header text, a separator and payload text, using the encoded
     * forms kept from parsing, and converts it to bytes with a shared charset constant.
     */
    private static byte[] buildSignedBytes(String str, String str2) {
        return androidx.compose.animation.core.a.v(str).append(StringDecoder.decode(-879568740158519L)).append(str2).toString()
                .getBytes(com.adyen.threeds2.internal.b.a_4);
    }

    public static SignedToken parse(String token, List<SignatureAlgorithm> allowedAlgorithms) throws SdkException {
        // split drops trailing empty strings, so a token that ends in its separator yields fewer
        // than three parts and is rejected.
        String[] parts = token.split(StringDecoder.decode(-879555855256631L));
        if (parts.length != 3) {
            throw SdkErrorType.CRYPTO_FAILURE.toException();
        }
        return new SignedToken(new SignedHeader(parts[0], allowedAlgorithms), new SignedPayload(parts[1]), new SignatureValue(parts[2]));
    }

    public SignedPayload getPayload() {
        return this.payload;
    }

    /**
     * Tries each certificate in list order and stops at the first that verifies. An
     * SDKRuntimeException from one is swallowed so the next can be tried; an empty list or a
     * failure on every entry ends in CRYPTO_FAILURE.
     */
    public void verifyAnyCertificate(List<X509Certificate> certificates) {
        for (X509Certificate certificate : certificates) {
            try {
                verify(certificate);
                return;
            } catch (SDKRuntimeException unused) {
            }
        }
        throw SdkErrorType.CRYPTO_FAILURE.toException();
    }

    public void verify(X509Certificate x509Certificate) {
        CertificateValidator.validate(x509Certificate, this.header.getCertificates());
        byte[] buildSignedBytes = buildSignedBytes(this.header.getEncoded(), this.payload.getEncoded());
        SignatureAlgorithm algorithm = this.header.getAlgorithm();
        try {
            if (!algorithm.verify(this.signature.getSignatureBytes(), buildSignedBytes,
                    ((X509Certificate) this.header.getCertificates().get(0)).getPublicKey())) {
                throw SdkErrorType.CRYPTO_FAILURE.toException();
            }
        } catch (GeneralSecurityException e) {
            throw SdkErrorType.CRYPTO_FAILURE.toExceptionWithCause(e);
        }
    }

    private SignedToken(SignedHeader signedHeader, SignedPayload signedPayload, SignatureValue signatureValue) {
        this.header = signedHeader;
        this.payload = signedPayload;
        this.signature = signatureValue;
    }
}
