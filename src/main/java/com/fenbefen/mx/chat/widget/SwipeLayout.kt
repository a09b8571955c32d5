/*
 * A ViewGroup that slides a content child sideways with a ViewDragHelper to reveal a left or right
 * menu child. onMeasure sorts children by layout_gravity into content (gravity 0) and menus, and
 * hides the menus on the first pass. handleTouch picks the menu from the first move past the touch
 * slop and feeds events to the helper. showMenu and closeMenu animate through computeScroll or
 * jump at once. onLayout shifts the content by slideOffset times the menu width, and
 * notifyMenuState reports open and close transitions to the listeners.
 */
package com.fenbefen.mx.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import com.fenbefen.mx.R
import menu.MenuSwipeListener
import swipe.DragCallback
import swipe.SwipeDesigner
import swipe.SwipeListener
import java.lang.reflect.Constructor

class SwipeLayout : ViewGroup {
    /**
     * Lays out the menus beside the content; it is created from the designer class attribute, or
     * it is a plain SwipeDesigner.
     */
    private val designer: SwipeDesigner
    /**
     * Touch-down position in view coordinates, the origin for the slop and direction checks on
     * later moves.
     */
    private var downX = 0
    private var downY = 0
    private val dragHelper: ViewDragHelper
    /**
     * Bit set of MENU_STATE_OPEN, STATE_SETTLING_OPEN and STATE_SETTLING_CLOSED, where zero means
     * closed; settling bits are ORed in when an animation starts and dropped when notifyMenuState
     * writes a plain open or closed value.
     */
    private var menuState = 0
    /**
     * Children with MATCH_PARENT that must be measured again once this view's own size is known;
     * cleared at the start of every onMeasure.
     */
    private val measureQueue: ArrayList<View?> = ArrayList<View?>(1)
    /**
     * Set after the first measure pass so the menus are made invisible only once.
     */
    private var menuInitialized = false
    /**
     * True while the current gesture is handed to the drag helper; it is also what
     * onInterceptTouchEvent returns.
     */
    private var dragging = false
    /**
     * When true a tap anywhere closes the menu; when false only a tap on the content view does.
     */
    var autoClose = false
    /**
     * Fraction of the open menu's width the content is shifted by, 0 closed and 1 fully open;
     * onLayout applies it and notifyMenuState tests it for exactly 1.
     */
    private var slideOffset = 0f
    /**
     * Marks a gesture that is still a tap: set on down, cleared once movement passes the slop, and
     * it closes the menu on up.
     */
    private var pendingSettle = false
    private var minFlingVelocity = 0
    private var touchSlop = 0
    /**
     * The child whose gravity is 0; the part that slides.
     */
    internal var contentView: View? = null
    internal var leftMenu: View? = null
    internal var rightMenu: View? = null
    /**
     * Menu being revealed, leftMenu or rightMenu, or null when none has been chosen.
     */
    internal var openMenu: View? = null
    /**
     * Called in reverse order, before setListener, on each open and close transition; each entry
     * is cast to MenuSwipeListener.
     */
    private val listeners: MutableList<SwipeListener?> = ArrayList<SwipeListener?>()
    var setListener: SwipeListener? = null
    /**
     * Read from the styleable attribute at index 2; picks the menu onLayout shows in edit mode (1
     * left, 2 right, 3 and 4 by layout direction).
     */
    private var edgeMode = 0

    internal var onScreen: Float
        get() = slideOffset
        set(offset) {
            slideOffset = offset
        }

    /**
     * Records the slide fraction that onLayout turns into a content offset on the next layout.
     */
    fun dispatchSwipe(menuView: View?, offset: Float) {
        this.slideOffset = offset
    }

    /**
     * The raw flags are stored, so relative bits are resolved against the current layout direction
     * on every read. Closing uses the resolved flags: dropping SWIPE_LEFT closes an open right
     * menu, because a left swipe reveals the right menu, and dropping SWIPE_RIGHT closes an open
     * left menu.
     */
    var swipeFlags: Int = SWIPE_LEFT or SWIPE_RIGHT
        set(flags) {
            val absFlags = resolveGravity(flags)
            // Close the opened menu if the new flags no longer allow it
            if ((absFlags and (SWIPE_LEFT or SWIPE_RIGHT)) == 0) {
                closeMenu()
            } else if ((absFlags and SWIPE_LEFT) == 0) {
                if (openMenu != null && openMenu == rightMenu) {
                    closeMenu()
                }
            } else if ((absFlags and SWIPE_RIGHT) == 0) {
                if (openMenu != null && openMenu == leftMenu) {
                    closeMenu()
                }
            }
            field = flags
        }

    internal val swipeEnable: Boolean
        /**
         * Checks whether swipe is enabled, as configured by swipeFlags.
         */
        get() = (swipeFlags and (SWIPE_LEFT or SWIPE_RIGHT)) != 0

    /**
     * Constructor being forwarded to android.view.ViewGroup#ViewGroup(android.content.Context, android.util.AttributeSet, int)
     * @param context The Context the view is running in, through which it can
     * access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyle An attribute in the current theme that contains a
     * reference to a style resource that supplies default values for
     * the view. Can be 0 to not look for defaults.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // Touch slop comes from the device configuration, scaled for density, and gates the start
        // of a drag in handleTouch.
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        minFlingVelocity = configuration.scaledMinimumFlingVelocity
        // Drag callbacks are handled by DragCallback, which is given this layout.
        dragHelper = ViewDragHelper.create(this, DragCallback(this@SwipeLayout))

        var designer: SwipeDesigner? = null
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwipeLayout)
            // Attribute indices: 0 autoClose, 1 designer class name, 2 edgeMode; the current field
            // values serve as defaults.
            edgeMode = typedArray.getInt(2, this.edgeMode)
            autoClose = typedArray.getBoolean(0, this.autoClose)

            var designerClass = typedArray.getString(1)
            if (designerClass != null && designerClass.length != 0) {
                // A leading dot makes the name relative to the app package, so ".ui.MyDesigner"
                // becomes the package name followed by ".ui.MyDesigner".
                if (designerClass.startsWith(".")) {
                    designerClass = context.packageName + designerClass
                }
                // The class is loaded through the context class loader without initialising it and
                // is created with its public no-argument constructor; any failure, including a
                // class that is not a SwipeDesigner, is rethrown as a RuntimeException naming the
                // class.
                try {
                    var cache = designerCache.get()
                    if (cache == null) {
                        cache = LinkedHashMap<String?, Constructor<*>?>()
                    }
                    if (cache.get(designerClass) == null) {
                        val ctor = Class.forName(designerClass, false, context.getClassLoader()).getConstructor()
                        ctor.setAccessible(true)
                        cache.put(designerClass, ctor)
                        designer = ctor.newInstance() as SwipeDesigner
                    }
                } catch (e: Exception) {
                    throw RuntimeException("Could not inflate Designer subclass " + designerClass, e)
                }
            }
            typedArray.recycle()
        }
        // With no designer created above, a plain SwipeDesigner is used.
        this.designer = if (designer != null) designer else SwipeDesigner()
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
        // Only this class's LayoutParams pass, so other params are converted through
        // generateLayoutParams, which is where gravity gets its default of 0.
        return p is LayoutParams && super.checkLayoutParams(p)
    }


    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        // Children added without params fill this view and have gravity 0, which onMeasure treats
        // as the content view.
        return LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Resolves the direction dependent start/end flags (marked by bit 0x1000) to absolute left/right flags.
     */
    fun resolveGravity(flags: Int): Int {
        var resolved = flags
        // Example: 0x1001 gives SWIPE_LEFT (1) in LTR and SWIPE_RIGHT (2) in RTL, and 0x1002 maps
        // the other way. Other bits are kept, 0x1000 is cleared from the result, and input without
        // 0x1000 is returned unchanged.
        if ((resolved and 0x1000) > 0) {
            if ((resolved and 0x1001) == 0x1001) {
                val base = resolved and 0x1001.inv()
                resolved = if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) base or SWIPE_RIGHT else base or SWIPE_LEFT
            } else if ((resolved and 0x1002) == 0x1002) {
                val base = resolved and 0x1002.inv()
                resolved = if (ViewCompat.getLayoutDirection(this) != ViewCompat.LAYOUT_DIRECTION_RTL) base or SWIPE_RIGHT else base or SWIPE_LEFT
            }
            return resolved and 0x1000.inv()
        }
        return resolved
    }

    fun showMenu(smooth: Boolean) {
        if (openMenu == null) {
            // With no chosen menu there is nothing to show, so the state falls back to closed.
            menuState = MENU_STATE_CLOSED
            return
        }

        val content = contentView
        if (content == null) {
            // Cannot proceed unless content view is initialized properly
            return
        }

        // A left menu pushes the content right by its width and a right menu pulls it left: with
        // paddingLeft 0 and a 200 px menu, the target left edge is 200 or -200.
        val targetDx = if (openMenu == leftMenu) openMenu!!.getWidth() else -openMenu!!.getWidth()
        val contentShowX: Int = paddingLeft + targetDx
        if (smooth) {
            // Animated path: menuState only gains the settling bit here, and computeScroll steps
            // the helper's slide on each frame.
            menuState = menuState or STATE_SETTLING_OPEN
            dragHelper.smoothSlideViewTo(content, contentShowX, content.getTop())
            invalidate()
        } else {
            // Immediate path: move the content by the difference, set the offset to 1 and report
            // idle, so notifyMenuState marks the menu open and calls the listeners; requestLayout
            // reapplies the offset.
            val dx = contentShowX - content.getLeft()
            ViewCompat.offsetLeftAndRight(content, dx)
            dispatchSwipe(openMenu, 1f)
            notifyMenuState(ViewDragHelper.STATE_IDLE)
            requestLayout()
        }
    }

    fun closeMenu() {
        if (openMenu == null) {
            // Menu already set to closed
            menuState = MENU_STATE_CLOSED
            return
        }
        val content = contentView
        if (content == null) {
            // Cannot proceed unless content view is initialized properly
            return
        }
        // Closing always animates the content back to paddingLeft; the closed state and the
        // listener calls come from notifyMenuState, not from this method.
        menuState = menuState or STATE_SETTLING_CLOSED
        dragHelper.smoothSlideViewTo(content, paddingLeft, content.getTop())
        invalidate()
    }

    /**
     * Runs for events from both onInterceptTouchEvent and onTouchEvent and keeps the gesture state
     * that their return values depend on.
     */
    fun handleTouch(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x.toInt()
                downY = event.y.toInt()
                if (!autoClose) {
                    // Without auto close only a tap on the content view closes the menu
                    val content = contentView
                    if (content == null || content != dragHelper.findTopChildUnder(downX, downY)) {
                        return
                    }
                }
                // Tap candidate: an up without movement past the slop will close the menu.
                pendingSettle = true
            }

            MotionEvent.ACTION_MOVE -> {
                val wasDragging = dragging
                if (!wasDragging) {
                    val dx = event.x.toInt() - downX
                    val dy = event.y.toInt() - downY
                    // A direction needs horizontal movement past the slop that outweighs the
                    // vertical: with touchSlop 8, dx -20 and dy 5 counts as leftward, while dx 10
                    // and dy 12 counts as neither.
                    val towardsLeft = dx < -touchSlop && Math.abs(dx) > Math.abs(dy)
                    val towardsRight = dx > touchSlop && dx > Math.abs(dy)
                    val absFlags = resolveGravity(swipeFlags)
                    val swipeLeftEnabled = (absFlags and SWIPE_LEFT) != 0
                    val swipeRightEnabled = (absFlags and SWIPE_RIGHT) != 0
                    // With no menu open or opening, the direction picks the menu: a rightward move
                    // reveals leftMenu and a leftward move reveals rightMenu, each only if its
                    // resolved flag is set and the menu exists.
                    if ((menuState and MENU_STATE_OPEN) != MENU_STATE_OPEN && (menuState and STATE_SETTLING_OPEN) != STATE_SETTLING_OPEN) {
                        if (towardsRight && swipeRightEnabled) {
                            openMenu = leftMenu
                            dragging = openMenu != null
                        } else if (towardsLeft && swipeLeftEnabled) {
                            openMenu = rightMenu
                            dragging = openMenu != null
                        }
                    } else {
                        // With a menu open or opening, a drag that starts on the content is always
                        // taken, and one that starts on the open menu only if it has a clear
                        // horizontal direction.
                        val content = contentView
                        if (content != null && content == dragHelper.findTopChildUnder(downX, downY)) {
                            dragging = true
                        } else {
                            val menu = openMenu
                            if (menu != null && menu == dragHelper.findTopChildUnder(downX, downY)) {
                                dragging = towardsLeft || towardsRight
                            }
                        }
                    }
                    // The helper never saw the original down, so a copy of this move relabelled as
                    // a down lets it capture the view from the current position.
                    if (dragging) {
                        // Start the drag helper with a synthetic down event
                        val down = MotionEvent.obtain(event)
                        down.action = MotionEvent.ACTION_DOWN
                        dragHelper.processTouchEvent(down)
                        down.recycle()
                    }
                }
                if (dragging) {
                    dragHelper.processTouchEvent(event)
                }
                if (!wasDragging && dragging) {
                    // On the first dragged move, parents are stopped from intercepting and a
                    // cancel goes through the base View touch handling, so press handling already
                    // begun for this gesture ends.
                    requestDisallowInterceptTouchEvent(true)
                    val cancel = MotionEvent.obtain(event)
                    cancel.action = MotionEvent.ACTION_CANCEL
                    super.onTouchEvent(cancel)
                    cancel.recycle()
                }
                // Squared distances avoid a square root: with touchSlop 8 the limit is 64, so a
                // move of (6, 6) at 72 ends the tap.
                val moveX = (event.x - downX).toInt()
                val moveY = (event.y - downY).toInt()
                if (moveY * moveY + moveX * moveX > touchSlop * touchSlop) {
                    pendingSettle = false
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Ends the drag and lets parents intercept again; a gesture still counted as a tap
                // then closes the menu, and closeMenu only resets the state when no menu is
                // chosen.
                if (dragging) {
                    dragHelper.processTouchEvent(event)
                    dragging = false
                    requestDisallowInterceptTouchEvent(false)
                }
                if (pendingSettle) {
                    closeMenu()
                }
                pendingSettle = false
            }

            else -> {
                // Other actions, such as extra pointers, reach the helper only during a drag.
                if (dragging) {
                    dragHelper.processTouchEvent(event)
                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleTouch(ev)
        // Intercepts only once a drag has started, so children keep taps and mostly vertical
        // gestures.
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        handleTouch(ev)
        // Always claims the event so that later events of the gesture keep arriving here.
        return true
    }


    override fun computeScroll() {
        // Steps the slide started by smoothSlideViewTo and schedules another frame until the
        // helper reports it has settled.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }


    override fun onDetachedFromWindow() {
        // A close animation still running at detach is stopped, and the content is put back at
        // paddingLeft with offset 0, so it is laid out closed.
        if ((menuState and STATE_SETTLING_CLOSED) == STATE_SETTLING_CLOSED) {
            dragHelper.abort()
            val content = contentView
            if (content != null) {
                slideOffset = 0f
                val dx = paddingLeft - content.getLeft()
                ViewCompat.offsetLeftAndRight(content, dx)
            }
        }
        super.onDetachedFromWindow()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val childCount = this.childCount
        // When either dimension is not exact, children with MATCH_PARENT are measured a second
        // time once this view's size is known.
        val measureMatchParentChildren = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY || MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY

        measureQueue.clear()
        var maxWidth = 0
        var maxHeight = 0
        var maxMeasuredHeightState = 0
        var i = 0
        while (i < childCount) {
            val child = this.getChildAt(i)
            val lp = child!!.layoutParams as LayoutParams
            val gravity = GravityCompat.getAbsoluteGravity(lp.gravity, ViewCompat.getLayoutDirection(child))
            // ORing with NO_GRAVITY (0) changes nothing, so a child with gravity 0 becomes the
            // content, a later one replacing an earlier one. Other children become leftMenu or
            // rightMenu by their resolved horizontal gravity, and a child with neither side is not
            // assigned.
            if ((lp.gravity or Gravity.NO_GRAVITY) == Gravity.NO_GRAVITY) {
                contentView = child
            } else {
                when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                    Gravity.LEFT -> {
                        leftMenu = child
                    }
                    Gravity.RIGHT -> {
                        rightMenu = child
                    }
                }
            }

            if (child.visibility != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                // The measured size is that of the largest visible child, with padding added
                // below.
                maxWidth = if (maxWidth < child.measuredWidth) child.measuredWidth else maxWidth
                maxHeight = if (maxHeight < child.measuredHeight) child.measuredHeight else maxHeight
                maxMeasuredHeightState = View.combineMeasuredStates(maxMeasuredHeightState, child.measuredState)
                if (measureMatchParentChildren) {
                    if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT || lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                        measureQueue.add(child)
                    }
                }
            }
            i++
        }


        // Menus start hidden until they are swiped in
        if (!menuInitialized) {
            val left = leftMenu
            val right = rightMenu
            // The designer is given the left menu on this first pass.
            designer.leftMenu = left
            if (left != null) {
                left.visibility = View.INVISIBLE
            }
            if (right != null) {
                right.visibility = View.INVISIBLE
            }
            menuInitialized = true
        }

        // Take the padding into account when calculating the measured width and height
        maxWidth += paddingLeft + paddingRight
        maxHeight += paddingTop + paddingBottom

        setMeasuredDimension(
            View.resolveSizeAndState(maxWidth, widthMeasureSpec, maxMeasuredHeightState),
            View.resolveSizeAndState(maxHeight, heightMeasureSpec, maxMeasuredHeightState shl View.MEASURED_HEIGHT_STATE_SHIFT)
        )

        val count = measureQueue.size

        // Re-measuring runs only when more than one child asked for it; for example, content and a
        // menu both MATCH_PARENT in a WRAP_CONTENT parent each get exactly measuredWidth minus
        // padding, floored at 0.
        if (count > 1) {
            for (i in 0 until count) {
                val child = measureQueue.get(i)

                val childLp = child!!.layoutParams

                val horizontalPadding = paddingLeft + paddingRight
                val verticalPadding = paddingTop + paddingBottom

                val childWidthSpec: Int = if (childLp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    var maxChildWidth = measuredWidth - horizontalPadding
                    if (maxChildWidth <= 0) maxChildWidth = 0
                    MeasureSpec.makeMeasureSpec(maxChildWidth, MeasureSpec.EXACTLY)
                } else {
                    getChildMeasureSpec(widthMeasureSpec, horizontalPadding, childLp.width)
                }

                val childHeightSpec: Int = if (childLp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    var maxChildHeight = measuredHeight - verticalPadding
                    if (maxChildHeight <= 0) maxChildHeight = 0
                    MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY)
                } else {
                    getChildMeasureSpec(heightMeasureSpec, verticalPadding, childLp.height)
                }
                child.measure(childWidthSpec, childHeightSpec)
            }
        }
    }


    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams {
        // Copying from this class's params carries gravity over explicitly; params of any other
        // type start with gravity 0.
        if (p is LayoutParams) {
            val copy = LayoutParams(p)
            copy.gravity = p.gravity
            return copy
        }
        return LayoutParams(p)
    }


    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams {
        return LayoutParams(this.getContext(), attrs)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (this.isInEditMode()) {
            // Show the configured menu in edit mode for designer's benefit
            openMenu = when (edgeMode) {
                1 -> leftMenu
                2 -> rightMenu
                // Modes 3 and 4 depend on layout direction: 3 shows the right menu in RTL and the
                // left in LTR, and 4 does the reverse.
                3 -> if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) rightMenu else leftMenu
                4 -> if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) leftMenu else rightMenu
                else -> null
            }
            showMenu(false)
        }

        // Edges of the padding box in this view's own coordinates.
        val pleft = paddingLeft
        val pRight = r - l - paddingRight
        val pTop = paddingTop
        val pBottom = b - t - paddingBottom
        val childCount = this.childCount
        var i = 0
        while (i < childCount) {
            val child = this.getChildAt(i)
            if (child!!.visibility != GONE) {
                val width = child.measuredWidth
                val height: Int = child.measuredHeight
                val lp = child.layoutParams as LayoutParams
                val layoutDirection = ViewCompat.getLayoutDirection(this)
                val absoluteGravity = GravityCompat.getAbsoluteGravity(lp.gravity, layoutDirection)
                val verticalGravity = lp.gravity and Gravity.VERTICAL_GRAVITY_MASK

                var childTop: Int
                var childLeft = 0
                // Horizontal placement: a left-gravity child starts one width left of the left
                // padding edge, and a child without horizontal gravity, such as the content,
                // starts at pleft.
                when (absoluteGravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                    Gravity.RIGHT ->
                        childLeft = pRight + width

                    Gravity.LEFT ->
                        childLeft = pleft - width

                    else -> childLeft = pleft
                }
                // Vertical placement follows lp.gravity; any other value places the child at the
                // top.
                when (verticalGravity) {
                    Gravity.TOP -> childTop = pTop
                    Gravity.CENTER_VERTICAL ->
                        childTop = pTop + (pBottom - pTop - height) / 2

                    Gravity.BOTTOM -> childTop = pBottom - height
                    else -> childTop = pTop
                }
                child.layout(childLeft, childTop, childLeft + width, childTop + height)
            }
            i++
        }


        // After the plain layout the content is shifted by slideOffset times the open menu's
        // width: a 200 px menu at 0.5 moves it 100 px, to the right for the left menu and to the
        // left for the right menu.
        val content = contentView
        if (content != null) {
            if (openMenu != null) {
                val moveOffset = (openMenu!!.width * slideOffset).toInt()
                val newContentLeft = if (openMenu == leftMenu) moveOffset else -moveOffset
                ViewCompat.offsetLeftAndRight(content, newContentLeft)
            }
            // If there are any menu sides
            val left = leftMenu
            if (left != null) {
                // Each menu is passed to the designer with the span between a padding edge and the
                // shifted content edge.
                designer.layoutMenu(left, pleft, content.getLeft())
            }
            val right = rightMenu
            if (right != null) {
                designer.layoutMenu(right, content.getRight(), pRight)
            }
        }
    }

    fun notifyMenuState(dragState: Int) {
        if (openMenu != null) {
            // Only idle states change menuState, and only while a menu is chosen; an offset of
            // exactly 1 counts as open, and any other idle offset counts as closed.
            if (dragState == ViewDragHelper.STATE_IDLE) {
                if (slideOffset == 1f) {
                    // Notify only on the transition into the fully open state
                    if ((menuState and MENU_STATE_OPEN) == 0) {
                        // Listeners run from last to first, then setListener; each receives its
                        // holder's root as a SwipeLayout and 1 for open.
                        val iter = listeners.listIterator(listeners.size)
                        while (iter.hasPrevious()) {
                            val listener = iter.previous() as MenuSwipeListener
                            listener.adapter.onMenuToggle.invoke(listener.holder.binding.root as SwipeLayout, 1)
                        }
                        // Swipe listener added via the setter method is notified last.
                        val listener = this.setListener
                        if (listener != null) {
                            val menuListener = listener as MenuSwipeListener
                            menuListener.adapter.onMenuToggle.invoke(menuListener.holder.binding.root as SwipeLayout, 1)
                        }
                    }
                    // Writing a plain OPEN or CLOSED value also clears both settling bits.
                    menuState = MENU_STATE_OPEN
                    return
                }
                // Notify only on the transition out of the fully open state
                if ((menuState and MENU_STATE_OPEN) == MENU_STATE_OPEN) {
                    val iter = listeners.listIterator(listeners.size)
                    while (iter.hasPrevious()) {
                        val listener = iter.previous() as MenuSwipeListener
                        listener.adapter.onMenuToggle.invoke(listener.holder.binding.root as SwipeLayout, 0)
                    }
                    // Swipe listener added via the setter method is notified last.
                    val listener = this.setListener
                    if (listener != null) {
                        val menuListener = listener as MenuSwipeListener
                        menuListener.adapter.onMenuToggle.invoke(menuListener.holder.binding.root as SwipeLayout, 0)
                    }
                }
                menuState = MENU_STATE_CLOSED
            }
        }
    }

    /**
     * Adds a gravity that decides whether a child is the content or a menu.
     */
    class LayoutParams : ViewGroup.LayoutParams {
        /**
         * Specifies the gravity of the layout.
         * @see android.view.Gravity
         */
        var gravity: Int = 0

        /**
         * Constructor being forwarded to android.view.ViewGroup.LayoutParams#LayoutParams(android.content.Context, android.util.AttributeSet)
         * @param c The application environment, through which resources can be
         * accessed.
         * @param attrs The attributes in the XML file.
         */
        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            val array = c.obtainStyledAttributes(attrs, GRAVITY_ATTRS)
            // Gravity comes from android:layout_gravity; when it is absent the value is 0, meaning
            // content.
            gravity = array.getInt(0, 0)
            array.recycle()
        }

        /**
         * Constructor being forwarded to android.view.ViewGroup.LayoutParams#LayoutParams(int, int)
         * @param width The width of the layout being supplied.
         * @param height The height of the layout being supplied.
         */
        constructor(width: Int, height: Int) : super(width, height)

        /**
         * @param source The source LayoutParams.
         */
        constructor(source: ViewGroup.LayoutParams?) : super(source)
    }

    companion object {
        private val GRAVITY_ATTRS: IntArray = intArrayOf(android.R.attr.layout_gravity)

        private const val MENU_STATE_CLOSED: Int = 0
        /**
         * The open bit and the two settling bits are separate bits that combine in menuState.
         */
        private const val MENU_STATE_OPEN: Int = 1

        private const val STATE_SETTLING_OPEN: Int = 2
        private const val STATE_SETTLING_CLOSED: Int = 4

        /**
         * Absolute direction bits; adding 0x1000 marks a direction-relative flag that
         * resolveGravity turns into one of these.
         */
        private const val SWIPE_LEFT: Int = 1
        private const val SWIPE_RIGHT: Int = 2

        /**
         * Per-thread map from designer class name to its constructor.
         */
        private val designerCache: ThreadLocal<MutableMap<String?, Constructor<*>?>?> = ThreadLocal<MutableMap<String?, Constructor<*>?>?>()
    }
}
