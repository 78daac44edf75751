/*
 * Keeps a ring of up to 15360 laid-out pages around the reading position and fills it on a
 * background thread. Each chapter is read through a ChapterSource picked by file extension. open
 * clears the ring and starts a load, and start tops the ring up later. Each load first fills slots
 * before the anchor until a third of the ring lies behind it, then fills slots after the cached
 * pages, overwriting the oldest pages when the ring is full. entryMap records which slots each
 * chapter occupies, so a chapter offset can be turned into a slot for the cursor or the anchor.
 */
package com.tortemex.fread.bookview.view.bookView.cache;

import com.tortemex.fread.bookview.view.bookView.layout.ChapterPosition;
import com.tortemex.fread.bookview.view.bookView.layout.element.LayoutElement;
import com.tortemex.fread.bookview.view.bookView.book.source.ChapterSource;
import com.tortemex.fread.bookview.view.bookView.book.source.FileChapterSource;
import com.tortemex.fread.bookview.view.bookView.book.source.GzipChapterSource;
import com.tortemex.fread.bookview.view.bookView.parser.exception.BufferException;
import com.tortemex.fread.bookview.view.bookView.parser.exception.ComposeException;
import com.tortemex.fread.commonlib.model.read.ChapterInfo;
import com.tortemex.fread.framework.utils.CheckUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 缓冲管理
 */
public class ChapterBuffer {
    /**
     * Ring capacity in pages, split in thirds: on an empty ring 5120 slots are filled behind the
     * anchor and 10240 ahead of it.
     */
    public final static int BUFFER_SIZE = 15360;

    /**
     * Chapter and offset where the next load starts; open sets them and the prepare methods
     * replace them with the edge of what is already cached.
     */
    private String bookId = "";
    private int chapterNum = 0;
    private int chapterOffset = 0;

    private LayoutElement[] pages = null;
    /**
     * Per-chapter span keyed by getKey(): paragraphIndex is its first slot, lineIndex its last,
     * pageIndex its page count and chapterOffset the offset of its first slot.
     */
    private HashMap<String, ChapterPosition> entryMap = null;

    /**
     * cachedCount counts filled slots and is capped at BUFFER_SIZE; firstIndex and lastIndex are
     * the inclusive ends of the filled span, which may wrap, and both are -1 after open until a
     * page is stored.
     */
    private int cachedCount = 0;
    private int firstIndex = 0;
    private int lastIndex = 0;

    /**
     * cursor is the slot shown; anchorIndex is the reading position that the prepare methods
     * measure from firstIndex.
     */
    private int cursor = 0;
    private int anchorIndex = 0;

    /**
     * Pages still wanted and the next slot to write; set by a prepare method and used up by the
     * matching load method.
     */
    private int remaining = 0;
    private int writeIndex = 0;

    private BufferListener listener = null;
    /**
     * Guards open, start and the loader task; currentPage and the cursor methods do not take it.
     */
    private final byte[] lock = new byte[0];

    /**
     * running is true while a loader holds the lock; loading is set only by open, and
     * onBufferReady fires only while it is set.
     */
    private boolean running = false;
    private Runnable loaderTask = null;
    private boolean loading = false;


    private int loadChapterNum = 0;
    private int loadOffset = 0;

    public ChapterBuffer() {
        pages = new LayoutElement[BUFFER_SIZE];
        entryMap = new HashMap<String, ChapterPosition>();

        createLoaderTask();
    }

    /**
     * 准备后续加载信息
     */
    private boolean prepareForward() {
        // Returns false when nothing must be read. Empty ring: write from slot 5120 for 10240
        // pages. At most two thirds full: fill every free slot after lastIndex. Fuller: if 10240
        // or more pages lie between firstIndex and the anchor, overwrite old pages, e.g. a full
        // ring at distance 10240 reads 7680+10240-15360+1 = 2561; otherwise fill free slots, or
        // read nothing if full.
        boolean needRead = true;
        if (cachedCount == 0) {
            writeIndex = BUFFER_SIZE / 3;
            remaining = 2 * BUFFER_SIZE / 3;
        } else if (cachedCount <= 2 * BUFFER_SIZE / 3) {
            writeIndex = wrapIndex(lastIndex + 1);
            remaining = BUFFER_SIZE - cachedCount;

            ChapterPosition entry = this.findEntryAt(lastIndex);
            this.chapterNum = entry.getChapterNum();
            // Continue in the chapter of the last cached page, at the offset just after its cached
            // pages.
            this.chapterOffset = entry.getChapterOffset() + entry.getPageIndex();
        } else {
            int len = wrapIndex(anchorIndex - firstIndex);
            if (len >= 2 * BUFFER_SIZE / 3) {
                writeIndex = wrapIndex(lastIndex + 1);
                remaining = BUFFER_SIZE / 2 + len - cachedCount + 1;

                ChapterPosition entry = this.findEntryAt(lastIndex);
                this.chapterNum = entry.getChapterNum();
                this.chapterOffset = entry.getChapterOffset() + entry.getPageIndex();
            } else {
                if (cachedCount != BUFFER_SIZE) {
                    writeIndex = wrapIndex(lastIndex + 1);
                    remaining = BUFFER_SIZE - cachedCount;

                    ChapterPosition entry = this.findEntryAt(lastIndex);
                    this.chapterNum = entry.getChapterNum();
                    this.chapterOffset = entry.getChapterOffset() + entry.getPageIndex();
                } else {
                    needRead = false;
                }
            }
        }
        return needRead;
    }

    /**
     * 准备前方的加载信息
     */
    private boolean prepareBackward() {
        boolean needRead = true;
        // Aims for 5120 slots before the anchor. Empty ring: slots 5119 down to 0. With 3000 slots
        // between firstIndex and the anchor, 2120 pages go into the slots before firstIndex; at
        // 5120 or more nothing is read.
        if (cachedCount == 0) {
            writeIndex = BUFFER_SIZE / 3 - 1;
            remaining = BUFFER_SIZE / 3;
        } else {
            int len = wrapIndex(anchorIndex - firstIndex);
            if (len < BUFFER_SIZE / 3) {
                writeIndex = wrapIndex(firstIndex - 1);
                remaining = BUFFER_SIZE / 3 - len;

                ChapterInfo entry = this.findEntryAt(firstIndex);
                this.chapterNum = entry.getChapterNum();
                this.chapterOffset = entry.getChapterOffset();
            } else {
                needRead = false;
            }
        }
        return needRead;
    }

    /**
     * 当前页面
     */
    public LayoutElement currentPage() {
        // Null when the cursor lies outside the filled span; the first test is for an unwrapped
        // span, the second for one that wraps past the array end. With both ends -1 after open,
        // any cursor gives null.
        if ((this.firstIndex <= this.lastIndex) && ((this.cursor < this.firstIndex) || (this.cursor > this.lastIndex))) {
            return null;
        } else if ((this.firstIndex > this.lastIndex) && (this.cursor < this.firstIndex && this.cursor > this.lastIndex)) {
            return null;
        } else {
            return this.pages[this.cursor].copy();
        }
    }

    /**
     * 下一页
     */
    public LayoutElement nextPage() {
        // Looks at the slot after the cursor without moving it, using the same range test.
        int nextCursor = this.wrapIndex(this.cursor + 1);
        if ((this.firstIndex <= this.lastIndex) && ((nextCursor < this.firstIndex) || (nextCursor > this.lastIndex))) {
            return null;
        } else if ((this.firstIndex > this.lastIndex) && (nextCursor < this.firstIndex && nextCursor > this.lastIndex)) {
            return null;
        } else {
            return this.pages[nextCursor].copy();
        }
    }

    /**
     * 上一页
     */
    public LayoutElement prevPage() {
        int prevCursor = this.wrapIndex(this.cursor - 1);
        if ((this.firstIndex <= this.lastIndex) && ((prevCursor < this.firstIndex) || (prevCursor > this.lastIndex))) {
            return null;
        } else if ((this.firstIndex > this.lastIndex) && (prevCursor < this.firstIndex && prevCursor > this.lastIndex)) {
            return null;
        } else {
            return this.pages[prevCursor].copy();
        }
    }

    public void start() {
        // Tops up only when no loader is running, trying backward before forward. The new thread
        // waits on lock until this block exits, then recomputes both prepare steps itself.
        synchronized (lock) {
            if (!this.running) {
                boolean needRead = this.prepareBackward();
                if (!needRead) {
                    needRead = this.prepareForward();
                }
                if (needRead) {
                    if (!this.running) {
                        new Thread(loaderTask).start();
                    }
                }
            }
        }
    }

    /**
     * 打开
     */
    public void open(String bookId, int chapterNum, int offset, boolean isRereadmore, BufferListener listener) {
        CheckUtils.defaultStatus();
        // Runs under lock, so a reopen waits for a running loader to finish.
        synchronized (lock) {
            this.loading = true;

            this.bookId = bookId;
            this.chapterNum = chapterNum;
            this.chapterOffset = offset;
            this.listener = listener;

            this.entryMap.clear();
            for (int i = 0; i < BUFFER_SIZE; i++) {
                pages[i] = null;
            }

            this.cachedCount = 0;

            this.firstIndex = -1;
            this.lastIndex = -1;

            // Anchor at the first third: backward pages go to slots 5119 and down, forward pages
            // from 5120 up.
            this.anchorIndex = BUFFER_SIZE / 3;
            this.writeIndex = BUFFER_SIZE / 3 - 1;

            if (isRereadmore) this.chapterOffset = 0;
            new Thread(loaderTask).start();
        }
    }

    /**
     * 指针前进
     */
    public void advanceCursor() {
        // No range check and no lock; currentPage returns null once the cursor leaves the filled
        // span.
        this.cursor = this.wrapIndex(this.cursor + 1);
    }

    /**
     * 指针后退
     */
    public void retreatCursor() {
        this.cursor = this.wrapIndex(this.cursor - 1);
    }

    /**
     * Adding BUFFER_SIZE first lets small negatives wrap, e.g. -1 becomes 15359; inputs below
     * -BUFFER_SIZE stay negative.
     */
    private int wrapIndex(int i) {
        i += BUFFER_SIZE;
        i %= BUFFER_SIZE;
        return i;
    }

    /**
     * 起始位置
     */
    public void seekToChapter(ChapterInfo item) throws Exception {
        // The item's offset must lie within the cached pages of its chapter, else
        // ComposeException. E.g. span start slot 15350, chapterOffset 10, 20 pages, offset 25:
        // cursor = wrapIndex(15350+15) = 5.
        ChapterPosition entry = this.entryMap.get(item.getKey());
        int offset = item.getChapterOffset();
        if (entry != null && entry.getChapterOffset() <= offset && offset < entry.getChapterOffset() + entry.getPageIndex()) {
            int i = offset - entry.getChapterOffset();
            this.cursor = wrapIndex(entry.getParagraphIndex() + i);
        } else {
            throw new ComposeException();
        }
    }

    /**
     * 在某个位置的条目
     */

    public ChapterPosition findEntryAt(int index) {
        // Scans each span in entryMap for one covering index and returns a new ChapterPosition
        // built from it; null when the index is out of range, the slot is empty or no span covers
        // it. Changes to the result reach the map only when it is put back.
        ChapterPosition target = null;
        if (index >= 0 && index < BUFFER_SIZE) {
            if (this.pages[index] != null) {
                boolean iterate = true;
                Set<Map.Entry<String, ChapterPosition>> entries = this.entryMap.entrySet();
                Iterator<Map.Entry<String, ChapterPosition>> iter = entries.iterator();

                while (iter.hasNext() && iterate) {
                    Map.Entry<String, ChapterPosition> mapping = iter.next();
                    ChapterPosition ref = mapping.getValue();
                    if (containsIndex(index, ref)) {
                        if (ref != null) {
                            target = new ChapterPosition(ref);
                        }
                        iterate = false;
                    }
                }
            }
        }
        return target;
    }

    /**
     * 加载方法
     */
    private void createLoaderTask() {
        // Non-buffer failures are wrapped with code 0 for the backward step and 2 for the forward
        // step.
        loaderTask = new Runnable() {

            @Override
            public void run() {
                synchronized (lock) {
                    running = true;
                    try {
                        boolean needRead = prepareBackward();
                        if (needRead) {
                            try {
                                loadBackward();
                            } catch (Exception e) {
                                if (e instanceof BufferException) {
                                    throw e;
                                } else {
                                    throw new BufferException("readBace exception", 0);
                                }
                            }
                        }
                        needRead = prepareForward();
                        if (needRead) {
                            try {
                                loadForward();
                            } catch (Exception e) {
                                if (e instanceof BufferException) {
                                    throw e;
                                } else {
                                    throw new BufferException("readForward exception", 2);
                                }
                            }
                        }
                        //通知读取到数据了
                        if (listener != null && loading) {
                            listener.onBufferReady();
                        }
                    } catch (Exception e) {
                        // Any failure becomes a BufferException stamped with the chapter and
                        // offset being read, then goes to onBufferError.
                        Exception bufferException = e;
                        e.printStackTrace();
                        if (!(e instanceof BufferException)) {
                            bufferException = new BufferException("buffer exception");
                        }
                        ((BufferException) bufferException).setChapterInfo(loadChapterNum, loadOffset);
                        if (listener != null) {
                            listener.onBufferError(bufferException);
                        }
                    } finally {
                        // Cleared on success and failure alike, so a later start can launch a new
                        // loader.
                        loading = false;
                        running = false;
                    }
                }
            }

        };
    }


    private ChapterSource createReadPlugin(String path) {
        // .ifz gives the gzip source, .txt the plain file source; any other or empty path gives
        // null, which the load methods report as a BufferException.
        ChapterSource target = null;
        if (path != null && path.length() > 0) {
            if (path.endsWith(".ifz")) {
                target = new GzipChapterSource();
            } else if (path.endsWith(".txt")) {
                target = new FileChapterSource();
            }
        }
        return target;
    }

    /**
     * 前向加载
     */
    private void loadForward() throws Exception {
        // Reads chapters in order into ascending slots until remaining is used up, a path is empty
        // or a reader returns null. Only the first chapter starts at loadOffset; later ones start
        // at 0.
        loadChapterNum = chapterNum;
        loadOffset = chapterOffset;
        while (this.remaining > 0) {
            String path = this.chapterUrlAt(loadChapterNum);
            if (path != null && path.length() > 0) {
                try {
                    ChapterSource readPlugin = createReadPlugin(path);
                    if (readPlugin == null) {
                        throw new BufferException("get readPlugin exception : " + path, 2);
                    }
                    // The last argument is 0 here and 1 in loadBackward.
                    readPlugin.init(path, remaining, loadOffset, 0);

                    int size = readPlugin.getSize();
                    if (size == 0) {
                        throw new BufferException("size is zero :" + path, 2);
                    }
                    // An offset at or past the chapter size reads nothing and moves on to the next
                    // chapter.
                    if (loadOffset < size) {
                        LayoutElement[] result = readPlugin.readChapter();

                        if (result == null) {
                            break;
                        }
                        // A cached span comes back as a copy that is put back after the loop; a
                        // new one keeps -1 fields until its first page is stored.
                        ChapterPosition indicator = getEntry(loadChapterNum);
                        if (indicator == null) {
                            indicator = new ChapterPosition();
                            indicator.setBookID(bookId);
                            indicator.setChapterNum(loadChapterNum);
                            indicator.setChapterName(listener.getChapterName(bookId, loadChapterNum));
                            indicator.setChapterId(listener.getChapterId(bookId, loadChapterNum));
                            indicator.setSize(readPlugin.getSize());
                            indicator.setPageIndex(0);
                            indicator.setParagraphIndex(-1);
                            indicator.setLineIndex(-1);
                            indicator.setChapterOffset(-1);
                        }

                        ChapterPosition forward = null;
                        for (int i = 0; i < result.length; i++) {
                            // An occupied slot means the ring wrapped onto its oldest page, so the
                            // span holding it loses its first slot: count down, start slot and
                            // offset up by one.
                            if (pages[writeIndex] != null) {
                                if (containsIndex(writeIndex, indicator)) {
                                    indicator.setPageIndex(indicator.getPageIndex() - 1);
                                    indicator.setParagraphIndex(wrapIndex(indicator.getParagraphIndex() + 1));
                                    indicator.setChapterOffset(indicator.getChapterOffset() + 1);
                                } else {
                                    // The other chapter's span is looked up once and reused until
                                    // it empties; it is then removed, and the next eviction finds
                                    // the following span.
                                    if (forward == null) {
                                        forward = findEntryAt(writeIndex);
                                    }
                                    forward.setPageIndex(forward.getPageIndex() - 1);
                                    forward.setParagraphIndex(wrapIndex(forward.getParagraphIndex() + 1));
                                    forward.setChapterOffset(forward.getChapterOffset() + 1);

                                    if (forward.getPageIndex() == 0) {
                                        entryMap.remove(forward.getKey());
                                        forward = null;
                                    }
                                }
                            }
                            // Each page moves the span's end to this slot; the first also fixes
                            // its start slot and offset.
                            indicator.setPageIndex(indicator.getPageIndex() + 1);
                            indicator.setLineIndex(writeIndex);
                            if (-1 == indicator.getChapterOffset()) {
                                indicator.setChapterOffset(loadOffset);
                            }
                            if (-1 == indicator.getParagraphIndex()) {
                                indicator.setParagraphIndex(writeIndex);
                            }

                            lastIndex = writeIndex;
                            // Reaching firstIndex means the oldest page was just overwritten, so
                            // the filled span's start moves up one.
                            if (-1 == firstIndex) {
                                firstIndex = writeIndex;
                            } else {
                                if (lastIndex == firstIndex) {
                                    firstIndex = wrapIndex(firstIndex + 1);
                                }
                            }
                            pages[writeIndex] = result[i];
                            writeIndex = wrapIndex(writeIndex + 1);
                        }
                        remaining -= result.length;
                        if (cachedCount < BUFFER_SIZE) {
                            cachedCount += result.length;
                        }
                        if (cachedCount > BUFFER_SIZE) {
                            cachedCount = BUFFER_SIZE;
                        }
                        // Writes back the copies changed above; a span that reached zero pages was
                        // already removed.
                        entryMap.put(indicator.getKey(), indicator);
                        if (forward != null) {
                            entryMap.put(forward.getKey(), forward);
                        }
                    }
                } catch (Exception e) {
                    throw e;
                }
                loadOffset = 0;
                if (remaining > 0) {
                    loadChapterNum++;
                }
            } else {
                break;
            }
        }
    }

    /**
     * 后向加载
     */
    private void loadBackward() throws Exception {
        // Reads earlier pages into descending slots. At offset 0 it steps to the previous chapter
        // and reads it whole; otherwise it first reads the pages before loadOffset. Stops on an
        // empty path or a null result.
        loadChapterNum = chapterNum;
        loadOffset = chapterOffset;

        while (this.remaining > 0) {
            if (loadOffset == 0) {
                loadChapterNum--;
            }
            String path = this.chapterUrlAt(loadChapterNum);
            if (path != null && path.length() > 0) {
                try {
                    ChapterSource readPlugin = createReadPlugin(path);
                    if (readPlugin == null) {
                        throw new BufferException("get readPlugin error :" + path, 0);
                    }

                    readPlugin.init(path, remaining, loadOffset, 1);
                    LayoutElement[] result = readPlugin.readChapter();
                    if (result == null) {
                        break;
                    }
                    ChapterPosition indicator = getEntry(loadChapterNum);
                    if (indicator == null) {
                        indicator = new ChapterPosition();
                        indicator.setBookID(bookId);
                        indicator.setChapterNum(loadChapterNum);
                        indicator.setChapterName(listener.getChapterName(bookId, loadChapterNum));
                        indicator.setChapterId(listener.getChapterId(bookId, loadChapterNum));
                        indicator.setSize(readPlugin.getSize());
                        indicator.setPageIndex(0);
                        indicator.setParagraphIndex(-1);
                        indicator.setLineIndex(-1);
                        indicator.setChapterOffset(-1);
                    }

                    ChapterPosition forward = null;
                    for (int i = result.length - 1; i >= 0; i--) {
                        // Overwriting a slot removes the last page of the span holding it: count
                        // down, end slot back one.
                        if (pages[writeIndex] != null) {
                            if (containsIndex(writeIndex, indicator)) {
                                indicator.setPageIndex(indicator.getPageIndex() - 1);
                                indicator.setLineIndex(wrapIndex(indicator.getLineIndex() - 1));
                            } else {
                                if (forward == null) {
                                    forward = findEntryAt(writeIndex);
                                }
                                forward.setPageIndex(forward.getPageIndex() - 1);
                                forward.setLineIndex(wrapIndex(forward.getLineIndex() - 1));

                                if (forward.getPageIndex() == 0) {
                                    entryMap.remove(forward.getKey());
                                    forward = null;
                                }
                            }
                        }

                        // The span's start moves to this slot and its offset drops by one per
                        // page; the first page gets size-1 for a whole chapter or loadOffset-1,
                        // e.g. loadOffset 8 with 8 pages gives offsets 7 down to 0.
                        indicator.setPageIndex(indicator.getPageIndex() + 1);
                        indicator.setParagraphIndex(writeIndex);
                        int offset = indicator.getChapterOffset();
                        if (-1 == offset) {
                            if (loadOffset == 0) {
                                indicator.setChapterOffset(indicator.getSize() - 1);
                            } else {
                                indicator.setChapterOffset(loadOffset - 1);
                            }
                        } else {
                            indicator.setChapterOffset(offset - 1);
                        }
                        if (-1 == indicator.getLineIndex()) {
                            indicator.setLineIndex(writeIndex);
                        }

                        // When firstIndex meets lastIndex the newest page was overwritten, so
                        // lastIndex moves back one.
                        firstIndex = writeIndex;
                        if (-1 == lastIndex) {
                            lastIndex = writeIndex;
                        } else {
                            if (lastIndex == firstIndex) {
                                lastIndex = wrapIndex(lastIndex - 1);
                            }
                        }
                        pages[writeIndex] = result[i];
                        writeIndex = wrapIndex(writeIndex - 1);
                    }
                    remaining -= result.length;

                    if (cachedCount < BUFFER_SIZE) {
                        cachedCount += result.length;
                    }
                    if (cachedCount > BUFFER_SIZE) {
                        cachedCount = BUFFER_SIZE;
                    }
                    entryMap.put(indicator.getKey(), indicator);
                    if (forward != null) {
                        entryMap.put(forward.getKey(), forward);
                    }
                } catch (Exception e) {
                    throw e;
                }

                loadOffset = 0;
            } else {
                break;
            }
        }
    }

    public int getCursor() {
        return this.cursor;
    }

    /**
     * 设置起始位置
     */
    public void setStartPosition(ChapterInfo item) throws Exception {
        // Same lookup as seekToChapter but places the anchor, which sets how much the next load
        // reads in each direction.
        ChapterPosition entry = this.entryMap.get(item.getKey());
        int offset = item.getChapterOffset();
        if (entry != null && entry.getChapterOffset() <= offset && offset < entry.getChapterOffset() + entry.getPageIndex()) {
            int i = offset - entry.getChapterOffset();
            this.anchorIndex = this.wrapIndex(entry.getParagraphIndex() + i);
        } else {
            throw new ComposeException();
        }
    }

    /**
     * 转换成缓存索引
     */
    public int toBufferIndex(int offset, ChapterInfo item) {
        // -1 for a null item; otherwise uses the item itself when it is a ChapterPosition, else
        // its chapter's cached span, e.g. start slot 100, chapterOffset 4, offset 10 gives slot
        // 106. The offset is not checked against the span.
        int index = -1;
        if (item != null) {
            ChapterPosition ref = null;
            if (item instanceof ChapterPosition) {
                ref = (ChapterPosition) item;
            } else {
                ref = getEntry(item.getChapterNum());
            }
            index = wrapIndex(ref.getParagraphIndex() + offset - ref.getChapterOffset());
        }
        return index;
    }

    /**
     * 是否包含
     */
    private boolean containsIndex(int index, ChapterPosition ref) {
        // Inclusive test between start slot paragraphIndex and end slot lineIndex; an end below
        // the start means a wrapped span, e.g. 15350..5 holds 15355 and 3. A new span with both
        // ends -1 holds no slot.
        boolean exists = false;
        if (ref != null) {
            int bi = ref.getParagraphIndex();
            int ei = ref.getLineIndex();
            if (ei >= bi) {
                if (index >= bi && index <= ei) {
                    exists = true;
                }
            } else {
                if (index >= bi || index <= ei) {
                    exists = true;
                }
            }
        }
        return exists;
    }

    /**
     * 实体
     */
    public ChapterPosition getEntry(int chapterNum) {
        // Looks up by a probe carrying only the chapter number; returns a new ChapterPosition
        // built from the match, or null.
        ChapterInfo item = new ChapterPosition();
        item.setChapterNum(chapterNum);
        ChapterPosition entry = this.entryMap.get(item.getKey());
        if (entry != null) {
            entry = new ChapterPosition(entry);
        }
        return entry;
    }

    /**
     * 获取地址
     */
    private String chapterUrlAt(int num) {
        return listener.getChapterPath(bookId, num);
    }
}
