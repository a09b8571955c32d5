/*
 * Builds the profile tab: initView checks that each required child view exists, wraps the root and
 * the found views in a FragmentMeBinding, attaches click listeners to the menu rows, and then
 * shows either the login prompt or the user block. The fragment registers with the default
 * EventBus in onCreate and unregisters in onDestroy. While registered, login and logout events run
 * refreshUserInfo again on the main thread. Those handlers touch views only after binding has been
 * assigned, because an event can arrive before initView runs.
 */
package com.fenbefen.mx.main

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.factory.framework.base.BaseTabOptionFragment
import com.fenbefen.mx.R
import databinding.FragmentMeBinding
import event.LoginSuccessEvent
import event.LogoutSuccessEvent
import main.listeners.MeMenuClickListener
import main.listeners.ToastClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import user.DimensionUtils

class MeFragment : BaseTabOptionFragment() {
    /**
     * Assigned only in initView. Reading it earlier throws, which is why the event handlers check
     * isInitialized first.
     */
    lateinit var binding: FragmentMeBinding
    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    override fun initView(view: View?) {
        // Every view the layout requires must be present, checked in this order
        val firstText: TextView = requireChild(view!!, 2131230769)
        val layoutMyLands: LinearLayout = requireChild(view, 2131230805)
        val secondText: TextView = requireChild(view, 2131231010)
        val thirdText: TextView = requireChild(view, 2131231018)
        // Checked for presence only; this card is neither kept nor passed to the binding.
        requireChild<CardView>(view, 2131231044)
        val fourthText: TextView = requireChild(view, 2131231073)
        val fifthText: TextView = requireChild(view, 2131231128)
        val sixthText: TextView = requireChild(view, 2131231282)
        val seventhText: TextView = requireChild(view, 2131231431)
        val eighthText: TextView = requireChild(view, 2131231435)
        requireChild<TextView>(view, 2131231452)
        val userLayout: LinearLayout = requireChild(view, 2131231486)
        val lastText: TextView = requireChild(view, 2131231487)
        // The arguments are positional, so they must follow the order of the FragmentMeBinding
        // constructor. The cast throws ClassCastException if the layout root is not a
        // ConstraintLayout.
        binding = FragmentMeBinding(
            view as ConstraintLayout,
            firstText,
            layoutMyLands,
            secondText,
            thirdText,
            fourthText,
            fifthText,
            sixthText,
            seventhText,
            eighthText,
            userLayout,
            lastText
        )
        // The menu rows share one listener type and are told apart by the integer passed with this
        // fragment, from 0 to 5 in the order they are wired below.
        layoutMyLands.setOnClickListener(
            MeMenuClickListener(
                this,
                0
            )
        )
        binding.layoutMyHistoryOrder.setOnClickListener(
            MeMenuClickListener(
                this,
                1
            )
        )
        // The bank card row is the only row here that does not get a MeMenuClickListener.
        binding.layoutMyBankCard.setOnClickListener(ToastClickListener())
        binding.layoutMyWallet.setOnClickListener(
            MeMenuClickListener(
                this,
                2
            )
        )
        binding.layoutSetting.setOnClickListener(
            MeMenuClickListener(this, 3)
        )
        binding.tvUserInfo.setOnClickListener(
            MeMenuClickListener(this, 4)
        )
        binding.tvGoToLogin.setOnClickListener(
            MeMenuClickListener(this, 5)
        )
        // Runs last, so the login state is applied once every view is bound.
        refreshUserInfo()
    }

    // Finds a required child view or fails with the missing view's resource name
    private fun <T : View> requireChild(root: View, id: Int): T {
        // findChildViewById returns null when no child has this id. getResourceName turns the id
        // into its resource name for the exception message.
        return ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    override fun lazyLoad() {

    }

    fun refreshUserInfo() {
        val user = DimensionUtils.user
        val token = user?.authToken
        // isNullOrEmpty treats both a missing user (the safe call yields null) and an empty token
        // as logged out.
        if (!token.isNullOrEmpty()) {
            binding.loginTv.visibility = View.GONE
            binding.userLayout.visibility = View.VISIBLE
            binding.tvGoToLoginRetry.text = DimensionUtils.user?.nickname
            // If user is null at this point, concatenation produces the text "ID:null".
            binding.tvUserId.text = "ID:" + DimensionUtils.user?.id
        } else {
            binding.loginTv.visibility = View.VISIBLE
            binding.userLayout.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here keeps the fragment subscribed for its whole lifetime, including times
        // when no view exists.
        EventBus.getDefault().register(this)
    }

    // Unregistered where it registered, so a view made again still gets the events.
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccess(event: LoginSuccessEvent) {
        if (::binding.isInitialized) refreshUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutSuccess(event: LogoutSuccessEvent) {
        if (::binding.isInitialized) refreshUserInfo()
    }
}
