/*
 * Base for bottom sheet dialogs whose subclasses supply a layout id and a binder. onCreateView
 * inflates the layout, stores the binding and then calls setupViews, so the views are ready there.
 * onCreate registers a disposable observer on the fragment lifecycle and gives it a fresh
 * CompositeDisposable. onStart runs once the dialog window exists. It dims the backdrop, clears
 * the sheet container's background and captures its BottomSheetBehavior, and for a positive
 * sheetHeight it pins the container and peek height to that value.
 */
package com.factory.framework.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import androidx.fragment.app.FragmentManager
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import constants.ResourceConstants
import com.google.android.material.bottomsheet.BottomSheetDialog as AppDialog
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.network.CompositeDisposableObserver

abstract class BaseBottomSheetFragment<Binding : ViewBinding> : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView before setupViews runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: Binding
    /**
     * Assigned only in onStart, and only when the dialog, its window and the sheet frame are all
     * found, so subclasses must not read it before then.
     */
    protected lateinit var behavior: BottomSheetBehavior<*>
    val lifecycleObserver = CompositeDisposableObserver()

    // style resource id
    override fun getTheme() = 2131821279

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(lifecycleObserver)
        lifecycleObserver.compositeDisposable = CompositeDisposable()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment attaches the returned root itself.
        binding = bind(inflater.inflate(layoutId, container, false))
        setupViews()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as AppDialog? ?: return
        val window = dialog.window ?: return
        val params = window.attributes
        // Dims the content behind the sheet to 30 percent; the attributes are written back so the
        // window applies the change.
        params.dimAmount = 0.3f
        window.attributes = params
        // The !! throws if the window has no sheet frame.
        window.findViewById<View>(R.id.design_bottom_sheet)!!.background = ColorDrawable(Color.TRANSPARENT)
        val bottomSheetExtra = dialog.delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                ?: return
        behavior = BottomSheetBehavior.from(bottomSheetExtra)

        // For example, a sheetHeight of 600 gives a 600 px container and a 600 px peek, so the
        // collapsed sheet shows its full height; the default of 0 keeps the material sizing.
        if (sheetHeight > 0) {
            val layoutParams =
                bottomSheetExtra.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.height = sheetHeight
            bottomSheetExtra.layoutParams = layoutParams
            behavior.setPeekHeight(sheetHeight)
        }
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        // With skipCollapsed set, a sheet dragged down after being expanded hides instead of
        // stopping at the collapsed state.
        behavior.skipCollapsed = true
    }

    /** The sheet's layout. */
    protected abstract val layoutId: Int

    /** Binds the views of the inflated [layoutId]. */
    protected abstract fun bind(view: View): Binding

    /**
     * Default return 0, using normal sheet height
     */
    protected open val sheetHeight: Int get() = 0

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            ResourceConstants.value
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            // Any exception from dismissing is printed instead of being passed to the caller.
            e.printStackTrace()
        }
    }

    /**
     * Init variable when Fragment [onCreateView]
     */
    protected open fun setupViews() {
    }
}
