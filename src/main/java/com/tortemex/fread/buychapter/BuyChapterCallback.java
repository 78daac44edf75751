package com.tortemex.fread.buychapter;

/**
 * Actions the buy chapter panel hands to its host.
 */
public interface BuyChapterCallback {
    /**
     * 单章购买
     *
     * @param chapterNum   章节数
     * @param chapterId    章节id
     * @param autoPurchase 自动购买下一章
     */
    void onBuyChapter(int chapterNum, String chapterId, boolean autoPurchase);

    //跳转批量购买界面
    void onBatchBuy(String logExtra);
}
