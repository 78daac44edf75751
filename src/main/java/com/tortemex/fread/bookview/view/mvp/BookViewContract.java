package com.tortemex.fread.bookview.view.mvp;

import com.tortemex.mvp.MessageView;

/**
 * 书籍阅读界面
 */
public interface BookViewContract extends MessageView {

}
