/*
 * Forwards the pager lifecycle calls, count, saved state and observer calls to a wrapped adapter,
 * so subclasses override only the position handling they need to change. Change notification runs
 * in a loop: notifyDataSetChanged and observer registration go to the wrapped adapter. The
 * AdapterObserver registered in the constructor then carries each change back through
 * dispatchDataSetChanged to PagerAdapter's own notifyDataSetChanged on this wrapper.
 */
package org.readium.r2.navigator.pager;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class PagerAdapterWrapper extends PagerAdapter
{
    public final PagerAdapter adapter;

    @Override
    public void destroyItem(View view, int i, Object obj)
    {
        adapter.destroyItem(view, i, obj);
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        adapter.destroyItem(viewgroup, i, obj);
    }

    @Override
    public final void finishUpdate(View view)
    {
        adapter.finishUpdate(view);
    }

    @Override
    public final void finishUpdate(ViewGroup viewgroup)
    {
        adapter.finishUpdate(viewgroup);
    }

    @Override
    public final int getCount()
    {
        return adapter.getCount();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj)
    {
        return adapter.isViewFromObject(view, obj);
    }

    @Override
    public final void notifyDataSetChanged()
    {
        // The wrapped adapter is told first. Its observers include the AdapterObserver, which then
        // notifies the wrapper's own side, so one call reaches both.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPrimaryItem(View view, int i, Object obj)
    {
        adapter.setPrimaryItem(view, i, obj);
    }

    @Override
    public void setPrimaryItem(ViewGroup viewgroup, int i, Object obj)
    {
        adapter.setPrimaryItem(viewgroup, i, obj);
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver datasetobserver)
    {
        // Observers added through the wrapper attach to the wrapped adapter, not to PagerAdapter's
        // own list on the wrapper.
        adapter.registerDataSetObserver(datasetobserver);
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classloader)
    {
        adapter.restoreState(parcelable, classloader);
    }

    @Override
    public final Parcelable saveState()
    {
        return adapter.saveState();
    }

    @Override
    public final void startUpdate(View view)
    {
        adapter.startUpdate(view);
    }

    @Override
    public final void startUpdate(ViewGroup viewgroup)
    {
        adapter.startUpdate(viewgroup);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver datasetobserver)
    {
        adapter.unregisterDataSetObserver(datasetobserver);
    }

    public PagerAdapterWrapper(PagerAdapter pageradapter)
    {
        adapter = pageradapter;
        // Registering here means any change the wrapped adapter announces, including one started
        // by notifyDataSetChanged on the wrapper, reaches whatever is attached to this wrapper.
        // The registration happens before any subclass fields are assigned.
        adapter.registerDataSetObserver(new AdapterObserver(this));
    }

    // Tells this wrapper's own observers about a change in the wrapped adapter.
    public static void dispatchDataSetChanged(PagerAdapterWrapper pageradapterwrapper)
    {
        pageradapterwrapper.superNotifyDataSetChanged();
    }

    private void superNotifyDataSetChanged()
    {
        // Calls PagerAdapter's notifyDataSetChanged directly. The override would send the call
        // back to the wrapped adapter, whose observer would call here again without end.
        super.notifyDataSetChanged();
    }
}
