package binding

import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.factory.framework.ui.LoadMoreRecyclerView
import com.fenbefen.mx.common.FitConstraintLayout

/** The chat screen's views (layout activity_chat); [kind] only tells bindings apart. */
class RenderPipeline(
    val root: FitConstraintLayout,
    val input: EditText,
    val inputContainer: FrameLayout,
    val messageList: LoadMoreRecyclerView,
    val send: ImageView,
    val kind: Int,
)
