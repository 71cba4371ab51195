/*
 * Tests CrlChecker against a small certificate authority that the openssl command-line tool builds
 * in a temporary folder. A CA signs two certificates, revokes the first, and issues a CRL. Both
 * certificates and the CRL are converted to DER. Once the CA certificate is set as the issuer and
 * the CRL is verified, the checker must refuse only the revoked certificate. Failures are shown by
 * a false return together with the matching error-code field.
 */
package com.aldetor.pki.crl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CrlCheckerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theStoredCrlOfTheIssuerRefusesTheRevokedCertificateOnly() throws Exception {
        CrlChecker checker = new CrlChecker();
        // a folder under a plain file cannot be made
        assertFalse(checker.checkCrlFolder(tmp.newFile("plain").getPath() + "/crl"));
        // After a failure, getErrorCode returns the public error-code field for that kind of
        // check.
        assertEquals(checker.folderErrorCode, checker.getErrorCode());
        assertTrue(checker.checkCrlFolder(tmp.newFolder("crl").getPath()));

        // a CA, two certificates it issued and its CRL that revokes the first, made with openssl
        File ca = tmp.newFolder("ca");
        Files.write(new File(ca, "ca.cnf").toPath(),
                "[ca]\ndefault_ca=test\n[test]\ndatabase=index.txt\ndefault_md=sha256\ndefault_crl_days=1\n".getBytes());
        // The database file must exist, empty, before the first revoke can write to it.
        Files.write(new File(ca, "index.txt").toPath(), new byte[0]);
        req(ca, "ca", "-subj", "/CN=Test CA", "-days", "2");
        for (String name : new String[] {"revoked", "good"}) {
            // With -CA and -CAkey, req has the CA key sign the new certificate instead of the new
            // key signing itself. That makes the CA the issuer of both certificates.
            req(ca, name, "-subj", "/CN=" + name, "-CA", "ca.pem", "-CAkey", "ca.key", "-days", "1");
            openssl(ca, "x509", "-in", name + ".pem", "-outform", "DER", "-out", name + ".der");
        }
        // The revoke step writes the revoked certificate's serial into index.txt. The next command
        // turns that list into the CRL.
        openssl(ca, "ca", "-config", "ca.cnf", "-cert", "ca.pem", "-keyfile", "ca.key", "-revoke", "revoked.pem");
        openssl(ca, "ca", "-config", "ca.cnf", "-cert", "ca.pem", "-keyfile", "ca.key", "-gencrl", "-out", "crl.pem");
        openssl(ca, "crl", "-in", "crl.pem", "-outform", "DER", "-out", "crl.der");

        checker.setIntermediateCert(new File(ca, "ca.pem").getPath());
        // The CRL is checked only after the CA certificate has been set as the issuer.
        assertTrue(checker.verifyCrlFile(new File(ca, "crl.der").getPath()));
        // The good certificate has the same issuer and passes. So this refusal comes from the
        // revoked serial in the stored CRL.
        assertFalse(checker.verifyCertFile(new File(ca, "revoked.der").getPath()));
        assertEquals(checker.certErrorCode, checker.getErrorCode());
        assertTrue(checker.verifyCertFile(new File(ca, "good.der").getPath()));

        // the OCSP check is not implemented and never passes
        assertFalse(checker.verifyOcspWithTimeout("http://127.0.0.1:1/", "", "", 500));
    }

    /** openssl req -x509 with a new P-256 key: NAME.pem and NAME.key in the folder. */
    private static void req(File folder, String name, String... args) throws Exception {
        // -nodes leaves the new key unencrypted, so the later openssl ca commands need no
        // passphrase.
        List<String> command = new ArrayList<>(Arrays.asList("req", "-x509", "-newkey", "ec", "-pkeyopt",
                "ec_paramgen_curve:P-256", "-nodes", "-keyout", name + ".key", "-out", name + ".pem"));
        command.addAll(Arrays.asList(args));
        openssl(folder, command.toArray(new String[0]));
    }

    private static void openssl(File folder, String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(args));
        command.add(0, "openssl");
        // inheritIO sends openssl's output to the test log. The exit code must be 0, so a failing
        // or missing tool stops the test at this point.
        assertEquals(0, new ProcessBuilder(command).directory(folder).inheritIO().start().waitFor());
    }
}
