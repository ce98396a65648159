/*
 * Builds an account panel view. Each constructor inflates the layout into this view and fills the
 * description, welcome and login-prompt labels from GOTextManager by numeric id. It then tints
 * those labels with the menubar_global color, underlines the login prompt and sets the content
 * description. The three constructors repeat the same steps, so a change to one must be copied to
 * the others. After construction, setState switches which labels are visible for the logged-in and
 * logged-out states, and updateFavoriteText fills the status label.
 */
package com.allevan.android.goevent.goframework.showclix

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.allevan.android.goevent.R
import com.allevan.android.goevent.goframework.manager.GOAccountManager
import com.allevan.android.goevent.goframework.manager.GOColorManager
import com.allevan.android.goevent.goframework.manager.GOTextManager
import com.allevan.android.goevent.modules.login.AccountView

import kotlinx.coroutines.launch

class ShowclixAccountView : AccountView {
    constructor(context: Context) : super(context) {
        val color = GOColorManager.from(context).getColor("menubar_global")
        // Inflation must come before every findViewById below, or the lookups and casts fail.
        LayoutInflater.from(getContext())
                .inflate(R.layout.showclix_account_layout, this)
        (findViewById(R.id.service_description) as TextView)
                .text = GOTextManager.from(context).getString(800003)
        findViewById<AppCompatTextView>(R.id.service_description).setTextColor(color)
        (findViewById(R.id.service_welcome) as TextView)
                .text = GOTextManager.from(context).getString(800002)
        findViewById<AppCompatTextView>(R.id.service_welcome).setTextColor(color)
        (findViewById(R.id.service_login_prompt) as TextView)
                .text = GOTextManager.from(context).getString(800004)
        findViewById<AppCompatTextView>(R.id.service_login_prompt).setTextColor(color)
        // Must follow the text assignment, because the span covers only the text present at this
        // moment; assigning new text later drops the underline.
        underlineText(findViewById(R.id.service_login_prompt))
        contentDescription = GOTextManager.from(context).getString(800016)
    }

    /**
     * Same setup as the one-argument constructor; attrs reach only the superclass.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val color = GOColorManager.from(context).getColor("menubar_global")
        LayoutInflater.from(getContext())
                .inflate(R.layout.showclix_account_layout, this)
        (findViewById(R.id.service_description) as TextView)
                .text = GOTextManager.from(context).getString(800003)
        findViewById<AppCompatTextView>(R.id.service_description).setTextColor(color)
        (findViewById(R.id.service_welcome) as TextView)
                .text = GOTextManager.from(context).getString(800002)
        findViewById<AppCompatTextView>(R.id.service_welcome).setTextColor(color)
        (findViewById(R.id.service_login_prompt) as TextView)
                .text = GOTextManager.from(context).getString(800004)
        findViewById<AppCompatTextView>(R.id.service_login_prompt).setTextColor(color)
        underlineText(findViewById(R.id.service_login_prompt))
        contentDescription = GOTextManager.from(context).getString(800016)
    }

    /**
     * Same setup again; attrs and defStyleAttr reach only the superclass.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val color = GOColorManager.from(context).getColor("menubar_global")
        LayoutInflater.from(getContext())
                .inflate(R.layout.showclix_account_layout, this)
        (findViewById(R.id.service_description) as TextView)
                .text = GOTextManager.from(context).getString(800003)
        findViewById<AppCompatTextView>(R.id.service_description).setTextColor(color)
        (findViewById(R.id.service_welcome) as TextView)
                .text = GOTextManager.from(context).getString(800002)
        findViewById<AppCompatTextView>(R.id.service_welcome).setTextColor(color)
        (findViewById(R.id.service_login_prompt) as TextView)
                .text = GOTextManager.from(context).getString(800004)
        findViewById<AppCompatTextView>(R.id.service_login_prompt).setTextColor(color)
        underlineText(findViewById(R.id.service_login_prompt))
        contentDescription = GOTextManager.from(context).getString(800016)
    }

    /**
     * Replaces the label's text with a copy carrying one UnderlineSpan over its full length.
     */
    private fun underlineText(textView: TextView) {
        val spanString = SpannableString(textView.text)
        spanString.setSpan(UnderlineSpan(), 0, textView.text.length, 0)
        textView.text = spanString
    }

    /**
     * The view changes run inside launch rather than directly, so they may take effect after this
     * method returns.
     */
    override fun setState(state: AccountView.State) {
        launch {
            when (state) {
                // Shows welcome and status, hides description and prompt, and rebuilds the welcome
                // text as the greeting string, a space, then the account's userName.
                AccountView.State.LOGGED_IN -> run {
                    (findViewById(R.id.service_welcome) as TextView).visibility = TextView.VISIBLE
                    (findViewById(R.id.service_status) as TextView).visibility = TextView.VISIBLE
                    (findViewById(R.id.service_description) as TextView).visibility = TextView.GONE
                    (findViewById(R.id.service_login_prompt) as TextView).visibility = TextView.GONE
                    (findViewById(R.id.service_welcome) as TextView)
                            .text = GOTextManager.from(context).getString(800002) + " " + GOAccountManager.from(context).userName
                }
                // Uses the opposite visibilities; the welcome text keeps its last value but stays
                // hidden.
                AccountView.State.LOGGED_OUT -> run {
                    (findViewById(R.id.service_welcome) as TextView).visibility = TextView.GONE
                    (findViewById(R.id.service_status) as TextView).visibility = TextView.GONE
                    (findViewById(R.id.service_description) as TextView).visibility = TextView.VISIBLE
                    (findViewById(R.id.service_login_prompt) as TextView).visibility = TextView.VISIBLE
                }
                else -> {
                }
            }
        }
    }

    /**
     * Re-applies the menubar_global color on every call; setState decides whether this label is
     * visible.
     */
    override fun updateFavoriteText(text: Spanned) {
        (findViewById(R.id.service_status) as TextView).text = text
        findViewById<AppCompatTextView>(R.id.service_status).setTextColor(GOColorManager.from(context).getColor("menubar_global"))
    }
}
