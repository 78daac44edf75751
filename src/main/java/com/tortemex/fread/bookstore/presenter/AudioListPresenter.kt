/*
 * Loads the audio-book "more" list for a StoreView. The presenter marks the view as loading under
 * the action key, then sends an AudioListMoreRequest tied to the given lifecycle. Success,
 * cancellation and failure are reported back to the view under that same key.
 */
package com.tortemex.fread.bookstore.presenter

import com.tortemex.fread.bookstore.model.VipAudioModel
import com.tortemex.fread.bookstore.request.AudioListMoreRequest
import com.tortemex.fread.bookstore.view.store.StoreView
import com.tortemex.fread.commonlib.httpservice.HttpResultParser
import com.tortemex.fread.framework.utils.CheckUtils
import com.tortemex.mvp.MvpBasePresenter
import com.trello.rxlifecycle2.LifecycleProvider

class AudioListPresenter(private val lifecycle: LifecycleProvider<*>) : MvpBasePresenter<StoreView>() {
    /**
     * Holds the latest request; each call to loadAudioList replaces it, so only the newest request
     * stays referenced here.
     */
    private var audioRequest: AudioListMoreRequest? = null
    fun loadAudioList(moreId: Int) {
        if (isViewAttached) {
            view!!.setFlag("ACTION_AUDIO_LIST", true)
        }
        audioRequest = AudioListMoreRequest(moreId)
        audioRequest!!.load(lifecycle, object :
                HttpResultParser<VipAudioModel>() {
            // Every callback checks isViewAttached because the response can arrive after the view
            // has detached; on success only the list inside the model is passed to the view.
            override fun handleSuccess(data: VipAudioModel) {
                CheckUtils.defaultStatus()
                if (isViewAttached) {
                    CheckUtils.checkAlt("isViewAttached")
                    view!!.showData("ACTION_AUDIO_LIST", data.list)
                }
            }

            public override fun dispatchCancel() {
                CheckUtils.defaultStatus()
                if (isViewAttached) {
                    view!!.showError("ACTION_AUDIO_LIST")
                }
            }

            override fun handleFailure(code: Int, desc: String) {
                CheckUtils.checkAlt("code:$code")
                CheckUtils.checkAlt("desc:$desc")
                if (isViewAttached) {
                    view!!.showMessage("ACTION_AUDIO_LIST", code, desc)
                }
            }
        })
    }
}
