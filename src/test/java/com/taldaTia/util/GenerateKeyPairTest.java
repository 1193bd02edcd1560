/*
 * Generates a passphrase-protected 1024-bit DSA key pair in a temporary folder through
 * GenerateKeyPair's Properties settings. It then loads the pair back with JSch and checks that the
 * key is encrypted, opens only with the right passphrase, and has a public file in the OpenSSH
 * "ssh-dss" format.
 */
package com.taldaTia.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GenerateKeyPairTest
{
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void writesEncryptedKeyPairThatJSchLoads() throws Exception
    {
        String keyFile = new File(dir.getRoot(), "id_dsa").getPath();
        Properties p = new Properties();
        p.put("algorithm", "DSA");
        p.put("bits", "1024");
        p.put("keyfile", keyFile);
        p.put("password", "secret");
        p.put("comment", "localhost");
        assertTrue(new GenerateKeyPair().generate(p));

        // The public key is expected next to the private key, with ".pub" added to its path.
        KeyPair pair = KeyPair.load(new JSch(), keyFile, keyFile + ".pub");
        assertTrue(pair.isEncrypted());
        assertFalse(pair.decrypt("wrong"));
        assertTrue(pair.decrypt("secret"));
        assertTrue(new String(Files.readAllBytes(new File(keyFile + ".pub").toPath())).startsWith("ssh-dss "));
    }
}
