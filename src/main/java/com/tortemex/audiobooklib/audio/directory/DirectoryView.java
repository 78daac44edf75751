package com.tortemex.audiobooklib.audio.directory;

import com.tortemex.audiobooklib.audio.model.BookDirectoryBean;
import com.tortemex.audiobooklib.audio.model.NumberBean;
import com.tortemex.mvp.MessageView;

import java.util.List;

/**
 * 目录页view
 */
public interface DirectoryView extends MessageView {
    /**
     * 显示目录
     */
    void showDirectory(List<BookDirectoryBean> data,  BookDirectoryBean currentDirectory);

    /**
     * 加载数字
     */
    void showNumbers(List<NumberBean> data,boolean isRevese);

    /**
     * 选中数字
     */
    void showNumber(NumberBean data);

    /**
     * 显示loading
     */
    void showLoading();

    /**
     * 隐藏loading
     */
    void hideLoading();

}
