/*
 * Shows the account deletion screen: the agreement text with part of it coloured, a checkbox that
 * must be ticked, and a delete button that asks for confirmation before requesting deletion. On
 * success it announces the deletion over EventBus and closes.
 */
package com.tortemex.fread.usercenter.view.activity

import android.app.Dialog
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melrevia.common.callback.ResultCallback
import com.melrevia.common.dialog.TextDialog
import com.melrevia.common.util.ToastUtils
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity
import com.tortemex.fread.commonlib.model.DeleteAccountEvent
import com.tortemex.fread.app.AppContextHolder
import com.tortemex.fread.usercenter.R
import com.tortemex.fread.usercenter.task.LogoutTask
import org.greenrobot.eventbus.EventBus

class DeleteAccountActivity : FYBaseFragmentActivity() {
    /**
     * Mirrors the checkbox's selected state; the delete button checks it.
     */
    private var agreed = false
    override fun getLayoutId(): Int {
        return R.layout.activity_delete_account_layout
    }

    override fun initViews() {
        findViewById<View>(R.id.nva_back)!!.setOnClickListener { finish() }
        (findViewById<View>(R.id.nva_title) as TextView).setText(R.string.fy_delete_account)
        val str = resources.getString(R.string.fy_delete_account_agreement)
        val ss = SpannableStringBuilder(str)
        // The coloured range uses fixed character offsets into the string resource, so the string
        // must be at least 490 characters long or setSpan throws. Editing the text also shifts
        // what gets coloured.
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor("#EA6B65")),
            316,
            490,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tv_delete_account_agreement)!!.highlightColor =
            resources.getColor(android.R.color.transparent)
        findViewById<TextView>(R.id.tv_delete_account_agreement)!!.movementMethod =
            LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_delete_account_agreement)!!.setText(ss)

        findViewById<ImageView>(R.id.checkbox_btn)!!.setOnClickListener {
            // The ImageView's selected state serves as the checkbox value.
            it.isSelected = !it.isSelected
            agreed = it.isSelected
        }
        findViewById<TextView>(R.id.delete_account_btn)!!
            .setOnClickListener {
                if (!agreed) {
                    // The toast asks the user to read the deletion agreement first.
                    ToastUtils.showToast("请先阅读注销协议！")
                    return@setOnClickListener
                }
                val dialog = TextDialog(this@DeleteAccountActivity,false)
                dialog.setCanceledOnTouchOutside(true)
                dialog.setTitleText(AppContextHolder.AppContext.getString(R.string.fy_tips))
                dialog.setContentText(
                    AppContextHolder.AppContext.getString(R.string.fy_if_delete_account_text).toString() + "?"
                )
                dialog.setLeftButtonText(AppContextHolder.AppContext.getString(R.string.fy_cancel)) { dialog.dismiss() }
                // Confirm starts the request but leaves the dialog open until success.
                dialog.setRightButtonText(AppContextHolder.AppContext.getString(R.string.fy_certain)) {
                    requestDeletion(dialog)
                }
            }

    }

    override fun getLayoutView(): View? {
        return null
    }

    private fun requestDeletion(dialog: Dialog) {
        LogoutTask(this, object : ResultCallback {
            // On failure only the message is shown; the dialog stays open, so the user can confirm
            // again or cancel.
            override fun fail(errorMsg: String) {
                ToastUtils.showToast(errorMsg)
            }

            override fun success(o: Any) {
                ToastUtils.showToast("注销成功!")
                // The event goes to the default EventBus for any subscribers before the dialog
                // closes and the activity finishes.
                EventBus.getDefault().post(DeleteAccountEvent())
                dialog.dismiss()
                finish()
            }

        })
    }
}
