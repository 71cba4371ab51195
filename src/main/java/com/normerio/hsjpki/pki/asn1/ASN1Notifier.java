package com.normerio.hsjpki.pki.asn1;

/**
 * Called back while a value it was registered on (ASN1.addNotifier / setNotifier) is being
 * encoded, so that the value (a digest, a signature) can be filled in at that moment.
 * <p>
 * The toolkit's structures name the callback in two ways, {@code encodeCalled} and
 * {@code onPlaceholder}; each is the other's default, so an implementation overrides one of them.
 */
public interface ASN1Notifier {

    default void encodeCalled(ASN1 asn, int id) throws ASN1Exception {
        onPlaceholder(asn, id);
    }

    default void onPlaceholder(ASN1 asn, int id) throws ASN1Exception {
        encodeCalled(asn, id);
    }
}
