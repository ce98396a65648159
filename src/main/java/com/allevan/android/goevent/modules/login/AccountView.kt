package com.allevan.android.goevent.modules.login

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.widget.LinearLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlin.coroutines.CoroutineContext

/**
 * The view of an account service in the right menu: logged in or out, with a line about the
 * user's favorites. Its work runs on the main thread and stops when the view leaves the window.
 */
abstract class AccountView : LinearLayout, CoroutineScope {

    enum class State { LOGGED_IN, LOGGED_OUT }

    /**
     * With a supervisor, one failing child leaves the others and the scope running.
     */
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        orientation = VERTICAL
    }

    abstract fun setState(state: State)

    abstract fun updateFavoriteText(text: Spanned)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the children but not the job, so work launched after the view is attached again
        // still runs.
        job.cancelChildren()
    }
}
