/*
 * Splits a TL1 command on colons, with the Tokenizer given the quote and remark markers, into at
 * most seven blocks, lets the TID and CTAG blocks be read or replaced, then rejoins them with
 * toCommand.
 */
package com.taldaTia.tl1;

import com.actelis.util.Tokenizer;

/**
 * A simple class to make changes in a TL1 command's CTAG and TID
 */

class TL1CommandAlterator {

    public static final String BLOCK_DELIM = ":";
    public static final String TL1_QUOTE = "\"";
    public static final String TL1_OPEN_REMARK = "/*";
    public static final String TL1_CLOSE_REMARK = "*/";

    String cmd;
    Tokenizer t;
    /**
     * Block 1 holds the TID and block 3 the CTAG; tokens past the seventh are never read, so
     * toCommand leaves them out.
     */
    String[] blocks = new String[7];
    private static final int TID_BLOCK = 1;
    private static final int CTAG_BLOCK = 3;

    public TL1CommandAlterator(String command) {
        this.cmd = command;
        t = new Tokenizer(command, BLOCK_DELIM, TL1_QUOTE, TL1_OPEN_REMARK,
                          TL1_CLOSE_REMARK);

        for (int i = 0; i < blocks.length && t.hasMoreElements(); i++) {
            blocks[i] = t.nextToken();
        }
    }

    String toCommand() {
        StringBuffer buff = new StringBuffer(256);
        int lastNotNullBlock = -1;
        // Trailing null blocks are trimmed, while inner ones become empty, so blocks
        // {"ACT-USER","TID",null,null} after setCtag("GB0001") give "ACT-USER:TID::GB0001".
        for (int i = blocks.length - 1; i >= 0; i--) {
            if (blocks[i] != null) {
                lastNotNullBlock = i;
                break;
            }
        }

        for (int i = 0; i < lastNotNullBlock; i++) {
            buff.append(blocks[ i] != null ? blocks[i] : "");
            buff.append(BLOCK_DELIM);
        }

        // If every block is null, lastNotNullBlock stays -1 and this index throws
        // ArrayIndexOutOfBoundsException.
        buff.append(blocks[lastNotNullBlock]);
        return buff.toString();
    }

    /**
     * An empty block counts as absent, so a CTAG field present but empty reports false.
     */
    boolean hasCtag() {
        return blocks[CTAG_BLOCK] != null &&
            blocks[CTAG_BLOCK].length() != 0;
    }

    boolean hasTid() {
        return blocks[TID_BLOCK] != null && blocks[TID_BLOCK].length() != 0;
    }

    void setCtag(String ctag) {
        blocks[CTAG_BLOCK] = ctag;
    }

    String getCtag() {
        return blocks[CTAG_BLOCK];
    }

    void setTid(String tid) {
        blocks[TID_BLOCK] = tid;
    }
}
