/*
 * Routes taps on the profile screen's menu entries to the matching screen or web page, with each
 * listener bound to one type constant. Account taps check the stored session: a user with a
 * non-empty auth token goes to the account screen, and anyone else goes to login. Type values
 * outside the constants fall through to the privacy page.
 */
package main.listeners

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import com.fenbefen.mx.App
import com.fenbefen.mx.common.ui.AboutUsActivity
import com.fenbefen.mx.common.ui.SupportActivity
import com.fenbefen.mx.login.AccountActivity
import com.fenbefen.mx.login.LoginActivity
import com.fenbefen.mx.login.bean.AppConfigUser
import com.fenbefen.mx.main.MeFragment
import com.fenbefen.readium.reader.ReaderActivity
import user.DimensionUtils as SessionStore
import web.WebLauncher

class MeMenuClickListener(val type: Int, val fragment: MeFragment) : View.OnClickListener {

    /**
     * Same as the primary constructor with the arguments swapped, for callers that pass the
     * fragment first.
     */
    constructor(fragment: MeFragment, type: Int) : this(type, fragment)

    companion object {
        const val TYPE_ACCOUNT = 0
        const val TYPE_ABOUT_US = 1
        const val TYPE_BOOK_STORE = 2
        const val TYPE_HELP = 3
        const val TYPE_CLAUSE = 4
    }

    override fun onClick(v: View?) {
        when (type) {
            TYPE_ACCOUNT -> {
                val user: AppConfigUser? = SessionStore.user
                // A missing user, a null token and an empty token all count as logged out.
                if (user != null) {
                    val authToken = user.authToken
                    if (authToken != null && authToken.length > 0) {
                        fragment.startActivity(Intent(fragment.activity, AccountActivity::class.java))
                        return
                    }
                }
                // Login is started from the activity, and nothing happens when the fragment is not
                // attached and has no activity.
                val activity: Activity? = fragment.activity
                if (activity != null) {
                    activity.startActivity(Intent(activity, LoginActivity::class.java))
                }
            }
            TYPE_ABOUT_US -> {
                fragment.startActivity(Intent(fragment.activity, AboutUsActivity::class.java))
            }
            TYPE_BOOK_STORE -> {
                val intent = Intent(fragment.activity, ReaderActivity::class.java)
                // The reader receives App.bundledBookId under the "bookId" key.
                intent.putExtras(bundleOf("bookId" to App.bundledBookId))
                fragment.startActivity(intent)
            }
            TYPE_HELP -> {
                fragment.startActivity(Intent(fragment.activity, SupportActivity::class.java))
            }
            TYPE_CLAUSE -> {
                // Opens the terms page through WebLauncher, with the null third argument passed as
                // given.
                WebLauncher.open(
                    fragment.activity,
                    "https://www.appsite.example/app/cn/terms.html",
                    null
                )
            }
            else -> {
                // Every other type value, including negatives, opens the privacy page.
                WebLauncher.open(
                    fragment.activity,
                    "https://www.appsite.example/app/cn/privacy.html",
                    null
                )
            }
        }
    }
}
