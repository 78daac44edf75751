package com.tortemex.audiobooklib.audio.directory;

import com.tortemex.mvp.MessageView;

/**
 * 目录页的接口
 */
public interface DirectoryPresenter extends MessageView {
}
