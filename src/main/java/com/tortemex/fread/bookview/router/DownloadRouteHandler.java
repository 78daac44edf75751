/*
 * When the router starts this module, it starts the shared DirectoryManager instance.
 */
package com.tortemex.fread.bookview.router;

import com.tortemex.android.routerlib.module.Startable;
import com.tortemex.fread.bookview.view.download.directory.DirectoryManager;

public class DownloadRouteHandler implements Startable {
   @Override
   public void start(){
       DirectoryManager.getInstance().start();
   }
}
