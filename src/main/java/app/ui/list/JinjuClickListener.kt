/*
 * Click handler that opens DailyDetailActivity for one JinjuItem; both values of type lead to the
 * same jump.
 */
package app.ui.list

import android.content.Intent
import android.view.View
import app.lifecycle.ActivityStack
import com.fenbefen.mx.main.ui.DailyDetailActivity

class JinjuClickListener(
    private val item: JinjuItem,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when(type){
            0->{
                jumpToJinjuDetail()
            }
            else ->{
                jumpToJinjuDetail()
            }

        }
    }

    private fun jumpToJinjuDetail() {
        // With no top activity, nothing happens. The jinju goes into the static field before
        // startActivity, so it is already set when the new screen starts.
        val current = ActivityStack.getTopActivity()
        current?.apply {
            DailyDetailActivity.currentJinju = item.jinju
            startActivity(Intent(current, DailyDetailActivity::class.java))
        }

    }


}
