package com.aldetor.pki.crl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class CrlCheckerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void folderCheckNeedsAWritableFolderAndCrlAndCertChecksRefuse() throws Exception {
        CrlChecker checker = new CrlChecker();
        // a folder under a plain file cannot be made
        assertFalse(checker.checkCrlFolder(tmp.newFile("plain").getPath() + "/crl"));
        assertEquals(checker.folderErrorCode, checker.getErrorCode());
        assertTrue(checker.checkCrlFolder(tmp.getRoot().getPath()));

        // the CRL, certificate and OCSP checks are not implemented and never pass
        File file = tmp.newFile("data.der");
        assertFalse(checker.verifyCrlFile(file.getPath()));
        assertFalse(checker.verifyCertFile(file.getPath()));
        assertFalse(checker.verifyOcspWithTimeout("http://127.0.0.1:1/", "", "", 500));
    }
}
