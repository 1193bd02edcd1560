package com.taldaTia.util;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;

import java.util.Properties;

/**
 * Generates an SSH client key pair and writes it in OpenSSH form: the private key to the key
 * file (encrypted with the passphrase, when one is given) and the public key to the key file
 * plus ".pub".
 */
public class GenerateKeyPair
{
    /**
     * Reads "algorithm" (DSA or RSA), "bits", "keyfile", "password" and "comment" from the
     * properties.
     * @return true if both files were written
     */
    public boolean generate(Properties params)
    {
        KeyPair pair = null;
        try
        {
            // The algorithm is matched without regard to case. Anything other than DSA or RSA ends
            // in false through the catch.
            String algorithm = params.getProperty("algorithm", "DSA");
            int type;
            if ("DSA".equalsIgnoreCase(algorithm))
            {
                type = KeyPair.DSA;
            }
            else if ("RSA".equalsIgnoreCase(algorithm))
            {
                type = KeyPair.RSA;
            }
            else
            {
                throw new IllegalArgumentException("Unknown key algorithm " + algorithm);
            }
            // The key size defaults to 1024. A value that is not a number makes the call return
            // false.
            int bits = Integer.parseInt(params.getProperty("bits", "1024").trim());
            // keyfile has no default. Without it, trim throws on null and generate returns false.
            String keyFile = params.getProperty("keyfile").trim();
            String password = params.getProperty("password", "");

            pair = KeyPair.genKeyPair(new JSch(), type, bits);
            // An empty password writes the private key unencrypted.
            if (password.length() > 0)
            {
                pair.writePrivateKey(keyFile, password.getBytes("UTF-8"));
            }
            else
            {
                pair.writePrivateKey(keyFile);
            }
            pair.writePublicKey(keyFile + ".pub", params.getProperty("comment", ""));
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
        {
            // Once the pair exists, dispose runs on every path, including after a failed write.
            if (pair != null)
            {
                pair.dispose();
            }
        }
    }
}
