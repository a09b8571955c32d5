/*
 * Restart callback for a composable screen. When Compose re-runs the group, it passes the Composer
 * in, and the callback calls ScreenContentKt.RenderScreen with the 25 values it captured when it
 * was built. Before that call, each of the three captured change masks goes through
 * RecomposeScopeImplKt.updateChangedFlags. The first mask also gets its lowest bit set, so the
 * re-run counts as forced. All captured fields are final, so every re-run renders with the values
 * stored at construction.
 */
package app.flow;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.color.ValueHolder;
import app.color.ValueHolderList;
import app.color.ValueSlot;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContent implements Function2 {
    /**
     * First of the three change masks from the original call; invoke re-derives all three through
     * updateChangedFlags rather than passing the stored values as they are.
     */
    public final int changedFlags;
    public final Function0 onNavigate;
    public final ValueHolder title;
    public final ValueHolderList onTitleChange;
    public final ValueHolder subtitle;
    public final ValueSlot leading;
    public final ValueSlot trailing;
    public final ValueHolder icon;
    public final ValueHolderList onIconChange;
    public final ValueHolder badge;
    public final ValueSlot onBadgeClick;
    public final ValueHolder content;
    public final ValueSlot actions;
    public final ValueSlot divider;
    public final ValueSlot footer;
    public final ValueSlot banner;
    public final ValueHolder hint;
    public final ValueHolderList onHintChange;
    public final ValueHolder error;
    public final ValueHolderList onErrorChange;
    public final ValueHolder helper;
    public final ValueHolder note;
    public final ValueHolderList onNoteChange;
    public final ValueSlot tail;
    public final ValueHolder extra;
    public final ValueSlot caption;
    public final int changedFlags2;
    public final int changedFlags3;

    /**
     * Stores every renderable argument and the three masks; invoke forwards the fields to
     * RenderScreen in this same order, followed by the Composer and the masks.
     */
    public ScreenContent(Function0 onNavigate, ValueHolder title, ValueHolderList onTitleChange, ValueHolder subtitle, ValueSlot leading, ValueSlot trailing, ValueHolder icon, ValueHolderList onIconChange, ValueHolder badge, ValueSlot onBadgeClick, ValueHolder content, ValueSlot actions, ValueSlot divider, ValueSlot footer, ValueSlot banner, ValueHolder hint, ValueHolderList onHintChange, ValueHolder error, ValueHolderList onErrorChange, ValueHolder helper, ValueHolder note, ValueHolderList onNoteChange, ValueSlot tail, ValueHolder extra, ValueSlot caption, int changedFlags, int changedFlags2, int changedFlags3) {
        this.onNavigate = onNavigate;
        this.title = title;
        this.onTitleChange = onTitleChange;
        this.subtitle = subtitle;
        this.leading = leading;
        this.trailing = trailing;
        this.icon = icon;
        this.onIconChange = onIconChange;
        this.badge = badge;
        this.onBadgeClick = onBadgeClick;
        this.content = content;
        this.actions = actions;
        this.divider = divider;
        this.footer = footer;
        this.banner = banner;
        this.hint = hint;
        this.onHintChange = onHintChange;
        this.error = error;
        this.onErrorChange = onErrorChange;
        this.helper = helper;
        this.note = note;
        this.onNoteChange = onNoteChange;
        this.tail = tail;
        this.extra = extra;
        this.caption = caption;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
    }

    @Override
    public Object invoke(Object v1, Object v2) {
        Composer $composer = (Composer) v1;
        ((Integer) v2).getClass();

        // The second argument is only null-checked by the getClass call and is otherwise ignored,
        // and ORing in 1 sets the force bit on the first mask only.
        int CHANGED = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int CHANGED1 = RecomposeScopeImplKt.updateChangedFlags(changedFlags2);
        int CHANGED2 = RecomposeScopeImplKt.updateChangedFlags(changedFlags3);

        // RenderScreen is called for its effect on the Composer; Unit is returned because a
        // Function2 must return an object.
        ScreenContentKt.RenderScreen(onNavigate, title, onTitleChange, subtitle, leading, trailing, icon, onIconChange, badge, onBadgeClick, content, actions, divider, footer, banner, hint, onHintChange, error, onErrorChange, helper, note, onNoteChange, tail, extra, caption, $composer, CHANGED, CHANGED1, CHANGED2);
        return Unit.INSTANCE;
    }
}
