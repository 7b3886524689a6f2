/*
 * Runs a screen that verifies an email address with a one-time code before exporting personal
 * information. The get-code button checks the email against a regex, asks for confirmation in a
 * dialog, then calls the presenter's checkMail and starts a 60-second TimeCount. While that
 * countdown runs, the shared sending flag stops checkEmail from restyling the button, and the
 * timer's callback clears the flag when it ends. The export button passes the email and code to
 * the presenter's verifyCode, and the answer comes back through verifyCodeResult.
 */
package com.talnelin.client.activity.ui.activity

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.talnelin.client.activity.R
import com.talnelin.client.activity.base.CommonActivity
import com.talnelin.client.activity.contract.ExportUserInfoVerifyContract
import com.talnelin.client.activity.di.DaggerClientComponent
import com.talnelin.client.activity.presenter.ExportUserInfoVerifyPresenter
import com.talnelin.client.activity.ui.dialog.MDialog
import com.talnelin.mvp.di.component.AppComponent
import com.talnelin.view.toast.Toasty
import java.util.regex.Pattern

class ExportUserInfoVerifyActivity() : CommonActivity<ExportUserInfoVerifyPresenter>(),View.OnClickListener,ExportUserInfoVerifyContract.View {

    private var edvEmail: EditText? = null
    private var edvVerifyCode: EditText? = null
    private var tvGetCode: TextView? = null


    /**
     * Holds the last trimmed email. checkEmail rewrites it on each edit and the export click
     * rewrites it again.
     */
    var mEmailStr: String? = ""

    /**
     * Needs one or more letters, digits or + _ . - characters, then @, then letters, digits, dots
     * or hyphens. No top-level domain is required, so "a@b" matches.
     */
    var EMAIL_REGEX ="^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+$"
    private var tvExport: TextView? = null

    var EMAIL_PATTERN =Pattern.compile(EMAIL_REGEX)

    override fun getLayoutId(): Int {
        return R.layout.activity_export_user_info_verify
    }

    override fun getTitleId(): Int {
        return R.id.titleBar
    }


    override fun setupActivityComponent(appComponent: AppComponent?) {
        DaggerClientComponent
            .builder()
            .appComponent(appComponent)
            .build()
            .inject(this)
    }

    override fun initView() {
        tvExport = findViewById(R.id.tvExport)
        edvEmail = findViewById(R.id.edvEmail)
        edvVerifyCode = findViewById(R.id.edvVerifyCode)
        tvGetCode = findViewById(R.id.tvGetCode)

        setTitle("个人信息导出")

        // The prefilled text is set before the watchers are attached, so it fires no watcher. The
        // checkEmail call below paints the button for it.
        if (intent.hasExtra("email")) {
            mEmailStr = intent.getStringExtra("email")
            edvEmail?.setText(mEmailStr)
        }



        tvGetCode?.setOnClickListener {

            Log.e("xhh", "tvGetCode")
            // An invalid email makes the click do nothing, with no message.
            if (!isValidEmail(edvEmail?.text.toString().trim())) return@setOnClickListener
            showConfirmSendCodeDialog()
        }

        tvExport?.setOnClickListener {
            Log.e("xhh", "123")
            mEmailStr = edvEmail?.text.toString().trim()
            val verifyCode = edvVerifyCode?.text.toString().trim()
            // The presenter's answer arrives later through verifyCodeResult.
            mPresenter.verifyCode(mEmailStr,verifyCode)
        }

        // Sets the starting button backgrounds for the prefilled or empty fields before any typing
        // happens.
        checkEmail()
        checkVerify()

        edvEmail?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                Log.e("xhh", "afterTextChanged:" + s?.trim())
                checkEmail()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        edvVerifyCode?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                Log.e("xhh", "afterTextChanged")
                checkVerify()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

    }

    /**
     * True from the dialog's OK until the countdown's onFinish callback clears it.
     */
    var sending = false
    private var countDown: TimeCount? = null

    fun checkEmail() {

        // While a code is pending, email edits do not restyle tvGetCode, so it keeps the disabled
        // background for the whole countdown.
        if (sending) return
        mEmailStr = edvEmail?.text.toString().trim()
        if (TextUtils.isEmpty(mEmailStr) || !isValidEmail(mEmailStr)) {
            tvGetCode?.setBackgroundResource(R.drawable.shape_next_export_no_bg)
        } else {
            tvGetCode?.setBackgroundResource(R.drawable.shape_next_export_bg)
        }
    }

    fun checkVerify() {
        // The !! assumes initView has already bound edvVerifyCode. A blank or whitespace-only code
        // gets the disabled background.
        if (TextUtils.isEmpty(edvVerifyCode?.text!!.trim().toString())
        ) {
            tvExport?.setBackgroundResource(R.drawable.shape_next_export_no_bg)
        } else {
            tvExport?.setBackgroundResource(R.drawable.shape_next_export_bg)
        }
    }

    fun isValidEmail(email: String?): Boolean {
        // Null or empty input returns false before the regex is tried.
        if (email == null || email.isEmpty()) return false
        return EMAIL_PATTERN.matcher(email).matches()
    }

    private fun showConfirmSendCodeDialog() {
        MDialog(this)
            .setResId(R.layout.dialog_confirm_send_code)
            .setWidth(0.7f)
            .onDialogInit { view: View, dialog: MDialog ->
                val tvCancel: TextView = view.findViewById(R.id.tv_cancel)
                val tvOk: TextView = view.findViewById(R.id.tv_ok)
                val tvContent: TextView = view.findViewById(R.id.tvContent)

                val emailStr = edvEmail?.text.toString().trim()

                val contentStr = resources.getString(R.string.send_code_tips, emailStr)
                tvContent.setText(contentStr)

                tvCancel.setOnClickListener {
                    dialog.dismiss()
                }
                tvOk.setOnClickListener {
                    dialog.dismiss()
                    mPresenter.checkMail(edvEmail?.text.toString().trim())
                    Toasty.success(this,"验证码发送成功").show()
                    tvGetCode?.setBackgroundResource(R.drawable.shape_next_export_no_bg)

                    // Runs for 60,000 ms in 1,000 ms ticks and relabels tvGetCode on each tick.
                    countDown = TimeCount(
                        (60 * 1000).toLong(),
                        1000,
                        tvGetCode,
                        object : OnBlockListener {
                            override fun doBack() {
                                sending = false
                                checkEmail()
                            }
                        })
                    // The flag is set before start so that checkEmail calls made during the
                    // countdown are skipped.
                    sending = true
                    countDown!!.start()
                }
            }
            .buidle()
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops further ticks from writing to this activity's views after it is
        // destroyed.
        countDown?.cancel()
        countDown = null
    }

    class TimeCount( //millisInFuture:总计过去的时间 countDownInterval:间隔时间
        millisInFuture: Long, countDownInterval: Long, tvVGetCode: TextView?,
        back: OnBlockListener?
    ) :
        CountDownTimer(millisInFuture, countDownInterval) {
        private var tvMMGetCode: TextView? = null
        private var mBack: OnBlockListener? = null
        /**
         * Restores the label and clickability, then notifies the listener so the activity can
         * clear sending and re-check the email.
         */
        override fun onFinish() { //计时完毕时触发
            // When no TextView was given, this returns before mBack runs, so the listener is never
            // called.
            tvMMGetCode ?: return
            tvMMGetCode?.setText("获取验证码")
            tvMMGetCode?.setClickable(true)
            mBack?.doBack()
        }

        override fun onTick(millisUntilFinished: Long) { //计时过程显示
            // Keeps the button unclickable on every tick for the whole countdown.
            tvMMGetCode?.setClickable(false)
            tvMMGetCode?.setText(
                (millisUntilFinished / 1000).toString() + "秒后重新获取"
            )
        }

        init {
            this.tvMMGetCode = tvVGetCode
            this.mBack = back
        }
    }

    /**
     * Gives TimeCount a way to call back into the activity when the countdown ends, without
     * holding the activity's type.
     */
    interface OnBlockListener {
        fun doBack()
    }

    /**
     * On failure, clearing the code field fires its watcher. checkVerify then gives tvExport the
     * disabled background again.
     */
    override fun verifyCodeResult(result: Boolean) {
        if (result) {
            Toasty.success(this,"导出成功").show()
            finish()
        } else {
            Toasty.error(this,"验证码错误,请重新输入验证码").show()
            edvVerifyCode?.setText("")
        }
    }




}
