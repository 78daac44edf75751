/*
 * Reads a window of a plain file of two-byte little-endian characters and turns it into text
 * elements. readChapter gets the character count from getSize and works out from mode, offset and
 * limit how many characters to skip and read. It then skips them, reads the window in chunks and
 * decodes it with toChars. Exceptions inside the read are caught and printed, and the result is
 * then null.
 */
package com.tortemex.fread.bookview.view.bookView.book.source;

import com.tortemex.fread.bookview.view.bookView.layout.element.LayoutElement;
import com.tortemex.fread.bookview.view.bookView.layout.element.TextElement;
import com.tortemex.fread.framework.utils.CheckUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileChapterSource extends ChapterSource {
    @Override
    public int getSize() {
        // The count is cached in the shared size field, and 0 means not yet measured, so an empty
        // file is measured again on each call; init does not reset this field.
        if (this.size == 0) {
            try {
                File f = new File(super.path);
                this.size = (int) f.length()/2;
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        return this.size;
    }

    private InputStream openStream() throws Exception {
        CheckUtils.checkAlt("path:"+super.path);
        InputStream fis = new FileInputStream(super.path);
        return fis;
    }

    @Override
    public LayoutElement[] readChapter() {
        CheckUtils.checkAlt("read start");
        TextElement[] chars = null;
        try {
            if (this.size == 0) {
                this.size = getSize();
            }
            // A zero size, which File.length also gives for a missing file, throws here so the
            // catch returns null.
            if (this.size == 0) {
                throw new Exception();
            }
            int resultSize;
            InputStream is;
            // Mode 0 reads forward, up to limit characters starting at offset: with size 5000,
            // offset 4500 and limit 1000 that is 500 characters, or 1000 bytes.
            if (this.mode == 0) {
                resultSize = (this.size - this.offset > this.limit ? this.limit : this.size - this.offset);
                resultSize *= 2;
                is = openStream();

                skipBytes(is, this.offset);
            } else {
                is = openStream();
                // Other modes read the window that ends at offset, and an offset at or past size
                // becomes 0. Offset 0 means the last limit characters, or the whole file when it
                // is shorter. With size 5000 and limit 1000, offset 3000 skips 2000 characters and
                // reads 1000, while offset 600 reads the first 600.
                if (this.offset >= this.size) {
                    this.offset = 0;
                }
                if (this.offset > this.limit) {
                    resultSize = limit * 2;
                    skipBytes(is, this.offset - this.limit);
                } else {
                    if (this.offset == 0) {
                        if (this.size > this.limit) {
                            resultSize = limit * 2;
                            skipBytes(is, this.size - this.limit);
                        } else {
                            resultSize = this.size * 2;
                        }
                    } else {
                        resultSize = this.offset * 2;
                    }
                }
            }
            byte[] buf = new byte[resultSize];

            int indexr = 0;
            int alreadyRead = 0;
            // Reads at most 1000 bytes per call until the window is full or the stream ends; a
            // short stream leaves alreadyRead below resultSize, so chars stays null.
            while (alreadyRead < resultSize) {
                int disNum = resultSize - alreadyRead;
                byte[] eachRead = new byte[disNum > 1000 ? 1000 : disNum];
                if (-1 != (indexr = is.read(eachRead))) {
                    System.arraycopy(eachRead, 0, buf, alreadyRead, indexr);
                    alreadyRead += indexr;
                } else {
                    break;
                }
            }

            if (is != null) {
                is.close();
            }
            if (is != null) {
                is.close();
            }
            if (alreadyRead == resultSize) {
                chars = toChars(buf);
            }
        } catch (Exception e) {
            CheckUtils.checkAlt("read exception:"+e.toString());
            e.printStackTrace();
        }

        return chars;
    }

    // skip is in characters, two bytes each
    private void skipBytes(InputStream is, int skip) throws Exception {
        int toSkip = skip * 2;
        // read may return fewer bytes than requested, so this loops; at end of stream it stops
        // quietly, and the short read that follows makes readChapter return null.
        while (toSkip > 0) {
            int n = is.read(new byte[toSkip]);
            if (n == -1) {
                break;
            }
            toSkip = toSkip - n;
        }
    }

    /**
     * Builds each char from a low byte then a high byte, so 41 00 gives 'A'. An odd trailing byte
     * is dropped, and FF FE pairs and carriage returns (0D 00) become spaces.
     */
    private TextElement[] toChars(byte[] bs) {
        try {
            if (bs == null || bs.length == 0)
                return null;
            int cs = bs.length / 2;
            TextElement[] chs = new TextElement[cs];

            byte b0, b1;

            for (int i = 0; i < cs; i++) {
                b0 = bs[i * 2];
                b1 = bs[i * 2 + 1];
                chs[i] = new TextElement();
                if (b0 == -1 && b1 == -2) {// byte order mark FF FE
                    chs[i].setText((char) 32);
                } else if (b0 == 13 && b1 == 0) {
                    chs[i].setText((char) 32);
                } else {
                    chs[i].setText((char) ((b1 << 8) & 0xFF00 | b0 & 0xFF));
                }
            }

            return chs;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
