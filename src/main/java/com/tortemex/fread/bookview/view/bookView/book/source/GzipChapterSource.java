/*
 * Reads the same two-byte character windows as the plain-file reader, but from gzip data stored
 * after a custom header. openStream checks a five-byte tag and skips the header fields, leaving
 * the stream at the compressed data. getSize inflates everything once to count characters, and
 * readChapter inflates again, skips to the window and decodes it. Failures reach the caller as
 * BufferException.
 */
package com.tortemex.fread.bookview.view.bookView.book.source;

import com.tortemex.fread.bookview.view.bookView.layout.element.LayoutElement;
import com.tortemex.fread.bookview.view.bookView.layout.element.TextElement;
import com.tortemex.fread.bookview.view.bookView.parser.exception.BufferException;
import com.tortemex.fread.framework.utils.CheckUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class GzipChapterSource extends ChapterSource {
    @Override
    public int getSize() {
        // The count is cached in size because each measurement inflates the whole stream;
        // readChapter relies on this cache.
        if (this.size == 0) {
            try {
                InputStream data = openStream();
                GZIPInputStream gzis = new GZIPInputStream(data);

                byte[] buffer = new byte[1024];

                int bytes = 0;
                int len = 0;

                // Only the number of inflated bytes matters here, and the buffer contents are
                // discarded.
                while ((len = gzis.read(buffer, 0, buffer.length)) != -1) {
                    bytes += len;

                }
                // two bytes per character
                this.size = bytes / 2;

                gzis.close();
                if (data != null) {
                    data.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.size;
    }

    // Skips the file header and returns the stream positioned at the gzip data
    private InputStream openStream() throws Exception {
        // Header as consumed here: the tag, 4 ignored bytes, then an 8-byte block whose first two
        // bytes give a little-endian length. That many bytes are skipped, then 16 more. A wrong
        // tag returns null instead of a stream.
        InputStream data = new FileInputStream(super.path);

        byte[] buffer = new byte[5]; // first 5 bytes are "ifeng"
        data.read(buffer, 0, buffer.length);

        if (!"ifeng".equals(new String(buffer, "utf-8"))) {
            return null;
        }

        data.read(new byte[4], 0, 4);
        byte[] header = new byte[8];
        data.read(header, 0, header.length);

        int iLittle;
        iLittle = readLittleEndianInt(header);

        data.read(new byte[iLittle], 0, iLittle);

        data.read(new byte[8], 0, 8);
        data.read(new byte[8], 0, 8);
        return data;
    }

    /**
     * Only the first two bytes count, low byte first, with negative bytes mapped into 0..255: hex
     * 10 02 gives 0x10 + (0x02 << 8) = 528.
     */
    private int readLittleEndianInt(byte[] bs) {
        int iResult = 0;
        for (int i = 0; i < 2; i++) {
            // 最小的先读入計算
            int iLeft = i * 8;      // 移位次数 = 8i
            iResult += (bs[i] < 0 ? (bs[i] + 256) : bs[i]) << iLeft;
        }
        return iResult;
    }

    @Override
    public LayoutElement[] readChapter() throws Exception {
        try {
            if (this.size == 0) {
                this.size = getSize();
            }
            if (this.size == 0) {
                // A bad tag also lands here, because the null stream makes getSize fail and leave
                // size at 0.
                throw new BufferException("chapterSize is zero :" + this.path, this.mode == 0 ? 2 : 0);
            }
            CheckUtils.checkAlt("skip:" + offset);
            int resultSize;
            InputStream data;
            GZIPInputStream gzis;
            // Window choice matches the plain-file reader. Mode 0 takes up to limit characters
            // from offset; other modes take the window ending at offset, and offset 0 means the
            // tail. For size 3000, limit 1000 and offset 0 this skips 2000 characters and reads
            // 2000 bytes.
            if (this.mode == 0) {
                resultSize = (this.size - this.offset > this.limit ? this.limit : this.size - this.offset);
                resultSize *= 2;
                data = openStream();
                gzis = new GZIPInputStream(data);

                skipBytes(gzis, this.offset);
            } else {
                data = openStream();
                gzis = new GZIPInputStream(data);
                if (this.offset >= this.size) {
                    this.offset = 0;
                }
                if (this.offset > this.limit) {
                    resultSize = limit * 2;
                    skipBytes(gzis, this.offset - this.limit);
                } else {
                    if (this.offset == 0) {
                        if (this.size > this.limit) {
                            resultSize = limit * 2;
                            skipBytes(gzis, this.size - this.limit);
                        } else {
                            resultSize = this.size * 2;
                        }
                    } else {
                        resultSize = this.offset * 2;
                    }
                }
            }
            CheckUtils.checkAlt("skip:" + offset);

            byte[] buf = new byte[resultSize];

            int indexr = 0;
            int alreadyRead = 0;
            // Inflated data arrives in pieces, so this loops in chunks of at most 1000 bytes until
            // the window is full or the data ends.
            while (alreadyRead < resultSize) {
                int disNum = resultSize - alreadyRead;
                byte[] eachRead = new byte[disNum > 1000 ? 1000 : disNum];
                if (-1 != (indexr = gzis.read(eachRead))) {
                    CheckUtils.checkAlt("num:" + indexr);

                    System.arraycopy(eachRead, 0, buf, alreadyRead, indexr);
                    alreadyRead += indexr;
                } else {
                    break;
                }
            }

            gzis.close();
            if (data != null) {
                data.close();
            }

            // A short read does not throw; it falls through to the null return.
            if (alreadyRead == resultSize) return toChars(buf);
        } catch (Exception e) {
            e.printStackTrace();
            // BufferException passes through unchanged; any other exception is wrapped with code 2
            // in mode 0 and 0 otherwise.
            throw e instanceof BufferException ? e
                    : new BufferException("read error", this.mode == 0 ? 2 : 0);
        }
        return null;
    }

    // skipSize is in characters, two bytes each
    private void skipBytes(InputStream data, int skipSize) throws Exception {
        int toSkip = skipSize * 2;
        // A gzip stream's read returns only what is ready, so skipping loops until the byte count
        // is used up or the data ends.
        while (toSkip > 0) {
            int n = data.read(new byte[toSkip]);
            if (n == -1) {
                break;
            }
            toSkip = toSkip - n;
        }
    }

    /**
     * Same decoding as the plain-file reader: each low/high byte pair forms one char, and FF FE
     * and 0D 00 become spaces.
     */
    private TextElement[] toChars(byte[] bs) {
        try {
            if (bs != null && bs.length != 0) {
                byte b0, b1;
                int cs = bs.length / 2;
                TextElement[] chs = new TextElement[cs];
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
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
