/*
 * Lays out a chapter's elements, read through the cursor of a ChapterBuffer, into pages of
 * positioned lines. It keeps a window of three pages: the current page and its two neighbours.
 * composeCurrentChapter builds the current page, either forward from the stored offset with
 * composeFromOffset or backward so that it ends at the chapter's last element with
 * composePageEndingAt, and then builds both neighbours; turnToNextPage and turnToPrevPage shift
 * the window and compose one new neighbour. Each page is filled by repeated calls to composeLine,
 * which moves the shared buffer cursor, measures characters with the PageStyle paint and applies
 * line-break rules for punctuation and Latin words. setChapterSource and setPageStyle must be
 * called before any composing, and the static PageView.titleBottom is reset and recomputed during
 * every page build.
 */
package com.tortemex.fread.bookview.view.bookView.compose;

import android.graphics.Paint;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.bookview.view.bookView.cache.ChapterBuffer;
import com.tortemex.fread.bookview.view.bookView.layout.ChapterPosition;
import com.tortemex.fread.bookview.view.bookView.layout.LineLayout;
import com.tortemex.fread.bookview.view.bookView.layout.PageLayout;
import com.tortemex.fread.bookview.view.bookView.layout.element.LayoutElement;
import com.tortemex.fread.bookview.view.bookView.layout.element.TextElement;
import com.tortemex.fread.bookview.view.bookView.pageView.PageStyle;
import com.tortemex.fread.bookview.view.bookView.pageView.PageView;
import com.tortemex.fread.bookview.view.bookView.parser.exception.ChapterException;
import com.tortemex.fread.bookview.view.bookView.parser.exception.ComposeException;
import com.tortemex.fread.commonlib.model.read.ChapterInfo;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.SpanUtils;

import java.util.ArrayList;

public class PageComposer {
    /**
     * Window of composed pages. Any slot may be null, and a page leaving the window is recycled
     * before its slot is reused.
     */
    private PageLayout currentPage;
    private PageLayout prevPage;
    private PageLayout nextPage;
    private String bookName = "";
    private String bookId;
    private ChapterBuffer chapterSource;

    /**
     * Reader position: chapter number, id and element offset. The setters write into it, and after
     * every compose or page turn it is replaced by a clone of the current page's position, so
     * later edits to it do not alter that page.
     */
    private ChapterInfo chapterInfo = null;
    private PageStyle pageStyle;
    private ValueSupplier pageCallback;
    /**
     * Characters that may not begin a line. When one of them overflows the width, composeLine
     * keeps it on the current line in half-width form instead of wrapping it.
     */
    private char[] lineHeadForbidden = {'、', '，', '。', '.', '；', ';', '：', ':', '？', '?', '！', '!', '）', ')', '”', '"', '-', '】', ']', '}', 8217};

    /**
     * Characters that may not end a line. When the element before an overflowing character is one
     * of these, composeLine moves both characters to the next line.
     */
    private char[] lineTailForbidden = {'(', '（', '“', '"', '【', '[', '{', 8216};
    /**
     * Used only to measure the paragraph indent, which is two of these characters plus character
     * spacing after each.
     */
    private char indentChar = '　';
    private char spaceChar = ' ';
    private char newlineChar = '\n';
    private char tabChar = '\t';
    private char carriageReturnChar = '\r';
    private char hyphenChar = '-';

    public void setBookInfo(String bookID, String name) {
        bookId = bookID;
        bookName = name;
    }


    /**
     * Relies on chapterInfo being non-null, which the constructor and reset guarantee.
     */
    public void setChapterOffset(int offset) {
        chapterInfo.setChapterOffset(offset);
    }

    public ChapterInfo getChapterInfo() {
        return chapterInfo;
    }

    public PageComposer() {
        chapterInfo = new ChapterInfo();
    }

    public PageLayout getCurrentPage() {
        return currentPage;
    }

    public PageLayout getPrevPage() {
        return nextPage;
    }

    public PageLayout getNextPage() {
        return prevPage;
    }

    /**
     * Clears only the reader position; the three composed pages are left as they are.
     */
    public void reset() {
        chapterInfo = null;
        chapterInfo = new ChapterInfo();
    }

    /**
     * Builds the page whose last element is the one at temp's offset. It steps back about a page's
     * worth of elements and then on to a paragraph break, composes lines forward until composeLine
     * flags the line holding the target element, and keeps only the trailing lines that fit the
     * content height. If the whole run fits, it instead recomposes forward from the start it
     * found.
     */
    private PageLayout composePageEndingAt(ChapterInfo temp) throws Exception {
        float filledHeight = 0;
        int skipNum = 0;
        PageView.titleBottom = 0;
        // Offset 0 is the start of a chapter and gets an extra 10dp page offset. Any other offset
        // clears the page offset when a status bar offset is set.
        if (temp.getChapterOffset() == 0) {
            pageStyle.setPageOffset(ToastUtils2.dp(10.0F));
        } else if (pageStyle.statusBarOffset != 0) {
            pageStyle.setPageOffset(0);
        }


        PageLayout result = new PageLayout(bookId, bookName);
        ChapterInfo entry = chapterSource.getEntry(temp.getChapterNum());
        ChapterInfo targetPosition = entry.cloneChapterinfo();
        result.setPageOffset(0);
        // Buffer index of the target element. composeLine flags the line on which the cursor
        // reaches this index as the last one, which ends the forward loop below.
        int bookOffset = chapterSource.toBufferIndex(temp.getChapterOffset(), targetPosition);
        // Count of elements from the chapter start up to and including the target. For example,
        // entry offset 0 and target offset 499 give 500.
        int cursor = temp.getChapterOffset() - entry.getChapterOffset() + 1;
        // The start is moved back by counter extra elements on top of one page's worth. With
        // maxWordsPerPage 300, a cursor of 500 gives counter 200; a cursor of 1000 is not below
        // 900, so counter stays 600.
        if (cursor > pageStyle.maxWordsPerPage) {
            int counter = pageStyle.maxWordsPerPage * 2;
            if (cursor < pageStyle.maxWordsPerPage * 3) {
                counter = cursor - pageStyle.maxWordsPerPage;
            }
            targetPosition.setChapterOffset(temp.getChapterOffset() - pageStyle.maxWordsPerPage);
            chapterSource.seekToChapter(targetPosition);
            boolean endParagraph = true;
            CheckUtils.checkAlt("counter:" + counter);
            int steps = 0;

            // step back until a paragraph break is found
            for (int i = 0; i < counter && endParagraph; ++i) {
                ++steps;
                LayoutElement block = chapterSource.currentPage();
                CheckUtils.checkObject(block);
                if (block == null) {
                    endParagraph = false;
                } else if (!(block instanceof TextElement)) {
                    chapterSource.retreatCursor();
                } else {
                    TextElement textElement = (TextElement) block;
                    if (newlineChar == textElement.getFirstChar()) {
                        endParagraph = false;
                    } else if (textElement.isItalic()) {
                        endParagraph = false;
                    } else {
                        chapterSource.retreatCursor();
                    }
                }
            }

            // When the loop ends at a break, its last pass did not retreat, so one is taken off
            // steps before the start offset is moved back.
            --steps;
            targetPosition.setChapterOffset(targetPosition.getChapterOffset() - steps);
        } else {
            targetPosition.setChapterOffset(entry.getChapterOffset());
        }

        ArrayList<LineLayout> lineResults = new ArrayList();
        // A page that starts at offset 0 begins with the chapter title, so the body is pushed down
        // to PageView.titleBottom.
        boolean paragraphStart = targetPosition.getChapterOffset() == 0;
        float bodyX = pageStyle.leftMargin;
        float bodyY = pageStyle.topMargin;
        if (paragraphStart) {
            updateBodyTop(temp);
            if (PageView.titleBottom > 0) {
                bodyY = PageView.titleBottom;
            }
        }


        chapterSource.seekToChapter(targetPosition);


        boolean pageFilling = true;
        float totalHeight = 0;
        // Lines are composed until the flagged last line. Each line adds its height, and each line
        // that is not laid out also adds paragraph spacing.
        while (pageFilling) {
            LineLayout positionedLine = composeLine(bodyX, bodyY, paragraphStart, bookOffset, targetPosition);
            CheckUtils.checkObject(positionedLine);
            totalHeight += positionedLine.getParagraphSpacing();
            lineResults.add(positionedLine);

            if (positionedLine.isShrinkSpacing()) {
                CheckUtils.checkAlt("getIsEndLine");
                pageFilling = false;
            } else {
                if (!positionedLine.isLaidOut()) {
                    totalHeight += pageStyle.paragraphSpacing;
                }
            }

            paragraphStart = false;
        }

        // Space below the title. For example, contentHeight 1000, topMargin 40 and titleBottom 240
        // give 800; a title ending above the top margin takes nothing away.
        float paintHeight = pageStyle.contentHeight - (PageView.titleBottom - pageStyle.topMargin < 0 ? 0 : PageView.titleBottom - pageStyle.topMargin);
        boolean findFirstLine = false;

        // The walk runs from the last line upward, summing heights until the sum passes
        // contentHeight. The line after that point becomes the page's first line, so the page ends
        // exactly at the target.
        if (totalHeight >= paintHeight) {
            int startLineIndex = 0;

            for (int j = lineResults.size() - 1; j >= 0 && !findFirstLine; --j) {
                LineLayout pageLine = lineResults.get(j);
                filledHeight += pageLine.getParagraphSpacing();

                if (filledHeight > pageStyle.contentHeight) {
                    startLineIndex = j + 1;
                    findFirstLine = true;
                    CheckUtils.checkAlt("> paintHeight");
                } else if (bodyY == pageStyle.contentHeight) {
                    startLineIndex = j;
                    findFirstLine = true;
                    CheckUtils.checkAlt("== paintHeight");
                }

                if (!pageLine.isLaidOut()) {
                    filledHeight += pageStyle.paragraphSpacing;
                }
            }

            // Reused as a running y position, starting at the top margin.
            paintHeight = pageStyle.topMargin;

            // Each kept line is given a new y through setCharSpacing, the same setter composeLine
            // uses for y, before applyCharSpacing runs. Only lines that are not laid out are added
            // to the page, but every line's element count goes into skipNum, so blank lines still
            // count as consumed elements.
            for (int j = startLineIndex; j < lineResults.size(); ++j) {
                LineLayout someLine = lineResults.get(j);
                skipNum += someLine.getAlignment();

                if (!someLine.isLaidOut()) {
                    someLine.setCharSpacing(paintHeight);
                    someLine.applyCharSpacing();
                    paintHeight += pageStyle.paragraphSpacing;
                    result.addLine(someLine);
                }

                paintHeight += someLine.getParagraphSpacing();
            }

            targetPosition.setBookID(bookId);
            // The page start is the target offset minus the consumed elements plus one. For
            // example, target 499 and skipNum 120 give 380. A non-positive start in a content
            // chapter, with the page and title together taller than the screen, is set to 1.
            if (temp.getChapterOffset() - skipNum + 1 <= 0 && temp.getChapterType() == ChapterInfo.ChapterType.CONTENT
                    && paintHeight + PageView.titleBottom > pageStyle.screenHeight) {
                targetPosition.setChapterOffset(1);
            } else {
                targetPosition.setChapterOffset(temp.getChapterOffset() - skipNum + 1);
            }
            result.setChapterInfo(targetPosition);
            // Element count of the page. findNextPage adds it to the start offset to find where
            // the following page begins.
            result.setPageOffset(skipNum);
        } else {
            result = composeFromOffset(targetPosition);
        }

        return result;
    }

    /**
     * Moves the window back by one page: the old next page is recycled, the current page becomes
     * next, and a new previous page is composed. Any exception is only printed, and pageCallback
     * is cleared in all cases.
     */
    public void turnToPrevPage() {
        try {
            if (nextPage != null) {
                nextPage.recycle();
            }
            nextPage = null;
            nextPage = currentPage;
            currentPage = prevPage;
            prevPage = null;
            chapterInfo = currentPage.getChapterInfo().cloneChapterinfo();
            prevPage = findPrevPage(currentPage);
            if (pageCallback != null) {
                pageCallback.getValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (pageCallback != null) {
                pageCallback = null;
            }
        }
    }

    public void setChapterPosition(String chapterID, int chapterNum, int chapterOffset) {
        setChapterId(chapterID);
        setChapterNum(chapterNum);
        setChapterOffset(chapterOffset);
    }

    public void setChapterId(String chapterID) {
        chapterInfo.setChapterId(chapterID);
    }

    public void setChapterNum(int chapterNum) {
        chapterInfo.setChapterNum(chapterNum);
    }


    public void setChapterSource(ChapterBuffer chapterSource) {
        this.chapterSource = chapterSource;
    }

    public void setPageStyle(PageStyle pageStyle) {
        this.pageStyle = pageStyle;
    }

    /**
     * Composes the current page from chapterInfo and then both neighbours. With gotoPageEnd set,
     * the page ends at the chapter's last element; otherwise it starts at the stored offset.
     * ChapterException and ComposeException are rethrown as they are, any other exception is
     * wrapped in a new ComposeException, and pageCallback is always cleared.
     */
    public void composeCurrentChapter(boolean gotoPageEnd) throws Exception {
        Exception e;
        try {
            ChapterPosition temp = chapterSource.getEntry(chapterInfo.getChapterNum());
            if (temp == null) {
                CheckUtils.checkAlt("temp is null");
            } else {
                CheckUtils.checkAlt("temp is not null");
            }

            if (temp == null) {
                throw new ChapterException("get chapterInfo null");
            }
            // Copies the reader's chapter id onto the buffer entry before it is used as the
            // compose position.
            temp.setChapterId(chapterInfo.getChapterId());

            // Clamps the offset to the chapter's last element. For example, size 500 and offset
            // 800 become 499.
            if (chapterInfo.getChapterOffset() > temp.getSize() - 1) {
                chapterInfo.setChapterOffset(temp.getSize() - 1);
            }

            if (chapterInfo.getChapterOffset() < temp.getChapterOffset()
                    && chapterInfo.getChapterOffset() > temp.getChapterOffset() + temp.getSize()) {
                throw new ComposeException();
            }

            // Only the entry's offset is changed here; chapterInfo itself is replaced from the
            // composed page afterwards.
            if (gotoPageEnd) {
                temp.setChapterOffset(temp.getSize() - 1);
                if (currentPage != null) {
                    currentPage.recycle();
                }
                currentPage = composePageEndingAt(temp);
            } else {
                temp.setChapterOffset(chapterInfo.getChapterOffset());
                if (currentPage != null) {
                    currentPage.recycle();
                }
                currentPage = composeFromOffset(temp);
            }


            chapterInfo = currentPage.getChapterInfo().cloneChapterinfo();


            // Each neighbour is built in its own try, and its slot is set to null first. A failure
            // leaves only that neighbour null and does not stop the current page from being shown.
            try {
                if (prevPage != null) {
                    prevPage.recycle();
                }
                prevPage = null;
                prevPage = findPrevPage(currentPage);
            } catch (Exception err) {
                err.printStackTrace();
            }
            try {
                if (nextPage != null) {
                    nextPage.recycle();
                }
                nextPage = null;
                nextPage = findNextPage(currentPage);
            } catch (Exception err) {
                err.printStackTrace();
            }


            if (pageCallback != null) {
                pageCallback.getValue();
                return;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            CheckUtils.checkAlt("Exception:" + e2.toString());
            if (e2 instanceof ChapterException) {
                e = e2;
            } else if (e2 instanceof ComposeException) {
                e = e2;
            } else {
                e = new ComposeException("compse exception");
            }
            throw e;
        } finally {
            pageCallback = null;
        }
    }

    /**
     * At offset 0, the previous page is the last page of the chapter before, or null when getEntry
     * gives nothing for that number. Otherwise it is the page ending one element before the
     * current start; for example, start 380 gives a page ending at 379.
     */
    private PageLayout findPrevPage(PageLayout currentPage1) throws Exception {
        PageLayout findPage;
        ChapterInfo prevChapterInfo = currentPage1.getChapterInfo().cloneChapterinfo();
        if (prevChapterInfo.getChapterOffset() == 0) {
            ChapterInfo prevChapter = chapterSource.getEntry(prevChapterInfo.getChapterNum() - 1);
            if (prevChapter != null) {
                prevChapter.setChapterOffset(prevChapter.getSize() - 1);
                findPage = composePageEndingAt(prevChapter);
            } else {
                findPage = null;
            }
        } else {

            prevChapterInfo.setChapterOffset(prevChapterInfo.getChapterOffset() - 1);
            findPage = composePageEndingAt(prevChapterInfo);

        }
        return findPage;
    }

    /**
     * Fills a page forward from temp's offset. It stops when a line would pass topMargin plus
     * contentHeight, or when composeLine flags the line at the entry's line index as the last one.
     * The page's element count is stored for findNextPage.
     */
    private PageLayout composeFromOffset(ChapterInfo temp) throws Exception {
        PageView.titleBottom = 0;
        if (temp.getChapterOffset() == 0) {
            pageStyle.setPageOffset(ToastUtils2.dp(10.0F));
        } else if (pageStyle.statusBarOffset != 0) {
            pageStyle.setPageOffset(0);
        }
        PageLayout result = new PageLayout(bookId, bookName);

        ChapterPosition entry = chapterSource.getEntry(temp.getChapterNum());
        ChapterInfo targetPosition = entry.cloneChapterinfo();
        targetPosition.setChapterOffset(temp.getChapterOffset());

        result.setPageOffset(0);
        int bookOffset = entry.getLineIndex();
        boolean paragraphStart = targetPosition.getChapterOffset() == 0;
        float bodyX = pageStyle.leftMargin;
        float bodyY = pageStyle.topMargin;

        if (paragraphStart) {
            CheckUtils.checkAlt("bodyTop judge");
            updateBodyTop(temp);
            // A page starting at offset 0 places its first line under the chapter title.
            if (PageView.titleBottom > 0) {
                CheckUtils.checkAlt("bodyTop y:" + bodyY);
                bodyY = PageView.titleBottom;
            }
        }

        chapterSource.seekToChapter(targetPosition);
        boolean isFinished = true;
        int skipNum = 0;

        // The y position is advanced before the fit check. A line that overflows is dropped, and
        // its elements are not counted, so the next page, which is recomposed from the offset,
        // starts with that line. A line landing exactly on the bottom edge is kept and ends the
        // page.
        while (isFinished) {
            LineLayout pageLine = composeLine(bodyX, bodyY, paragraphStart, bookOffset, targetPosition);
            bodyY += pageLine.getParagraphSpacing();

            if (bodyY > pageStyle.topMargin + pageStyle.contentHeight) {
                isFinished = false;
            } else if (bodyY == pageStyle.topMargin + pageStyle.contentHeight) {
                skipNum += pageLine.getAlignment();
                result.addLine(pageLine);
                isFinished = false;
            } else {
                skipNum += pageLine.getAlignment();
                if (!pageLine.isLaidOut()) {
                    result.addLine(pageLine);
                }
            }

            // Paragraph spacing is added only after lines that are not laid out. The flagged last
            // line of a chapter ends the page even when space remains.
            if (isFinished) {
                if (pageLine.isShrinkSpacing()) {
                    isFinished = false;
                } else {
                    if (!pageLine.isLaidOut()) {
                        bodyY += pageStyle.paragraphSpacing;
                    }
                }
            }

            paragraphStart = false;
        }


        targetPosition.setBookID(bookId);
        result.setChapterInfo(targetPosition);
        result.setPageOffset(skipNum);
        return result;
    }

    /**
     * Moves the window forward by one page: the old previous page is recycled, the current page
     * becomes previous, and a new next page is composed. Exceptions are only printed, and
     * pageCallback is cleared afterwards.
     */
    public void turnToNextPage() {
        try {
            if (prevPage != null) {
                prevPage.recycle();
            }
            prevPage = null;
            prevPage = currentPage;
            currentPage = nextPage;
            nextPage = null;
            chapterInfo = currentPage.getChapterInfo().cloneChapterinfo();
            nextPage = findNextPage(currentPage);
            if (pageCallback != null) {
                pageCallback.getValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (pageCallback != null) {
                pageCallback = null;
            }
        }
    }

    private PageLayout findNextPage(PageLayout currentPage1) throws Exception {
        ChapterInfo nextChapterInfo = currentPage1.getChapterInfo().cloneChapterinfo();
        PageLayout findPage;
        // For example, start 380, pageOffset 120 and size 500 give 500 >= 500, so the next page is
        // the first page of the next chapter, or null when there is none. A sum below the size
        // starts the next page at start plus pageOffset.
        if (nextChapterInfo.getChapterOffset() + currentPage1.getPageOffset() >= nextChapterInfo.getSize()) {
            ChapterInfo nextChapter = chapterSource.getEntry(nextChapterInfo.getChapterNum() + 1);

            if (nextChapter != null) {
                nextChapter.setChapterOffset(0);
                findPage = composeFromOffset(nextChapter);
            } else {
                findPage = null;
            }
        } else {
            nextChapterInfo.setChapterOffset(nextChapterInfo.getChapterOffset() + currentPage1.getPageOffset());
            findPage = composeFromOffset(nextChapterInfo);
        }

        return findPage;
    }

    /**
     * Builds one line starting at the buffer's current cursor and moves the cursor past every
     * element it consumes. Latin letters are collected in wordBuilder and emitted as one
     * TextElement so that words stay whole; other characters are added one by one. The line ends
     * on a newline element, an italic element, a width overflow or the cursor reaching endIndex.
     * The element count is returned through setAlignment.
     */
    private LineLayout composeLine(float bodyX, float bodyY, boolean paragraphStart, int endIndex, ChapterInfo entry
    ) throws Exception {

        LineLayout lineLayout = new LineLayout();

        // The x origin goes through setCurrentY and the y position through setCharSpacing;
        // composePageEndingAt later rewrites the y with setCharSpacing.
        lineLayout.setCurrentY(bodyX);

        lineLayout.setCharSpacing(bodyY);

        float currentX;
        lineLayout.setAvailableHeight(pageStyle.contentWidth);

        lineLayout.setSpacing(pageStyle.charSpacing);

        StringBuilder wordBuilder = new StringBuilder();

        // When the first element reports isUnderlined, a paragraph-start line gets no indent.
        boolean isChapterTitleLine = chapterSource.currentPage().isUnderlined();

        // A line that follows a newline element counts as a paragraph start, even in the middle of
        // a page.
        if (!paragraphStart) {
            CheckUtils.checkAlt("not isNewLine");
            LayoutElement entry2 = chapterSource.prevPage();
            if (entry2 != null && entry2 instanceof TextElement
                    && newlineChar == ((TextElement) entry2).getFirstChar()) {
                paragraphStart = true;
            }
        }

        if (paragraphStart) {
            CheckUtils.checkAlt(" isNewLine");
            lineLayout.setIndented(true);
            if (!isChapterTitleLine) {
                // For example, an indent character measuring 40 with charSpacing 4 gives an indent
                // of 88.
                float indentWidth = (measureChar(indentChar, 0) + pageStyle.charSpacing) * 2.0F;
                currentX = 0.0F + indentWidth;
                lineLayout.setExtraSpacing(indentWidth);
            } else {
                CheckUtils.checkAlt(" isChapterTitleLine else");
                currentX = 0.0F;
            }
        } else {
            currentX = 0.0F;
            LayoutElement block2 = chapterSource.prevPage();
            if (block2 != null && block2 instanceof TextElement
                    && isAsciiLetter(((TextElement) block2).getFirstChar())) {
                LayoutElement block3 = chapterSource.currentPage();
                if (block3 != null && block3 instanceof TextElement) {
                    TextElement textBlock3 = (TextElement) block3;
                    if (isAsciiLetter(textBlock3.getFirstChar())) {
                        // a word is split across lines, so this line starts with a hyphen
                        wordBuilder.append(hyphenChar);
                        currentX = measureChar(hyphenChar, textBlock3.getTextSizeDelta()) + 0.0F;
                    }
                }
            }
        }


        float blockTextSizeDelta = 0.0F;
        boolean loop = true;
        int elementCount = 0;
        int lineIndex = 0;
        float lineSpacing = 0;
        boolean isBold = false;
        boolean isStrike = false;
        String blockLabel = "";

        // Each pass handles the element under the cursor and then advances the cursor at the
        // bottom of the loop.
        while (loop) {
            ++lineIndex;
            CheckUtils.checkAlt("current textIndex :" + lineIndex);
            LayoutElement block5 = chapterSource.currentPage();
            if (block5 == null) {
                throw new ComposeException("block is null");
            }

            ++elementCount;
            if (block5 instanceof TextElement) {
                TextElement textBlock5 = (TextElement) block5;
                // An italic element makes a blank line whose height is that element's baseline.
                if (textBlock5.isItalic()) {
                    lineLayout.setLaidOut(true);
                    lineSpacing = textBlock5.getBaseline();
                    CheckUtils.checkAlt("getIsBlankSpace");
                    loop = false;

                } else if (newlineChar == textBlock5.getFirstChar()) {
                    CheckUtils.checkAlt("ch_Enter");
                    if (lineLayout.getLayoutType() == 0) {
                        lineLayout.setLayoutType(1);
                    }
                    loop = false;
                } else {
                    // A non-letter ends the pending word. The word is flushed into one TextElement
                    // that carries the last letter's label, size delta, bold and strike settings,
                    // with its width stored through setHeight.
                    if (!isAsciiLetter(textBlock5.getFirstChar()) && wordBuilder.length() > 0) {
                        CheckUtils.checkAlt("line add TextBlock");
                        TextElement newTextBlock = new TextElement();
                        newTextBlock.setText(wordBuilder.toString());
                        newTextBlock.setLabel(blockLabel);
                        newTextBlock.setTextSizeDelta(blockTextSizeDelta);
                        newTextBlock.setBold(isBold);
                        newTextBlock.setStrikethrough(isStrike);
                        newTextBlock.setHeight(measureText(newTextBlock.getText(), blockTextSizeDelta));
                        wordBuilder.setLength(0);
                        lineLayout.addElement(newTextBlock);
                        blockLabel = "";
                        blockTextSizeDelta = 0;
                        isBold = false;
                        isStrike = false;
                    }

                    // Carriage returns and tabs are consumed but not placed. Space and ideographic
                    // space are also dropped while the line has no elements yet.
                    if (carriageReturnChar != textBlock5.getFirstChar() && tabChar != textBlock5.getFirstChar()) {
                        if ((indentChar != textBlock5.getFirstChar() && spaceChar != textBlock5.getFirstChar())
                                || lineLayout.getElementCount() != 0) {

                            // The element's index selects the layout type. Indices 0 and 1 also
                            // cancel a paragraph indent by taking the same two-character indent
                            // width back off currentX.
                            switch (block5.getIndex()) {
                                case 0:
                                    lineLayout.setLayoutType(1);
                                    if (lineLayout.isIndented() && currentX > 0.0f) {
                                        lineLayout.setIndented(false);
                                        currentX -= (measureChar(indentChar, 0) + pageStyle.charSpacing) * 2.0f;
                                        lineLayout.setExtraSpacing(0.0f);
                                    }
                                    break;
                                case 1:
                                    lineLayout.setLayoutType(3);
                                    if (lineLayout.isIndented() && currentX > 0.0F) {
                                        lineLayout.setIndented(false);
                                        currentX -= (measureChar(indentChar, 0) + pageStyle.charSpacing) * 2.0f;
                                        lineLayout.setExtraSpacing(0.0f);
                                    }
                                    break;
                                case 2:
                                    lineLayout.setLayoutType(2);
                                    break;
                            }

                            // Widths are stored through setHeight; the case 2 and case 3 branch
                            // reads them back with getHeight to remove an element's width.
                            float charWidth = measureChar(textBlock5.getFirstChar(), textBlock5.getTextSizeDelta());

                            block5.setHeight(charWidth);

                            currentX += charWidth;

                            // On overflow, the width and count of this character are undone, and
                            // modifyType chooses how to break: 0 for a plain wrap, 1 to keep a
                            // line-head-forbidden character on this line, 2 when that character is
                            // followed by another forbidden one, and 3 when the previous element
                            // is line-tail-forbidden.
                            if (currentX > pageStyle.lastLineWidth) {
                                currentX -= charWidth;
                                --elementCount;
                                int modifyType = 0;

                                // punctuation that must not start the next line
                                for (int finish = 0; finish < lineHeadForbidden.length && modifyType == 0; ++finish) {
                                    if (textBlock5.getFirstChar() == lineHeadForbidden[finish]) {
                                        LayoutElement element = chapterSource.nextPage();
                                        modifyType = 1;
                                        if (element != null && element instanceof TextElement) {
                                            char lastChar = ((TextElement) element).getFirstChar();
                                            for (int k = 0; k < lineHeadForbidden.length && 1 == modifyType; ++k) {
                                                if (lastChar == lineHeadForbidden[k]) {
                                                    modifyType = 2;
                                                }
                                            }
                                        }
                                    }
                                }

                                // punctuation that must not end this line
                                if (modifyType == 0) {
                                    LayoutElement entry3 = chapterSource.prevPage();
                                    if (entry3 != null && entry3 instanceof TextElement) {
                                        char firstChar = ((TextElement) entry3).getFirstChar();

                                        for (int j = 0; j < lineTailForbidden.length && modifyType == 0; ++j) {
                                            if (firstChar == lineTailForbidden[j]) {
                                                modifyType = 3;
                                            }
                                        }
                                    }
                                }

                                // The advance at the loop end moves the cursor forward by one.
                                // Case 0 retreats once, so the overflowing element starts the next
                                // line. Case 1 does not retreat, so the half-width character stays
                                // on this line. Cases 2 and 3 retreat twice and remove the last
                                // character from the word buffer or the line, so that character
                                // and the overflowing one start the next line together.
                                switch (modifyType) {
                                    case 0:
                                        chapterSource.retreatCursor();
                                        break;
                                    case 1:
                                         {
                                            char newText = toHalfWidth(textBlock5.getFirstChar());
                                            textBlock5.setText(newText);
                                            float blockTextSizeDelta1 = measureChar(newText, textBlock5.getTextSizeDelta());
                                            block5.setHeight(blockTextSizeDelta1);
                                            currentX += blockTextSizeDelta1;
                                            ++elementCount;
                                            lineLayout.addElement(block5);
                                        }

                                        break;
                                    case 2:
                                    case 3:
                                        char lastChar1;
                                        if (wordBuilder.length() > 0) {
                                            lastChar1 = wordBuilder.charAt(wordBuilder.length() - 1);
                                            wordBuilder.deleteCharAt(wordBuilder.length() - 1);
                                            currentX -= measureChar(lastChar1, blockTextSizeDelta);

                                        } else {
                                            LayoutElement lastBlock = lineLayout.getElement(lineLayout.getElementCount() - 1);
                                            currentX -= lastBlock.getHeight();

                                            lineLayout.removeElement(lineLayout.getElementCount() - 1);
                                        }

                                        --elementCount;
                                        chapterSource.retreatCursor();
                                        chapterSource.retreatCursor();
                                        break;
                                    default:
                                        chapterSource.retreatCursor();
                                }

                                // When the element from chapterSource.nextPage is a letter and a
                                // word is still pending, a hyphen is added to the end of this
                                // line.
                                LayoutElement nextElement = chapterSource.nextPage();
                                if (nextElement != null && nextElement instanceof TextElement) {
                                    TextElement textBlock6 = (TextElement) nextElement;
                                    if (isAsciiLetter(textBlock6.getFirstChar())) {
                                        if (wordBuilder.length() > 0) {
                                            currentX += measureChar(hyphenChar, blockTextSizeDelta);
                                            wordBuilder.append(hyphenChar);
                                        }
                                    }
                                }

                                loop = false;

                            } else {
                                // The line height is the largest fontSize plus size delta among
                                // placed characters. For example, fontSize 48 with delta 6 gives
                                // 54.
                                float textHeight = leftEdgeOf(textBlock5.getTextSizeDelta());
                                if (textHeight > lineSpacing) {
                                    lineSpacing = textHeight;
                                }

                                if (isAsciiLetter(textBlock5.getFirstChar())) {
                                    wordBuilder.append(textBlock5.getFirstChar());
                                    blockTextSizeDelta = textBlock5.getTextSizeDelta();
                                    isBold = textBlock5.isBold();
                                    isStrike = textBlock5.isStrikethrough();
                                    blockLabel = block5.getLabel();
                                } else {
                                    lineLayout.addElement(block5);
                                }

                            }
                        }
                    }
                }
            }

            // Reaching endIndex flags the line as the last one, which stops both page loops. A
            // flagged line with no elements is marked laid out.
            if (chapterSource.getCursor() == endIndex) {
                lineLayout.setShrinkSpacing(true);
                CheckUtils.checkAlt("setIsEndLine(true)");
                if (lineLayout.getElementCount() == 0) {
                    lineLayout.setLaidOut(true);
                }

                loop = false;
            }


            // The cursor is advanced even after the element that ended the line, so the next call
            // starts just after it, or back on the overflowed element once the retreats above are
            // applied.
            chapterSource.advanceCursor();

        }

        // Flushes a word still pending when the line ends, with the attributes of its last letter.
        if (wordBuilder.length() > 0) {
            TextElement newTextBlock = new TextElement();
            newTextBlock.setText(wordBuilder.toString());
            newTextBlock.setLabel(blockLabel);
            newTextBlock.setTextSizeDelta(blockTextSizeDelta);
            newTextBlock.setBold(isBold);
            newTextBlock.setStrikethrough(isStrike);
            newTextBlock.setHeight(measureText(newTextBlock.getText(), blockTextSizeDelta));
            wordBuilder.setLength(0);
            lineLayout.addElement(newTextBlock);
        }

        // A line with no elements is marked laid out; the page builders neither add it nor give it
        // paragraph spacing.
        if (lineLayout.getElementCount() == 0) {
            lineLayout.setLaidOut(true);
        }

        // Indented lines take titleSpacing as their height instead of the tallest character.
        if (lineLayout.isIndented()) {
            lineLayout.setParagraphSpacing(pageStyle.titleSpacing);
        } else {
            lineLayout.setParagraphSpacing(lineSpacing);
        }

        // The used width minus the indent goes to setTopOffset before layout. The element count,
        // which includes consumed newlines and skipped whitespace, is what the page builders add
        // up as skipNum.
        lineLayout.setTopOffset(currentX - lineLayout.getExtraSpacing());
        lineLayout.layout();
        lineLayout.setAlignment(elementCount);
        return lineLayout;
    }


    /**
     * Measures with a copy of textPaint so that the shared paint's size is never changed. The size
     * used is the base size plus textSizeDelta.
     */
    public float measureChar(char ch, float textSizeDelta) {
        char[] charBuf = {ch};
        Paint paintCopy = new Paint(pageStyle.textPaint);
        paintCopy.setTextSize(paintCopy.getTextSize() + textSizeDelta);
        return paintCopy.measureText(charBuf, 0, 1);
    }

    /**
     * Returns the font size plus the delta; composeLine uses it as a character's line-height
     * candidate.
     */
    public float leftEdgeOf(float textSizeDelta) {
        return pageStyle.fontSize + textSizeDelta;
    }

    public float measureText(String text, float textSizeDelta) {
        Paint paintCopy = new Paint(pageStyle.textPaint);
        paintCopy.setTextSize(paintCopy.getTextSize() + textSizeDelta);
        return paintCopy.measureText(text);
    }

    /**
     * Computes the y at which body text starts under the chapter title and stores it in
     * PageView.titleBottom. It returns early, leaving that value unchanged, when temp is null or
     * the name is empty; the page builders reset it to 0 beforehand, so the body then starts at
     * the top margin.
     */
    public void updateBodyTop(ChapterInfo temp) {
        if (temp == null) {
            return;
        }

        String title = temp.getChapterName();
        if (SpanUtils.isEmptyContent(title)) {
            return;
        }

        // Repeats until no double spaces remain. For example, four spaces become two and then one.
        for (; title.contains("  "); title = title.replaceAll("  ", " ")) {

        }

        float textHeight = pageStyle.infoSpacing;
        title = ToastUtils2.normalize(title);
        // Characters per row assume each is as wide as the highlight text size. For example,
        // screenWidth 1080, paddingLeft 60 and size 60 give 16.
        int charCount = (int) ((pageStyle.screenWidth - pageStyle.paddingLeft * 2) / pageStyle.highlightPaint.getTextSize());
        float y = (float) (pageStyle.topPadding + pageStyle.footerSize + (double) textHeight * 3.24D);
        float textSize = pageStyle.highlightPaint.getTextSize();

        // For example, a 40-character title with 16 per row gives ceil(2.5) = 3 rows; any result
        // above 3 is capped at 3.
        int maxRow = (int) Math.ceil((double) title.length() * 1.0D / (double) charCount);
        if (maxRow > 3) {
            maxRow = 3;
        }

        float[] lineHeight;
        lineHeight = new float[3];

        // Title height is textSize plus textSize plus infoSpacing for each further row. A row
        // count of 0 happens only when the normalized title is empty, and one textSize is then
        // used.
        if (maxRow != 0) {
            for (int i = 0; i < maxRow; ++i) {
                if (i == 0) {
                    lineHeight[i] = textSize;
                } else {
                    lineHeight[i] = lineHeight[i - 1] + (textSize + textHeight);
                }
            }
            y += lineHeight[maxRow - 1];
        } else {
            y += textSize;
        }
        y += textHeight * 1.3F;
        y += pageStyle.bottomSpacing;
        PageView.titleBottom = y;
        CheckUtils.checkAlt("updateBodyTextY PageView.bodyTop:" + PageView.titleBottom);
    }


    private char toHalfWidth(char c) {
        if (c == '　') {
            c = ' ';
        } else if (c > '＀' && c < '｟') {
            c -= 65248;
        }

        return c;
    }

    /**
     * True only for A to Z and a to z. Digits and accented letters are placed as separate
     * characters and are never joined into words.
     */
    private boolean isAsciiLetter(char c) {
        return (c < 'A' || c > 'Z') && (c < 'a' || c > 'z') ? false : true;
    }
}
